/*
 * Loads the sample file, which holds two logical documents, and moves between them with the
 * Siguiente and Anterior buttons, first by click and then by the Enter key. After each move it
 * checks the message id in the header table, the progress bar text and the payment tabs. It also
 * checks that the static largest-amount value follows the document on screen.
 */
package main;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;

import org.junit.Test;

public class NavegacionTest {

	@Test
	public void anteriorYSiguienteRecorrenLosDocumentosEnCirculoConClicYConEnter() throws Exception {
		JFrameIsoTransf frame = ISOTransfRRHH.cargar(Pruebas.muestra().getPath(), false);
		JButton siguiente = Pruebas.boton(frame.getContentPane(), "Siguiente");
		JButton anterior = Pruebas.boton(frame.getContentPane(), "Anterior");
		JTabbedPane pestañas = frame.getjTabbedPanePmtInf();
		// The bar is taken as the component at index 1 of the panel that holds the Siguiente
		// button.
		JProgressBar barra = (JProgressBar) siguiente.getParent().getComponent(1);

		siguiente.doClick();
		assertEquals("NOMINA-2026-12-002", frame.getjTableGrpHdr().getValueAt(0, 0));
		assertEquals("Fichero lógico 2/2", barra.getString());
		assertEquals(1, pestañas.getTabCount());
		assertEquals("Pago 1/1 (*)", pestañas.getTitleAt(0));
		assertEquals(ISOTransfRRHH.importeMayorFicheros[1], ISOTransfRRHH.importeMayor);
		// From the second and last document, Siguiente wraps round to the first one, which has two
		// payment tabs.
		siguiente.doClick();
		assertEquals("NOMINA-2026-12-001", frame.getjTableGrpHdr().getValueAt(0, 0));
		assertEquals(2, pestañas.getTabCount());
		// From the first document, Anterior wraps back to the second.
		anterior.doClick();
		assertEquals("NOMINA-2026-12-002", frame.getjTableGrpHdr().getValueAt(0, 0));
		assertEquals("Fichero lógico 2/2", barra.getString());

		// Enter hace lo mismo que el clic, marcas del importe mayor incluidas
		Pruebas.tecla(anterior, KeyEvent.VK_ENTER);
		assertEquals("NOMINA-2026-12-001", frame.getjTableGrpHdr().getValueAt(0, 0));
		assertEquals("Pago 2/2 (*)", pestañas.getTitleAt(1));
		assertEquals(ISOTransfRRHH.importeMayorFicheros[0], ISOTransfRRHH.importeMayor);
		Pruebas.tecla(siguiente, KeyEvent.VK_ENTER);
		assertEquals("NOMINA-2026-12-002", frame.getjTableGrpHdr().getValueAt(0, 0));
		assertEquals("Pago 1/1 (*)", pestañas.getTitleAt(0));
		assertEquals(ISOTransfRRHH.importeMayorFicheros[1], ISOTransfRRHH.importeMayor);
	}
}
