package main;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.OutputStream;

/**
 * Writes the input lines to a PDF in 8pt Courier, so fixed-width columns of the text stay aligned.
 */
public class TextToPdfConverter extends Converter {

	private boolean docPerPage;

	public TextToPdfConverter(String[] inStr, OutputStream outStream, boolean bHorizontal, String cabecera, boolean showMessages, boolean closeStreamsWhenComplete, boolean docPerPage){
		super(inStr,outStream,bHorizontal,cabecera,showMessages,closeStreamsWhenComplete);
		this.docPerPage=docPerPage;
	}

	@Override
	public void convert() throws Exception, DocumentException{

		try {
			//genere el doc como tal
			Document pdfDoc;
			if (bHorizontal){
				//landscape
				pdfDoc = new Document(PageSize.A4.rotate());
			}else{//portrait
				pdfDoc = new Document(PageSize.A4);
			}

			PdfWriter pdfwr = PdfWriter.getInstance(pdfDoc, outStream);
			pdfwr.setPdfVersion(PdfWriter.VERSION_1_7); //version del acrobat reader necesaria

			// Cp1252 with embedding on, so accented Spanish characters in the lines print as they
			// appear in the source text.
			BaseFont courier = BaseFont.createFont("Courier", "Cp1252", true);
			Font myfont = new Font(courier);
			myfont.setStyle(Font.NORMAL); //para que sea courier "normal" y no otra
			myfont.setSize(8);

			// The page event draws the header on every page and needs the orientation to place it,
			// so both are set before open.
			HeaderFooterPageEvent event = new HeaderFooterPageEvent();
			event.cabecera = cabecera;
			event.bHorizontal = bHorizontal;
			pdfwr.setPageEvent(event);

			pdfDoc.open();

			// Blank lines leave room below the header drawn by the page event.
			pdfDoc.add(new Paragraph("\n\n"));

			//Add content
			int nLn=0;
			if (docPerPage){
				while (nLn < inStr.length){
					// Null lines are skipped here, but the other branch would print them as the
					// text "null".
					if (inStr[nLn]==null) {
						nLn++;
						continue;
					}
					// Each logical file after the first starts on its own page; the trailing space
					// after the number keeps "FICHERO LÓGICO 10" from matching the "1 " test.
					if (inStr[nLn].startsWith("___ FICHERO L\u00d3GICO ") && !inStr[nLn].startsWith("___ FICHERO L\u00d3GICO 1 ")) pdfDoc.newPage(); //saltar de página por cada documento nuevo y si no es el primero del todo
					Paragraph para = new Paragraph(inStr[nLn]+"\n", myfont);
					para.setAlignment(Paragraph.ALIGN_JUSTIFIED);
					pdfDoc.add(para);
					nLn++;
				}
			}else{
				while (nLn < inStr.length){
					Paragraph para = new Paragraph(inStr[nLn]+"\n", myfont);
					para.setAlignment(Paragraph.ALIGN_JUSTIFIED);
					pdfDoc.add(para);
					nLn++;
				}
			}
			pdfDoc.close();

		}catch (DocumentException de){
			// Errors are printed and rethrown, so callers can tell a failed conversion from a
			// successful one.
			de.printStackTrace();
			throw de;

		}catch (Exception e){
			e.printStackTrace();
			throw e;
		}

	}

}
