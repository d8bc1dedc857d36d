/*
 * Tests a splitter that cuts a file of concatenated XML Document elements into one temporary file
 * per complete element and returns their paths. It is run in process on input with byte-order
 * marks, blank lines and a trailing fragment. It is also run in a child JVM given a bare file
 * name, and on a missing file.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import miraTec.Separador;

public class SeparadorTest {

	@Test
	public void cortaTrasCadaDocumentoYBorraElFragmentoFinal() throws Exception {
		File entrada = File.createTempFile("varios", ".xml");
		// A BOM precedes each tag of the first document, its closing tag has a space, blank lines
		// follow, and the third document never closes.
		Files.write(entrada.toPath(), "\uFEFF<Document>a\uFEFF</Document >\n\n<Document>b</Document>\n<Document>c".getBytes(StandardCharsets.UTF_8));
		File temporal = Files.createTempDirectory("piezas").toFile();
		// Pointing the temporary directory at an empty folder lets the test count what the
		// splitter leaves there.
		System.setProperty("java.io.tmpdir", temporal.getPath());
		List<String> piezas = new Separador(entrada.getPath()).separador();
		assertEquals(2, piezas.size());
		// The BOMs are gone and the text between elements is dropped.
		assertEquals("<Document>a</Document >", new String(Files.readAllBytes(new File(piezas.get(0)).toPath()), StandardCharsets.UTF_8));
		assertEquals("<Document>b</Document>", new String(Files.readAllBytes(new File(piezas.get(1)).toPath()), StandardCharsets.UTF_8));
		// Two files means the unterminated fragment left nothing behind.
		assertEquals(2, temporal.list().length);
	}

	@Test
	public void unNombreSinCarpetaDejaLasPiezasEnLaCarpetaTemporal() throws Exception {
		File carpeta = Files.createTempDirectory("entrada").toFile();
		File temporal = Files.createTempDirectory("piezas").toFile();
		Files.copy(Pruebas.muestra().toPath(), new File(carpeta, "pagos.xml").toPath());
		// A child JVM lets the working directory be the input's folder and sets tmpdir at startup;
		// exit code 0 means success.
		assertEquals(0, Pruebas.java(new StringBuilder(), carpeta, "-Djava.io.tmpdir=" + temporal, "miraTec.Separador", "pagos.xml"));
		String[] piezas = temporal.list();
		assertEquals(2, piezas.length);
		// Piece names are index 0 or 1, a dash, digits, a dash, then the input name.
		assertArrayEquals(new boolean[] {true, true}, new boolean[] {piezas[0].matches("[01]-\\d+-pagos\\.xml"), piezas[1].matches("[01]-\\d+-pagos\\.xml")});
	}

	@Test(expected = FileNotFoundException.class)
	public void unFicheroQueNoExisteSeNotifica() throws Exception {
		// The input path points into an empty folder.
		new Separador(new File(Files.createTempDirectory("entrada").toFile(), "pagos.xml").getPath()).separador();
	}
}
