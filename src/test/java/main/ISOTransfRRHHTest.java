/*
 * Tests loading. It checks what the sample's document 1 puts in the header, the tabs and the
 * tables, and the largest amounts it records. It also covers missing elements and amounts that are
 * not numbers, the exit codes and messages of main run in a child JVM, malformed XML, and which
 * logical documents the schema accepts.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Point;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.Test;

import miraTec.Codes;
import miraTec.Separador;

public class ISOTransfRRHHTest {

	@Test
	public void cargaYMuestraElDocumento1() throws Exception {
		JFrameIsoTransf frame = ISOTransfRRHH.cargar(Pruebas.muestra().getPath(), false);
		JTable cabecera = frame.getjTableGrpHdr();
		assertEquals("NOMINA-2026-12-001", cabecera.getValueAt(0, 0));
		// Column 3 is the control sum, kept as the declared text and not as a number.
		assertEquals("8381.90", cabecera.getValueAt(0, 3));
		assertEquals("ES12000A12345678", cabecera.getValueAt(0, 5));
		JTabbedPane pestañas = frame.getjTabbedPanePmtInf();
		assertEquals(2, pestañas.getTabCount());
		assertEquals("Pago 1/2 (*)", pestañas.getTitleAt(0));
		assertEquals("Pago 2/2 (*)", pestañas.getTitleAt(1));
		JPanelPestanasPmtInf pago = (JPanelPestanasPmtInf) pestañas.getComponentAt(0);
		assertEquals("NOMINA-DIC-OFICINAS", pago.getjTablePmtInf().getValueAt(0, 0));
		assertEquals("ES9121000418450200051332", pago.getjTablePmtInf().getValueAt(0, 5));
		JTable operaciones = pago.getjTableCdtrTrfTxInf();
		// Block 1 of the sample holds three operations.
		assertEquals(3, operaciones.getRowCount());
		assertEquals("LUIS PEREZ MARTIN", operaciones.getValueAt(1, 1));
		// The model keeps the BigDecimal itself; only the detail text uses the formatted amount.
		assertEquals(new BigDecimal("2350.75"), operaciones.getValueAt(1, 3));
		// The cell with the largest amount gets RenderImporteMayor instead of the
		// RenderFormatoImporte that cargar registers for BigDecimal.
		assertTrue(operaciones.getCellRenderer(1, 3) instanceof RenderImporteMayor);
		assertEquals(new BigDecimal("2350.75"), ISOTransfRRHH.importeMayorFicheros[0]);
		assertEquals(new BigDecimal("1800.00"), ISOTransfRRHH.importeMayorFicheros[1]);
		// Points are (block, row). The same largest amount sits at row 1 of both blocks, so ties
		// keep both points; a larger amount would have cleared the list.
		assertEquals(Arrays.asList(new Point(0, 1), new Point(1, 1)), frame.coordsMaxImp.get(0));
	}

	@Test
	public void elementoAusenteVacioEImporteNoNumericoCero() throws Exception {
		File fichero = Pruebas.fichero("<RmtInf><Ustrd>NOMINA DICIEMBRE 2026</Ustrd></RmtInf>", "", ">980.40<", ">mil<");
		JFrameIsoTransf frame = ISOTransfRRHH.cargar(fichero.getPath(), false);
		JTable operaciones = ((JPanelPestanasPmtInf) frame.getjTabbedPanePmtInf().getComponentAt(0)).getjTableCdtrTrfTxInf();
		// texto returns "" when the concept element is missing.
		assertEquals("", operaciones.getValueAt(2, 4));
		// numero("mil") catches NumberFormatException and returns null, which becomes
		// BigDecimal.ZERO; equals also compares scale, so 0.00 would fail here.
		assertEquals(BigDecimal.ZERO, operaciones.getValueAt(2, 3));
	}

	@Test
	public void erroresDeArgumentosYDeFichero() throws Exception {
		File vacio = Pruebas.fichero();
		vacio.delete();
		// A fresh empty file, so main reaches the zero-length check.
		vacio.createNewFile();
		Object[][] casos = {
			{Codes.ERROR_NUM_PARAM, new String[] {}},
			{Codes.ERROR_ABRIR_ENTRADA, new String[] {"no-existe.xml"}},
			{Codes.ERROR_VACIO, new String[] {vacio.getPath()}},
			{Codes.ERROR_NORMA_FICHERO_XML, new String[] {Pruebas.fichero("</Document>", "").getPath()}},
		};
		for (Object[] caso : casos) {
			String[] argumentos = (String[]) caso[1];
			String[] orden = new String[argumentos.length + 1];
			orden[0] = "main.ISOTransfRRHH";
			// The child command is the main class followed by the case's arguments.
			System.arraycopy(argumentos, 0, orden, 1, argumentos.length);
			StringBuilder salida = new StringBuilder();
			Codes codigo = (Codes) caso[0];
			// salir prints the message and exits with its code; both are checked.
			assertEquals(codigo.name(), codigo.getCodigo(), Pruebas.java(salida, null, orden));
			assertTrue(salida.toString(), salida.toString().contains(codigo.getMensaje()));
		}
		try {
			// Dropping a closing tag makes parse throw SAXException, which becomes ErrorCarga.
			// Calling cargar directly lets the exception reach the test instead of System.exit.
			ISOTransfRRHH.cargar(Pruebas.fichero("</MsgId>", "").getPath(), false);
			fail("XML mal formado");
		} catch (ISOTransfRRHH.ErrorCarga e) {
			assertEquals(Codes.ERROR_LEER_XML, e.codigo);
		}
	}

	@Test
	public void elEsquemaAceptaLaMuestraYRechazaIbanRotoOFaltaDeMsgId() throws Exception {
		assertEquals(Arrays.asList(true, true), validar(Pruebas.muestra()));
		// A broken IBAN in document 2 and a removed MsgId fail only the document they touch.
		assertEquals(Arrays.asList(false, true), validar(Pruebas.fichero("ES7600491500051234567892", "ES76-0049")));
		assertEquals(Arrays.asList(true, false), validar(Pruebas.fichero("<MsgId>NOMINA-2026-12-002</MsgId>", "")));
	}

	/** Valida cada documento lógico del fichero como lo separa el programa */
	private static List<Boolean> validar(File fichero) throws Exception {
		List<Boolean> validos = new ArrayList<>();
		// The same split that cargar uses, so each result lines up with its logical document.
		for (String documento : new Separador(fichero.getPath()).separador())
			validos.add(new Validador().validarXMLvsXSD("", new File(documento), ISOTransfRRHH.ESQUEMA, false));
		return validos;
	}
}
