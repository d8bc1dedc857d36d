/*
 * Right-aligns numeric cells and shows them with grouping and exactly two decimals.
 */
package main;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class RenderFormatoImporte extends DefaultTableCellRenderer {

    public Component getTableCellRendererComponent(JTable jTable, Object value, boolean selected, boolean focused, int row, int column)
    {
    	Component cell = super.getTableCellRendererComponent(jTable, value, selected, focused, row, column);
    	setHorizontalAlignment(SwingConstants.RIGHT);
    	// For example, 1234.5 becomes "1,234.50", with separators taken from the default locale;
    	// the value must be a Number.
    	DecimalFormat formateador = new DecimalFormat("###,##0.00");
    	super.setValue(formateador.format(value));
    	return cell;
    }
}
