/*
 * Splits a UTF-8 file holding several concatenated XML documents into one temporary file per
 * document, cutting after each closing Document tag. Characters are read one at a time and copied
 * to the current piece, while a buffer tracks progress through the closing tag. On a match the
 * piece is closed, and a new one opens at the next non-whitespace character. Pieces that end
 * without that tag are deleted, and the paths of the rest are returned.
 */
package miraTec;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.print.PrintException;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.BOMInputStream;
import org.xml.sax.SAXException;

public class Separador {

	private String origPath;

	/**
	 * Every temporary file created by the current call, in order.
	 */
	private List<String> destPath;

	/**
	 * Only the pieces that ended with a closing Document tag; this is the returned list.
	 */
	private List<String> destPathXML;

	/**
	 * Counts closing tags found and prefixes file names; it is not reset between calls on one
	 * instance.
	 */
	private int numFiles = 0;

	private OutputStream output = null;

	private OutputStreamWriter writer = null;

	public Separador(){

	}

	public Separador(String xmlPath){
		origPath = xmlPath;
	}

	public List<String> separador() throws Exception{
		InputStream input = null;
		InputStreamReader reader = null;

		String fichEntradaAux = null;
		
		destPath = new ArrayList<String>();
		destPathXML = new ArrayList<String>();
		try{
			// If opening fails, the missing file is reported to the caller.
			input = ManejoFicheros.abrirXmlLectura(origPath);
			System.out.println("Input file: "+origPath);

		}catch(FileNotFoundException e){
			System.out.println("Fail to open "+origPath);
			throw e;
		}
		reader = new InputStreamReader(new BOMInputStream(input),"UTF-8");

		//Separador de directorios de la ruta
		String strSlash=File.separator;
		// Picks the separator the path uses after position 0. With none, as for a bare file name,
		// the system's separator joins the pieces to the temporary folder and the whole name is
		// the last element.
		if (origPath.lastIndexOf("\\") >0) strSlash = "\\";
		else if (origPath.lastIndexOf("/") >0) strSlash = "/";
		String[] nombreFichero = origPath.replace("'", "").split(Pattern.quote(strSlash));

		String path = System.getProperty("java.io.tmpdir");
		// Example: for C:\in\pagos.xml the first piece is the temp folder, a backslash, then
		// 0-<millis>-pagos.xml; the numFiles prefix keeps names apart when pieces open in the same
		// millisecond.
		if (path!=null) fichEntradaAux = path +strSlash + numFiles + "-" + Long.toString(new Date().getTime()) + "-" + nombreFichero[nombreFichero.length-1];
		else fichEntradaAux = numFiles + "-" + Long.toString(new Date().getTime()) + "-" + nombreFichero[nombreFichero.length-1];

		destPath.add(fichEntradaAux);
		output = ManejoFicheros.abrirXmlEscritura(fichEntradaAux, true);

		writer = new OutputStreamWriter(output,"UTF-8");

		int resultado;
		StringBuilder finDocument = new StringBuilder();
		while( (resultado = reader.read()) != -1){

			// U+FEFF is dropped wherever it appears, covering byte order marks at the start of
			// later documents, which BOMInputStream leaves because it only strips the first.
			if(resultado==65279)
				continue;
			// Each character is written before matching, so the closing '>' lands in the piece it
			// ends.
			writer.write((char)resultado);

			// finDocument grows one letter of </Document at a time. Whitespace between letters is
			// passed over without resetting, so </Document > also matches, and any other character
			// clears the buffer.
			if(resultado=='<'){
				finDocument.append((char)resultado);
			}
			else if(resultado=='/'&&finDocument.toString().trim().equals("<")){
				finDocument.append((char)resultado);
			}
			else if(resultado=='D'&&finDocument.toString().trim().equals("</")){
				finDocument.append((char)resultado);
			}
			else if(resultado=='o'&&finDocument.toString().trim().equals("</D")){
				finDocument.append((char)resultado);
			}
			else if(resultado=='c'&&finDocument.toString().trim().equals("</Do")){
				finDocument.append((char)resultado);
			}
			else if(resultado=='u'&&finDocument.toString().trim().equals("</Doc")){
				finDocument.append((char)resultado);
			}
			else if(resultado=='m'&&finDocument.toString().trim().equals("</Docu")){
				finDocument.append((char)resultado);
			}
			else if(resultado=='e'&&finDocument.toString().trim().equals("</Docum")){
				finDocument.append((char)resultado);
			}
			else if(resultado=='n'&&finDocument.toString().trim().equals("</Docume")){
				finDocument.append((char)resultado);
			}
			else if(resultado=='t'&&finDocument.toString().trim().equals("</Documen")){
				finDocument.append((char)resultado);
			}
			else if(Character.isWhitespace(resultado)&&finDocument.toString().trim().equals("</Document")){
				finDocument.append((char)resultado);
			}
			else if(resultado=='>'&&finDocument.toString().trim().equals("</Document")){
				destPathXML.add(fichEntradaAux);
				writer.flush();
				output.flush();
				IOUtils.closeQuietly(output);
				IOUtils.closeQuietly(writer);
				// The next non-whitespace character is consumed by the loop below, so it is
				// written straight into the new piece.
				numFiles++;
				//Creo un nuevo objeto File cargando el path del siguiente fichero
				while ((resultado = reader.read()) != -1){
					if(Character.isWhitespace(resultado)){
						continue;
					}else break;
				}
				// Only whitespace followed the last document, so no further piece is opened.
				if (resultado == -1) break;

				if (path!=null)  fichEntradaAux = path + strSlash + numFiles + "-" + Long.toString(new Date().getTime()) +"-" +nombreFichero[nombreFichero.length-1];
				else fichEntradaAux = numFiles + "-" + Long.toString(new Date().getTime()) +"-" +nombreFichero[nombreFichero.length-1];

				destPath.add(fichEntradaAux);

				output = ManejoFicheros.abrirXmlEscritura(fichEntradaAux, true);
				writer = new OutputStreamWriter(output,"UTF-8");

				writer.write((char)resultado);
			}
			else if(Character.isWhitespace(resultado)){
			}else{
				finDocument = new StringBuilder();
			}

		}

		System.out.println("Ficheros lógicos: "+ numFiles);

		input.close();
		reader.close();
		IOUtils.closeQuietly(input);
		IOUtils.closeQuietly(reader);
		IOUtils.closeQuietly(output);
		IOUtils.closeQuietly(writer);
		//Comprobar si los ficheros resultantes son XMLs
		for(int i = 0; i < destPath.size(); i++){

			// Only the last piece can lack the closing tag, for example when the input has none,
			// is empty, or has text after the final document; that file is deleted.
			if(destPathXML.size() > 0 && destPathXML.contains(destPath.get(i)))
			{
				System.out.println(destPath.get(i));
			} else {
				ManejoFicheros.borrarFichero( destPath.get(i));
				System.out.println("El fichero lógico "+i+" no es XML." );
			}
		}
		return destPathXML;
	}



	/**
	 * Takes the input path as args[0]; errors from separador are printed, not rethrown.
	 */
	public static void main(String[] args) throws ParserConfigurationException, FileNotFoundException, PrintException, SAXException{
		Separador separador = new Separador(args[0]);
		try {
			separador.separador();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
