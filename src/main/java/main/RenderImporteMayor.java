/*
 * Renders a JTable cell as a right-aligned number with two decimals and digit grouping, and draws
 * a 3-pixel green border around the cell whose value equals ISOTransfRRHH.importeMayor.
 */
package main;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class RenderImporteMayor extends DefaultTableCellRenderer {
	public RenderImporteMayor() {
	    super();
	}


	@Override
	public Component getTableCellRendererComponent(JTable jTable, Object value, boolean selected, boolean focused, int row, int column) {
		Component celda = super.getTableCellRendererComponent(jTable, value, selected, focused, row, column);
		// resaltar la celda con el importe mayor
		if (value.equals(ISOTransfRRHH.importeMayor)){
			setBorder(BorderFactory.createLineBorder(Color.green, 3));
		}
		setHorizontalAlignment(SwingConstants.RIGHT);
		DecimalFormat formateador = new DecimalFormat("###,##0.00");
		super.setValue(formateador.format(value));
		return celda;
	}
}
