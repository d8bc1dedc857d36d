/*
 * Tests the buttons of the main window: the largest-amount button moving through the blocks, the
 * focus order next to a disabled button, Firmar and Cancelar answering only to Enter, and
 * cancelling a validation monitor. Tests that depend on the process exiting start a child JVM
 * through Pruebas.java, with this class's main or CancelarValidacion as the entry point, and
 * compare its exit code.
 */
package main;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.Test;

import miraTec.Separador;

public class BotonesTest {

	@Test
	public void importeMayorRecorreLosBloquesQueLoTienen() throws Exception {
		JFrameIsoTransf frame = ISOTransfRRHH.cargar(Pruebas.muestra().getPath(), false);
		JTabbedPane pestañas = frame.getjTabbedPanePmtInf();
		JTable operaciones1 = ((JPanelPestanasPmtInf) pestañas.getComponentAt(0)).getjTableCdtrTrfTxInf();
		// Sorts block 1's operations ascending by amount and selects block 2 first. The clicks
		// must then find the largest row through a sorted view and from another tab.
		operaciones1.getRowSorter().toggleSortOrder(3);
		pestañas.setSelectedIndex(1);

		for (int pulsacion = 0; pulsacion < 3; pulsacion++) {
			frame.getBtnImporteMay().doClick();
			// Clicks 0, 1 and 2 give blocks 0, 1 and 0, because each block holds one largest
			// amount.
			int bloque = pulsacion % 2;
			assertEquals(bloque, pestañas.getSelectedIndex());
			JTable operaciones = ((JPanelPestanasPmtInf) pestañas.getComponentAt(bloque)).getjTableCdtrTrfTxInf();
			// getSelectedRow returns a view index, and getValueAt also takes one, so the check
			// still holds on the sorted table.
			assertEquals(new BigDecimal("2350.75"), operaciones.getValueAt(operaciones.getSelectedRow(), 3));
		}
		// Among the block's three rows, an ascending sort puts the largest amount last, at view
		// row 2.
		assertEquals(2, operaciones1.getSelectedRow());
	}

	@Test
	public void mayusculasYTabulacionInversaNoSaltanElBotonDeshabilitado() throws Exception {
		JFrameIsoTransf frame = ISOTransfRRHH.cargar(Pruebas.muestra().getPath(), false);
		JButton resumen = Pruebas.boton(frame.getContentPane(), "Generar PDF resumen");
		assertEquals(frame.getjTabbedPanePmtInf(), frame.getFocusTraversalPolicy().getComponentBefore(frame, resumen));
	}

	@Test
	public void firmarYCancelarSoloConEnter() throws Exception {
		// Each case gives the button, the key code and the expected exit code; 99 means the key
		// left the process running.
		Object[][] casos = {{"Cancelar", KeyEvent.VK_SHIFT, 99}, {"Firmar", KeyEvent.VK_ESCAPE, 99}, {"Firmar", KeyEvent.VK_ENTER, 0}, {"Cancelar", KeyEvent.VK_ENTER, 1}};
		for (Object[] caso : casos) {
			StringBuilder salida = new StringBuilder();
			// The failure message names the button and key, and the child runs BotonesTest.main
			// with them as strings.
			assertEquals(caso[0] + " " + caso[1], caso[2], Pruebas.java(salida, null, BotonesTest.class.getName(), (String) caso[0], caso[1].toString()));
		}
	}

	@Test
	public void cancelarLaValidacionTerminaCon1() throws Exception {
		// A named pipe in a fresh temporary directory; the test needs the mkfifo command and fails
		// unless it exits with 0.
		File tuberia = new File(Files.createTempDirectory("validacion").toFile(), "pagos.xml");
		assertEquals(0, new ProcessBuilder("mkfifo", tuberia.getPath()).start().waitFor());
		StringBuilder salida = new StringBuilder();
		// El monitor del segundo documento sigue abierto aunque el del primero ya terminara
		String documento1 = new Separador(Pruebas.muestra().getPath()).separador().get(0);
		// Exit codes 98 and 99 belong to CancelarValidacion itself, so 1 can only come from the
		// validation ending after Cancelar; the collected output is the failure message.
		assertEquals(salida.toString(), 1, Pruebas.java(salida, null, CancelarValidacion.class.getName(), documento1, tuberia.getPath()));
	}

	/**
	 * Valida los ficheros en orden, el último una tubería sin escritor que deja abierto el monitor de la validación, y pulsa
	 * su Cancelar si sigue abierto 1,5 s después de aparecer; si el monitor se cierra antes, termina con 98, y si sigue viva, con 99
	 */
	public static class CancelarValidacion {
		public static void main(final String[] args) throws Exception {
			// Validation runs on its own thread so this thread can keep polling the open windows.
			new Thread() {
				public void run() {
					// Opening a pipe that has no writer blocks, so the last file keeps its monitor
					// open.
					for (String fichero : args)
						new Validador().validarXMLvsXSD("", new File(fichero), ISOTransfRRHH.ESQUEMA, true);
				}
			}.start();
			// Up to 100 polls of 100 ms, about ten seconds, before giving up with 99.
			for (int espera = 0; espera < 100; espera++) {
				Thread.sleep(100);
				for (Window ventana : Window.getWindows()) {
					// Only showing dialogs that have a Cancelar button count.
					JButton cancelar = ventana.isShowing() && ventana instanceof JDialog ? Pruebas.boton(((JDialog) ventana).getContentPane(), "Cancelar") : null;
					if (cancelar != null) {
						Thread.sleep(1500);
						if (!ventana.isShowing()) System.exit(98);
						// doClick runs from this thread, not from the event queue.
						cancelar.doClick();
					}
				}
			}
			System.exit(99);
		}
	}

	/** Carga la muestra, pulsa la tecla args[1] sobre el botón args[0] y, si sigue viva, termina con 99 */
	public static void main(String[] args) throws Exception {
		JFrameIsoTransf frame = ISOTransfRRHH.cargar(Pruebas.muestra().getPath(), false);
		// The key code arrives as text and is parsed back to an int.
		Pruebas.tecla(Pruebas.boton(frame.getContentPane(), args[0]), Integer.parseInt(args[1]));
		// Reached only if the key did not end the process.
		System.exit(99);
	}
}
