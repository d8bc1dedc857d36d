/*
 * Checks that printing the second page of a 130-line listing onto an A4 page format with 72-point
 * margins draws something, and draws it only inside the imageable area. It renders into an
 * in-memory white image and scans every pixel.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ImprimirTest {

	@Test
	public void laSegundaPaginaCabeEnElAreaImprimible() throws Exception {
		List<String> lineas = new ArrayList<>();
		// The 130 lines are enough that page index 1 must still exist.
		for (int i = 1; i <= 130; i++)
			lineas.add("Linea " + i);
		Imprimir imprimir = new Imprimir("pagos.xml", lineas, new String[] {"Cabecera 1", "Cabecera 2"});
		// A4 con márgenes de 72 puntos
		Paper papel = new Paper();
		papel.setSize(595, 842);
		// The imageable size is the page minus 72 points on each side: 595 - 144 = 451 and 842 -
		// 144 = 698.
		papel.setImageableArea(72, 72, 451, 698);
		PageFormat formato = new PageFormat();
		formato.setPaper(papel);
		BufferedImage pagina = new BufferedImage(595, 842, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = pagina.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 595, 842);
		g.setColor(Color.BLACK);

		// Printable page indexes start at zero, so 1 asks for the second page.
		assertEquals(Printable.PAGE_EXISTS, imprimir.print(g, formato, 1));
		int tinta = 0;
		for (int y = 0; y < 842; y++)
			for (int x = 0; x < 595; x++)
				if (pagina.getRGB(x, y) != Color.WHITE.getRGB()) {
					tinta++;
					// The message carries the coordinates of the first pixel found outside the
					// margins.
					assertTrue(x + "," + y, x >= 72 && x < 72 + 451 && y >= 72 && y < 72 + 698);
				}
		// Without this check, a page that drew nothing at all would pass.
		assertTrue(tinta > 0);
	}
}
