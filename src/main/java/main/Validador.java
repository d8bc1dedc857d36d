/*
 * Checks an XML file against an XSD loaded from the classpath. The file is parsed into a
 * namespace-aware DOM with external entities, XInclude and entity expansion turned off, and then
 * the schema's validator runs over that tree. Any failure ends the check, appends its text to
 * strErrores and makes the method return false. With verVentanas set, a progress monitor is
 * created and stepped, and an error dialog shows the collected text.
 */
package main;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class Validador {

	/**
	 * Error text builds up over every call on the same instance and is never cleared, so a later
	 * dialog also shows earlier errors.
	 */
	String strErrores = "";

	public boolean validarXMLvsXSD(String fileNameOriginal, File file, String schemaName, boolean verVentanas){
		boolean bXMLIsOk = true;

		ProgressMonitorDemo pbar=null;
		if (verVentanas){
			//barra de progreso
			UIManager.put("ProgressMonitor.progressText","Validando el fichero...");
			UIManager.put("OptionPane.cancelButtonText", "Cancelar");
			pbar = new ProgressMonitorDemo();
			pbar.setPreferredSize(new Dimension(500, 100));
		}

		SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		try {

			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setNamespaceAware(true);
			// no resolver entidades externas del fichero de entrada
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			documentBuilderFactory.setXIncludeAware(false);
			documentBuilderFactory.setExpandEntityReferences(false);
			DocumentBuilder parser = documentBuilderFactory.newDocumentBuilder();
			// pbar.c is set to 20, 50 and 98 as the steps complete, and to 100 in the finally
			// block even when a step fails.
			if (verVentanas){ pbar.c = 20; }

			Document documento = parser.parse(file);
			documento.getChildNodes();
			if (verVentanas){ pbar.c = 50; }

			// schemaName is looked up as a classpath resource through this class's loader, not as
			// a file path.
			Schema schema = schemaFactory.newSchema(new Source[] {new StreamSource(getClass().getClassLoader().getResourceAsStream(schemaName))});

			Validator validator = schema.newValidator();
			if (verVentanas){ pbar.c = 98; }
			validator.validate(new DOMSource(documento));

			bXMLIsOk=true;
		} catch (SAXParseException spe) {
			// SAXParseException must be caught before its superclass SAXException. Only its
			// message is kept, while the other cases keep toString, which adds the exception
			// class.
			strErrores += spe.getMessage();
			bXMLIsOk=false;


		} catch (SAXException e) {

			strErrores += e.toString();
			bXMLIsOk=false;

		} catch (ParserConfigurationException e) {
			strErrores += e.toString();
			bXMLIsOk=false;

		} catch (IOException e) {
			strErrores += e.toString();
			bXMLIsOk=false;
		} finally {
			if (verVentanas) pbar.c = 100;


		}

		// Without verVentanas the errors stay only in strErrores.
		if (!strErrores.isEmpty() && verVentanas){

			JPanel panel = new JPanel();
			JOptionPane.showMessageDialog(panel,
				    "Errores en el fichero \""+fileNameOriginal+"\"\n\n"
				    +"Validaci\u00f3n XML incorrecta: \n"
				    +strErrores,
				    "Errores de validaci\u00f3n",
				    JOptionPane.ERROR_MESSAGE);


		}
		return (bXMLIsOk);

	}


	/**
	 * Clase auxiliar de validación, para captar errores
	 */
	public static class XmlDefaultHandler extends DefaultHandler {
		/**
		 * Error
		 */
		@Override
		public void error(SAXParseException spe) throws SAXException {
			// Rethrowing makes recoverable errors stop parsing, just as fatal errors do.
			throw spe;
		}

		/**
		 * Atrapar el fatalError
		 */
		@Override
		public void fatalError(SAXParseException spe) throws SAXException {
			throw spe;
		}
	}

}
