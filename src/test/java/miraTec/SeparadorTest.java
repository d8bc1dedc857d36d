package miraTec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SeparadorTest {

	@Test
	public void cortaTrasCadaDocumentoYBorraElFragmentoFinal() throws Exception {
		File entrada = File.createTempFile("varios", ".xml");
		Files.write(entrada.toPath(), "\uFEFF<Document>a\uFEFF</Document >\n\n<Document>b</Document>\n<Document>c".getBytes(StandardCharsets.UTF_8));
		File temporal = Files.createTempDirectory("piezas").toFile();
		System.setProperty("java.io.tmpdir", temporal.getPath());
		List<String> piezas = new Separador(entrada.getPath()).separador();
		assertEquals(2, piezas.size());
		assertEquals("<Document>a</Document >", new String(Files.readAllBytes(new File(piezas.get(0)).toPath()), StandardCharsets.UTF_8));
		assertEquals("<Document>b</Document>", new String(Files.readAllBytes(new File(piezas.get(1)).toPath()), StandardCharsets.UTF_8));
		assertEquals(2, temporal.list().length);
	}

	@Test
	public void unNombreSinCarpetaDejaLasPiezasEnLaCarpetaTemporal() throws Exception {
		File carpeta = Files.createTempDirectory("entrada").toFile();
		File temporal = Files.createTempDirectory("piezas").toFile();
		Files.copy(new File(getClass().getResource("/pagos.xml").toURI()).toPath(), new File(carpeta, "pagos.xml").toPath());
		Process proceso = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.io.tmpdir=" + temporal, "-cp", System.getProperty("java.class.path"), "miraTec.Separador", "pagos.xml")
				.directory(carpeta).inheritIO().start();
		assertTrue(proceso.waitFor(60, TimeUnit.SECONDS));
		String[] piezas = temporal.list();
		assertEquals(2, piezas.length);
		assertArrayEquals(new boolean[] {true, true}, new boolean[] {piezas[0].matches("[01]-\\d+-pagos\\.xml"), piezas[1].matches("[01]-\\d+-pagos\\.xml")});
	}
}
