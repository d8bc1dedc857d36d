/*
 * Prints a list of text lines through the AWT printing API, with the file name and print time on
 * top, a page number at the bottom, and detail headers repeated on later pages. The constructor
 * supplies the lines and headers. print() splits the lines into pages once and caches the split in
 * pageBreaks. actionPerformed and main open the print dialog and start the job.
 */
package main;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Imprimir implements Printable, ActionListener {
 
	private List<String> strPrint;
	private String [] strCabsDet;
	private String strNomFich = "";
	/**
	 * Index of the first line of each page after the first; null until the first print() call,
	 * then reused for every later call.
	 */
	int[] pageBreaks;  // array of page break line positions.

	public Imprimir(String strFichero, List<String> strDetalle, String [] cabs) {
		strNomFich = strFichero;
		strPrint = strDetalle;
		strCabsDet = cabs;
	}

	public Imprimir() {
	}
 
	public int print(Graphics g, PageFormat pf, int pageIndex)
		    throws PrinterException {

		Font font = new Font("Courier New", Font.PLAIN, 8);
		g.setFont(font);
		FontMetrics metrics = g.getFontMetrics(font);

		// Each printed line moves y down by one font height.
		int lineHeight = metrics.getHeight();     // Font height
		
	    /*
	     * User (0,0) is typically outside the imageable area, so we must translate
	     * by the X and Y values in the PageFormat to avoid clipping
	     */
	    Graphics2D g2d = (Graphics2D)g;
	    g2d.translate(pf.getImageableX(), pf.getImageableY());
	    
	    // The body starts 50 points in from the imageable origin.
	    int x = 50;
		int y = 50;

		/*Nombre del fichero*/
		g.drawString(strNomFich, x, y);
		
		/*Fecha de impresión*/
		Date fechaActual = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yy HH:mm:ss");
		// The date is placed 150 points left of the imageable width, near the right edge.
		x = ((int) pf.getImageableWidth())-150;
		g.drawString(sdf.format(fechaActual), x, y);
		
		x = 50;
		y = 75;

	    // Example: height 700 and lineHeight 10 give 70 lines, minus 14 reserved for header and
	    // footer, so 56; 120 lines give (119)/56 = 2 breaks at 56 and 112, so pages 0, 1 and 2.
	    if (pageBreaks == null) {
		    int linesPerPage = (int) (pf.getImageableHeight()/lineHeight);
		    linesPerPage = linesPerPage - 14;
		    int numBreaks = (strPrint.size()-1)/linesPerPage;
		    pageBreaks = new int[numBreaks];
		    for (int b=0; b<numBreaks; b++) {
		    	pageBreaks[b] = (b+1)*linesPerPage; 
		    }
	    }

	    // Page indexes run from 0 to pageBreaks.length, so one past the last break ends the job.
	    if (pageIndex > pageBreaks.length) {
	    	return NO_SUCH_PAGE;
	    }

	    /* draw the lines for this page */
	    int start = (pageIndex == 0) ? 0 : pageBreaks[pageIndex-1];
	    // The last page runs to the end of the list instead of to a break.
	    int end   = (pageIndex == pageBreaks.length)
	                      ? strPrint.size() : pageBreaks[pageIndex];

	    /* repeat the detail headers at the top of following pages */
	    if (pageIndex > 0 && strCabsDet != null && 
	    		!strPrint.get(start).startsWith("Identificador", 0) &&
	    		!strPrint.get(start).startsWith("Fecha", 0) &&
	    		!strPrint.get(start).startsWith("Nº", 0) &&
	    		!strPrint.get(start).startsWith("Control", 0) &&
	    		!strPrint.get(start).startsWith("Nombre", 0) && 
	    		!strPrint.get(start).startsWith("Id. Iniciador", 0)){
			// The two header rows are drawn first unless the page's first line already starts with
			// one of the listed header words.
			y += lineHeight;
	    	g.drawString(strCabsDet[0], x, y);
			y += lineHeight;
	    	g.drawString(strCabsDet[1], x, y);
	    }
	    // Lines are drawn from start up to end, not including end.
	    for (int line=start; line<end; line++) {
	      y += lineHeight;
	      g.drawString(strPrint.get(line), x, y);
	    }
	    
		/*Número de página*/
	    x = ((int) pf.getImageableWidth()) - 50;
	    // The page number goes 50 points from the right and 30 from the bottom of the imageable
	    // area.
	    y = (int) pf.getImageableHeight() - 30;
		g.drawString(Integer.toString(pageIndex+1), x, y);

	    /* tell the caller that this page is part of the printed document */
	    return PAGE_EXISTS;
	}
  
	/**
	 * Used as a button listener: shows the print dialog and prints only if the user confirms; a
	 * failed print is reported on the error output.
	 */
	public void actionPerformed(ActionEvent e) {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		boolean ok = job.printDialog();
		if (ok) {
			try {
				job.print();
			} catch (PrinterException ex) {
				/* The job did not successfully complete */
				ex.printStackTrace();
			}
		}
	}
  
	/**
	 * Prints one sample line with one header through the same dialog flow; with one line there is
	 * a single page, so the header array is never read.
	 */
	public static void main(String args[]) {
		PrinterJob job = PrinterJob.getPrinterJob();
		List<String> str = new ArrayList<String>();
		str.add("Texto que se imprime");
		String[] strCabeceras = new String[1];
		strCabeceras[0] = "Texto de la cabecera";
		job.setPrintable(new Imprimir("Nombre de fichero", str, strCabeceras));
		boolean ok = job.printDialog();
		if (ok) {
			try {
				job.print();
			} catch (PrinterException ex) {
			 /* The job did not successfully complete */
				ex.printStackTrace();
			}
		}
	}
}
