/*
 * Draws a running header on each page of an iText PDF: the header text on the left and the page
 * number on the right, in 9-point Courier. Callers in the package set the two fields before the
 * writer fires page events, and the position depends on whether the page is landscape.
 */
package main;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.IOException;

public class HeaderFooterPageEvent extends PdfPageEventHelper {
	/**
	 * Header text; package-private so the code that builds the PDF can set it directly.
	 */
	String cabecera;
	/**
	 * True for landscape pages, which selects the lower header line and the wider page-number
	 * position.
	 */
	boolean bHorizontal;

	public void onStartPage(PdfWriter writer, Document document) {
		BaseFont courier = null;
		try {
			// If font creation fails, the error is only printed and the header is built with a
			// null base font.
			courier = BaseFont.createFont(BaseFont.COURIER, BaseFont.CP1252, BaseFont.EMBEDDED);
		} catch (DocumentException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		com.itextpdf.text.Font myfont = new Font(courier);
		myfont.setStyle(Font.NORMAL);
		myfont.setSize(9);

		// Landscape: text at y=550 and page number right-aligned at x=780; portrait uses y=800 and
		// x=550, in PDF points from the bottom-left corner.
		if (bHorizontal) {
			ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_LEFT, new Phrase(cabecera, myfont), 35, 550, 0);
			ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_RIGHT, new Phrase(String.valueOf(document.getPageNumber()), myfont), 780, 550, 0);
		} else {
			ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_LEFT, new Phrase(cabecera, myfont), 35, 800, 0);
			ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_RIGHT, new Phrase(String.valueOf(document.getPageNumber()), myfont), 550, 800, 0);
		}
		// From page two on, two blank lines are added so body text that flows onto the page starts
		// below the header.
		if (document.getPageNumber() > 1) {
			try {
				document.add(new Paragraph("\n\n"));
			} catch (DocumentException e) {
				e.printStackTrace();
			}
		}
	}
}
