/*
 * Exercises three PDF export buttons on a frame loaded once from the sample file. Each test clicks
 * a button, answers the file chooser with a fresh temporary directory, and opens the single PDF
 * written there with iText. It then checks the page count, the orientation and the extracted text.
 * A last test writes through the converter to a device that reports a full disk and expects an
 * exception.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

public class PdfTest {

	/**
	 * Shared by every test and loaded once in cargar, so all buttons act on the same frame state.
	 */
	private static JFrameIsoTransf frame;

	@BeforeClass
	public static void cargar() throws Exception {
		frame = ISOTransfRRHH.cargar(Pruebas.muestra().getPath(), false);
	}

	/** Pulsa el botón, elige un directorio nuevo en el diálogo y devuelve el PDF que queda en él */
	private static PdfReader generar(String texto, String nombrePDF) throws Exception {
		final JButton boton = Pruebas.boton(frame.getContentPane(), texto);
		final File directorio = Files.createTempDirectory("pdf").toFile();
		// The click is queued on the event thread, which leaves this thread free to find and
		// answer the dialog that the click opens.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				boton.doClick();
			}
		});
		JFileChooser chooser = null;
		// Polls every 100 ms for about ten seconds at most; any showing JDialog is taken to hold
		// the chooser as its first content component.
		for (int intento = 0; chooser == null && intento < 100; intento++) {
			Thread.sleep(100);
			for (Window ventana : Window.getWindows())
				if (ventana instanceof JDialog && ventana.isShowing())
					chooser = (JFileChooser) ((JDialog) ventana).getContentPane().getComponent(0);
		}
		final JFileChooser dialogo = chooser;
		// Selecting the directory itself and approving stands in for the user's choice; the PDF
		// must then appear inside it under a fixed name.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dialogo.setSelectedFile(directorio);
				dialogo.approveSelection();
			}
		});
		// The empty task returns only when the event thread reaches it, so the work queued after
		// the approval gets its turn before the directory is listed.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		// Exactly one file must be written to the directory.
		assertEquals(1, directorio.list().length);
		return new PdfReader(new File(directorio, nombrePDF).getPath());
	}

	@Test
	public void pdfResumenVerticalConUnaPaginaPorDocumento() throws Exception {
		PdfReader pdf = generar("Generar PDF resumen", "pagos-resumen.pdf");
		assertEquals(2, pdf.getNumberOfPages());
		// Using the size with rotation means a landscape page declared by rotation counts as
		// wider; taller than wide means portrait.
		assertTrue(pdf.getPageSizeWithRotation(1).getHeight() > pdf.getPageSizeWithRotation(1).getWidth());
		String pagina1 = PdfTextExtractor.getTextFromPage(pdf, 1);
		assertTrue(pagina1, pagina1.startsWith("pagos.xml"));
		assertTrue(pagina1, pagina1.contains("Identificador del mensaje: NOMINA-2026-12-001"));
		assertTrue(pagina1, pagina1.contains("Pago 2/2\nIdentificador del pago: NOMINA-DIC-TALLER"));
		// The summary shows the headers and payments, but no operation ids such as NOM-0001.
		assertFalse(pagina1, pagina1.contains("NOM-0001"));
		assertTrue(PdfTextExtractor.getTextFromPage(pdf, 2).contains("NOMINA-2026-12-002"));
	}

	@Test
	public void pdfCompletoHorizontalConLasOperaciones() throws Exception {
		PdfReader pdf = generar("Generar PDF", "pagos-completo.pdf");
		assertTrue(pdf.getPageSizeWithRotation(1).getHeight() < pdf.getPageSizeWithRotation(1).getWidth());
		// The first and last pages are joined, so the checks hold wherever the operations fall.
		String texto = PdfTextExtractor.getTextFromPage(pdf, 1) + PdfTextExtractor.getTextFromPage(pdf, pdf.getNumberOfPages());
		// Columns are padded to 35, 35 and 34 characters, with one space between them.
		assertTrue(texto, texto.contains(String.format("%-35s %-35s %-34s", "NOM-0002", "LUIS PEREZ MARTIN", "ES1000491500051234567890")));
		assertTrue(texto, texto.contains("FIL-0002"));
	}

	@Test
	public void pdfDelDocumentoLogicoEnPantalla() throws Exception {
		PdfReader pdf = generar("Generar PDF documento lógico", "pagos-1de2.pdf");
		String texto = PdfTextExtractor.getTextFromPage(pdf, 1);
		assertTrue(texto, texto.contains("NOM-0005"));
		// Only the document on screen, the first after loading, is exported, so the second
		// document's message id must be absent.
		assertFalse(texto, texto.contains("NOMINA-2026-12-002"));
	}

	@Test
	public void unPdfQueNoCabeEnElDiscoNoSeDaPorGenerado() throws Exception {
		// On Linux, /dev/full opens normally but fails every write with no space left, so the
		// failure has to surface from convert.
		try (OutputStream lleno = new FileOutputStream("/dev/full")) {
			assertThrows(Exception.class, () -> new TextToPdfConverter(new String[] {"NOM-0001"}, lleno, false, "pagos.xml", false, true, true).convert());
		}
	}
}
