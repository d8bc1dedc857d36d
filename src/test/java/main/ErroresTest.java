/*
 * Tests how loading reports problems. A schema failure must reach the errors button and its
 * window, control totals that do not match must be listed in order and painted red in their
 * tables, and a consistent file without control sums must report nothing.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.Test;

import miraTec.Separador;

public class ErroresTest {

	@Test
	public void laValidacionFallidaLlegaAlBotonErrores() throws Exception {
		// Only document 2 breaks the IBAN pattern, and with two documents its message carries the
		// "2/2" prefix.
		JFrameIsoTransf frame = ISOTransfRRHH.cargar(Pruebas.fichero("ES4901822200120201234567", "ES49-0182").getPath(), false);
		JButton errores = frame.getjBtnErrores();
		assertTrue(errores.isVisible() && errores.isEnabled());
		// Document 1 is valid and has no total errors, so the text starts with document 2's
		// validation line.
		assertTrue(frame.getStrErrores(), frame.getStrErrores().startsWith("Fichero lógico 2/2 - Validación XML incorrecta: cvc-pattern-valid"));

		errores.doClick();
		JFrameError ventana = null;
		for (Window w : Window.getWindows())
			if (w instanceof JFrameError && w.isShowing()) ventana = (JFrameError) w;
		assertEquals(frame.getStrErrores(), ventana.getjTextAreaErr().getText());
		assertTrue(ventana.getTitle().startsWith("Errores en el fichero pagos"));
	}

	@Test
	public void losTotalesQueNoCoincidenSeMarcanEnRojo() throws Exception {
		// Only document 1 is loaded, so n is 1 and the messages below carry no "Fichero lógico"
		// prefix.
		String documento1 = new Separador(Pruebas.fichero("<NbOfTxs>5</NbOfTxs>", "<NbOfTxs>6</NbOfTxs>", "<CtrlSum>3550.75</CtrlSum>", "<CtrlSum>3550.70</CtrlSum>").getPath()).separador().get(0);
		JFrameIsoTransf frame = ISOTransfRRHH.cargar(documento1, false);
		assertTrue(frame.getjBtnErrores().isEnabled());
		// The header line comes first even though it is computed after the blocks, because cargar
		// inserts it at inicioTotales. Declared 6 against 5 operations; block 2 declares 3550.70
		// against a computed 3550.75; block 1 adds nothing.
		assertEquals("Cabecera: Nº de operaciones declarado 6, calculado 5\n" + "Pago 2/2: Control de suma declarado 3550.70, calculado 3550.75\n", frame.getStrErrores());

		// Only column 2 of header row 0 is flagged, because the header's control sum still
		// matches.
		assertEquals(Collections.singletonMap(0, Arrays.asList("Nº de operaciones")), frame.celdasErrorGrp.get(0));
		assertEquals(Color.red, color(frame.getjTableGrpHdr(), 2));
		assertFalse(Color.red.equals(color(frame.getjTableGrpHdr(), 3)));
		JPanelPestanasPmtInf pago2 = (JPanelPestanasPmtInf) frame.getjTabbedPanePmtInf().getComponentAt(1);
		// The keys are rows and the values are flagged column names.
		assertEquals(Collections.singletonMap(0, Arrays.asList("Control de suma")), pago2.celdasErrorPmt);
		assertEquals(Color.red, color(pago2.getjTablePmtInf(), 3));
		// Con las columnas reordenadas arrastrando las cabeceras, la marca sigue a su columna
		pago2.getjTablePmtInf().moveColumn(3, 0);
		assertEquals(Color.red, color(pago2.getjTablePmtInf(), 0));
		assertFalse(Color.red.equals(color(pago2.getjTablePmtInf(), 3)));
		JPanelPestanasPmtInf pago1 = (JPanelPestanasPmtInf) frame.getjTabbedPanePmtInf().getComponentAt(0);
		// Block 1's totals match, so nothing is flagged for it.
		assertTrue(pago1.celdasErrorPmt.isEmpty());
	}

	@Test
	public void unFicheroCoherenteSinControlDeSumaNoTieneErrores() throws Exception {
		// Both control sums are removed, so comprobarTotales skips column 3 and only the operation
		// counts are compared.
		JFrameIsoTransf frame = ISOTransfRRHH.cargar(Pruebas.fichero("<CtrlSum>8381.90</CtrlSum>", "", "<CtrlSum>4831.15</CtrlSum>", "").getPath(), false);
		assertFalse(frame.getjBtnErrores().isVisible() || frame.getjBtnErrores().isEnabled());
		// setStrErrores is called only when errors exist, so the text stays null.
		assertNull(frame.getStrErrores());
	}

	private static Color color(JTable tabla, int columna) {
		// prepareRenderer applies the renderer to row 0 at a view column, and its foreground is
		// the colour drawn.
		return tabla.prepareRenderer(tabla.getCellRenderer(0, columna), 0, columna).getForeground();
	}
}
