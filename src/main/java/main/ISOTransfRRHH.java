/*
 * Arranque del programa: comprueba los argumentos, separa el fichero de entrada en sus documentos
 * lógicos, valida cada uno contra el esquema pain.001.001.03, lo lee y llena con él la ventana
 * JFrameIsoTransf, que muestra el documento 1. La ventana termina con Firmar (0) o Cancelar (1); un
 * error termina con el código de su Codes.
 */
package main;

import java.awt.EventQueue;
import java.awt.Point;
import java.io.File;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import miraTec.Codes;
import miraTec.ManejoFicheros;
import miraTec.Separador;

public class ISOTransfRRHH {

	static final String ESQUEMA = "pain.001.001.03.xsd";

	static final String[] COLUMNAS_GRP = {"Identificador del mensaje", "Fecha de creación", "Nº de operaciones", "Control de suma", "Nombre del iniciador", "Id. Iniciador"};
	static final String[] COLUMNAS_PMT = {"Identificador del pago", "Fecha de ejecución", "Nº de operaciones", "Control de suma", "Nombre del ordenante", "Nº de cuenta del ordenante"};
	static final String[] COLUMNAS_CDT = {"Identificador de la operación", "Nombre del beneficiario", "Nº de cuenta del beneficiario", "Importe", "Concepto"};

	/** Ancho fijo de las operaciones en el detalle */
	private static final String FORMATO_OPERACION = "%-35s %-35s %-34s %15s  %s";

	/** Fichero dado en la línea de órdenes */
	public static File ficheroEntrada;

	/** Importe mayor del documento en pantalla, que lee RenderImporteMayor */
	public static BigDecimal importeMayor;

	/** Importe mayor de cada documento lógico */
	public static BigDecimal[] importeMayorFicheros;

	/**
	 * Error de la carga, con el código con el que termina el programa.
	 */
	static class ErrorCarga extends Exception {
		private static final long serialVersionUID = 1L;
		final Codes codigo;

		ErrorCarga(Codes codigo) {
			super(codigo.getMensaje());
			this.codigo = codigo;
		}
	}

	public static void main(String[] args) {
		if (args.length != 1) salir(Codes.ERROR_NUM_PARAM);
		ficheroEntrada = new File(args[0]);
		if (!ficheroEntrada.isFile()) salir(Codes.ERROR_ABRIR_ENTRADA);
		if (ficheroEntrada.length() == 0) salir(Codes.ERROR_VACIO);
		try {
			final JFrameIsoTransf frame = cargar(ficheroEntrada.getAbsolutePath(), true);
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					frame.setVisible(true);
				}
			});
		} catch (ErrorCarga e) {
			salir(e.codigo);
		} catch (Exception e) {
			e.printStackTrace();
			salir(Codes.ERROR_LEER_XML);
		}
	}

	private static void salir(Codes codigo) {
		System.out.println(codigo.getMensaje());
		System.exit(codigo.getCodigo());
	}

	/**
	 * Separa, valida y lee el fichero, y devuelve la ventana llena con el documento 1 a la vista, sin
	 * mostrarla todavía. Con verVentanas, la validación muestra su barra de progreso y sus errores.
	 */
	static JFrameIsoTransf cargar(String ruta, boolean verVentanas) throws Exception {
		ficheroEntrada = new File(ruta);
		List<String> documentos = new Separador(ruta).separador();
		int n = documentos.size();
		if (n == 0) throw new ErrorCarga(Codes.ERROR_NORMA_FICHERO_XML);

		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		documentBuilderFactory.setNamespaceAware(true);
		// no resolver entidades externas del fichero de entrada
		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder parser = documentBuilderFactory.newDocumentBuilder();
		DecimalFormat formateador = new DecimalFormat("###,##0.00");
		String tituloOperaciones = String.format(FORMATO_OPERACION, (Object[]) COLUMNAS_CDT);
		String[] titulosDetalle = {tituloOperaciones, tituloOperaciones.replaceAll(".", "-")};
		StringBuilder errores = new StringBuilder();

		JFrameIsoTransf frame = new JFrameIsoTransf(n);
		importeMayorFicheros = new BigDecimal[n];
		for (int i = 0; i < n; i++) {
			String prefijo = n > 1 ? "Fichero lógico " + (i + 1) + "/" + n + " - " : "";
			Validador validador = new Validador();
			if (!validador.validarXMLvsXSD(ficheroEntrada.getName(), new File(documentos.get(i)), ESQUEMA, verVentanas))
				errores.append(prefijo + "Validación XML incorrecta: " + validador.strErrores + "\n");
			Document documento;
			try {
				documento = parser.parse(new File(documentos.get(i)));
			} catch (SAXException e) {
				throw new ErrorCarga(Codes.ERROR_LEER_XML);
			}
			Element cstmrCdtTrfInitn = elemento(documento.getDocumentElement(), "CstmrCdtTrfInitn");
			Element grpHdr = elemento(cstmrCdtTrfInitn, "GrpHdr");
			Element idIniciador = elemento(grpHdr, "InitgPty", "Id");
			String[] valoresGrp = {texto(grpHdr, "MsgId"), texto(grpHdr, "CreDtTm"), texto(grpHdr, "NbOfTxs"), texto(grpHdr, "CtrlSum"), texto(grpHdr, "InitgPty", "Nm"),
					idIniciador == null || idIniciador.getElementsByTagNameNS("*", "Id").getLength() == 0 ? "" : idIniciador.getElementsByTagNameNS("*", "Id").item(0).getTextContent().trim()};
			DefaultTableModel modeloGrp = new DefaultTableModel(COLUMNAS_GRP, 0) {
				private static final long serialVersionUID = 1L;

				@Override
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
			modeloGrp.addRow(valoresGrp);
			frame.saveModels(modeloGrp, i);

			List<String> resumen = lineas(COLUMNAS_GRP, valoresGrp);
			List<String> detalle = new ArrayList<>(resumen);
			List<Element> pagos = hijos(cstmrCdtTrfInitn, "PmtInf");
			JPanelPestanasPmtInf[] paneles = new JPanelPestanasPmtInf[pagos.size()];
			String[] nombres = new String[pagos.size()];
			List<Point> coords = new ArrayList<>();
			BigDecimal mayor = null;
			BigDecimal sumaDocumento = BigDecimal.ZERO;
			int operacionesDocumento = 0;
			int inicioTotales = errores.length();
			for (int k = 0; k < pagos.size(); k++) {
				Element pago = pagos.get(k);
				nombres[k] = "Pago " + (k + 1) + "/" + pagos.size();
				String[] valoresPmt = {texto(pago, "PmtInfId"), texto(pago, "ReqdExctnDt"), texto(pago, "NbOfTxs"), texto(pago, "CtrlSum"), texto(pago, "Dbtr", "Nm"), texto(pago, "DbtrAcct", "Id", "IBAN")};
				paneles[k] = new JPanelPestanasPmtInf();
				DefaultTableModel modeloPmt = (DefaultTableModel) paneles[k].getjTablePmtInf().getModel();
				modeloPmt.setColumnIdentifiers(COLUMNAS_PMT);
				modeloPmt.addRow(valoresPmt);
				JTable tablaCdt = paneles[k].getjTableCdtrTrfTxInf();
				tablaCdt.setDefaultRenderer(BigDecimal.class, new RenderFormatoImporte());
				DefaultTableModel modeloCdt = (DefaultTableModel) tablaCdt.getModel();
				modeloCdt.setColumnIdentifiers(COLUMNAS_CDT);

				List<String> lineasPago = lineas(COLUMNAS_PMT, valoresPmt);
				lineasPago.add(0, nombres[k]);
				resumen.addAll(lineasPago);
				detalle.addAll(lineasPago);
				detalle.addAll(Arrays.asList(titulosDetalle));

				List<Element> operaciones = hijos(pago, "CdtTrfTxInf");
				BigDecimal sumaPago = BigDecimal.ZERO;
				for (int r = 0; r < operaciones.size(); r++) {
					Element operacion = operaciones.get(r);
					BigDecimal importe = numero(texto(operacion, "Amt", "InstdAmt"));
					if (importe == null) importe = BigDecimal.ZERO;
					Object[] fila = {texto(operacion, "PmtId", "EndToEndId"), texto(operacion, "Cdtr", "Nm"), texto(operacion, "CdtrAcct", "Id", "IBAN"), importe, texto(operacion, "RmtInf", "Ustrd")};
					modeloCdt.addRow(fila);
					// addRow copia la fila: el detalle la reutiliza con el importe formateado
					fila[3] = formateador.format(importe);
					detalle.add(String.format(FORMATO_OPERACION, fila));
					sumaPago = sumaPago.add(importe);
					if (mayor == null || importe.compareTo(mayor) > 0) {
						mayor = importe;
						coords.clear();
					}
					if (importe.compareTo(mayor) == 0) coords.add(new Point(k, r));
				}
				sumaDocumento = sumaDocumento.add(sumaPago);
				operacionesDocumento += operaciones.size();

				// Totales de control del bloque
				List<String> celdas = comprobarTotales(COLUMNAS_PMT, valoresPmt, operaciones.size(), sumaPago, prefijo + nombres[k], errores);
				if (!celdas.isEmpty()) {
					paneles[k].celdasErrorPmt.put(0, celdas);
					for (int nColumn = 0; nColumn < paneles[k].getjTablePmtInf().getColumnCount(); nColumn++)
						paneles[k].getjTablePmtInf().getColumnModel().getColumn(nColumn).setCellRenderer(new RenderCeldasError(paneles[k].celdasErrorPmt));
				}
			}
			// Totales de control de la cabecera frente a todas las operaciones del documento, delante de
			// los de sus bloques
			StringBuilder erroresCabecera = new StringBuilder();
			List<String> celdas = comprobarTotales(COLUMNAS_GRP, valoresGrp, operacionesDocumento, sumaDocumento, prefijo + "Cabecera", erroresCabecera);
			errores.insert(inicioTotales, erroresCabecera);
			if (!celdas.isEmpty()) {
				HashMap<Integer, List<String>> celdasGrp = new HashMap<Integer, List<String>>();
				celdasGrp.put(0, celdas);
				frame.celdasErrorGrp.put(i, celdasGrp);
			}

			frame.saveTabs(paneles, i);
			frame.setStrNombrePest(nombres, i);
			importeMayorFicheros[i] = mayor;
			frame.saveCoordsMaxImp(coords, i);
			frame.setStrResumen(resumen.toArray(new String[resumen.size()]));
			frame.setStrDetalle(detalle.toArray(new String[detalle.size()]), titulosDetalle);

			// El documento 1 se muestra como lo muestra la navegación
			if (i == 0) {
				frame.getjTableGrpHdr().setModel(modeloGrp);
				for (int k = 0; k < paneles.length; k++)
					frame.getjTabbedPanePmtInf().addTab(nombres[k], paneles[k]);
				frame.resaltarMaxImp(0);
				DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
				centerRenderer.setHorizontalAlignment(SwingConstants.CENTER);
				for (int nColumn = 0; nColumn < frame.getjTableGrpHdr().getColumnCount(); nColumn++)
					frame.getjTableGrpHdr().getColumnModel().getColumn(nColumn).setCellRenderer(frame.celdasErrorGrp.containsKey(0) ? new RenderCeldasError(frame.celdasErrorGrp.get(0)) : centerRenderer);
			}
		}

		if (errores.length() > 0) {
			frame.setStrErrores(errores.toString());
			frame.setStrTituloErrores("Errores en el fichero " + ficheroEntrada.getName());
			frame.getjBtnErrores().setVisible(true);
			frame.getjBtnErrores().setEnabled(true);
		}
		return frame;
	}

	/**
	 * Compara el Nº de operaciones y el Control de suma declarados (columnas 2 y 3 de la fila) con
	 * los calculados; devuelve las columnas que no coinciden y añade una línea por cada una a los
	 * errores. Un Control de suma ausente no se comprueba.
	 */
	private static List<String> comprobarTotales(String[] columnas, String[] valores, int operaciones, BigDecimal suma, String bloque, StringBuilder errores) {
		List<String> celdas = new ArrayList<>();
		BigDecimal[] calculados = {BigDecimal.valueOf(operaciones), suma};
		for (int c = 2; c <= 3; c++) {
			if (c == 3 && valores[c].isEmpty()) continue;
			BigDecimal declarado = numero(valores[c]);
			if (declarado == null || declarado.compareTo(calculados[c - 2]) != 0) {
				celdas.add(columnas[c]);
				errores.append(bloque + ": " + columnas[c] + " declarado " + valores[c] + ", calculado " + calculados[c - 2] + "\n");
			}
		}
		return celdas;
	}

	/** Líneas "Columna: valor" */
	private static List<String> lineas(String[] columnas, String[] valores) {
		List<String> lineas = new ArrayList<>();
		for (int c = 0; c < columnas.length; c++)
			lineas.add(columnas[c] + ": " + valores[c]);
		return lineas;
	}

	/** El número del texto, o null si no lo es */
	private static BigDecimal numero(String texto) {
		try {
			return new BigDecimal(texto);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static List<Element> hijos(Element padre, String nombre) {
		List<Element> hijos = new ArrayList<>();
		for (Node nodo = padre == null ? null : padre.getFirstChild(); nodo != null; nodo = nodo.getNextSibling())
			if (nodo instanceof Element && nombre.equals(nodo.getLocalName())) hijos.add((Element) nodo);
		return hijos;
	}

	/** El primer elemento de la ruta bajo padre, o null si falta alguno */
	private static Element elemento(Element padre, String... ruta) {
		for (String nombre : ruta) {
			List<Element> hijos = hijos(padre, nombre);
			padre = hijos.isEmpty() ? null : hijos.get(0);
		}
		return padre;
	}

	/** El texto del elemento de la ruta, vacío si falta */
	private static String texto(Element padre, String... ruta) {
		Element elemento = elemento(padre, ruta);
		return elemento == null ? "" : elemento.getTextContent().trim();
	}

	/**
	 * Escribe las líneas en directorio/nombre del fichero sin extensión + sufijo + ".pdf", con el
	 * nombre del fichero como cabecera de página y cada documento lógico en su propia página.
	 */
	public static void deployPDF(String fichero, String directorio, String[] lineas, boolean bHorizontal, String sufijo) {
		String nombre = new File(fichero).getName();
		if (nombre.lastIndexOf('.') > 0) nombre = nombre.substring(0, nombre.lastIndexOf('.'));
		String ficheroPDF = new File(directorio, nombre + sufijo + ".pdf").getPath();
		try {
			OutputStream salida = ManejoFicheros.abrirXmlEscritura(ficheroPDF, false);
			try {
				new TextToPdfConverter(lineas, salida, bHorizontal, new File(fichero).getName(), false, true, true).convert();
			} finally {
				salida.close();
			}
			System.out.println("PDF generado: " + ficheroPDF);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
