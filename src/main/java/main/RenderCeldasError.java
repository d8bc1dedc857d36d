/*
 * Renders table cells centred, in the table's text colour, and turns a cell's text red when the
 * error map lists that cell's column name for that row.
 */
package main;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class RenderCeldasError extends DefaultTableCellRenderer {

	/**
	 * Row index to the column names with errors in that row; this is the same map object the
	 * caller passes in, so changes to it show on the next repaint.
	 */
	private HashMap<Integer, List<String>> celdasError;

	public RenderCeldasError(HashMap<Integer, List<String>> celdasErrorGrp) {
		celdasError = celdasErrorGrp;
	}

	public Component getTableCellRendererComponent(JTable jTable, Object value,	boolean selected, boolean focused, int row, int column) {
		Component cell = null;
		
		for (int nColumn = 0; nColumn < jTable.getColumnCount(); nColumn++) {
			cell = super.getTableCellRendererComponent(jTable, value, selected, focused, row, column);
			// Alignment and colour are reset on every call because one renderer component is
			// reused for all cells.
			setHorizontalAlignment(SwingConstants.CENTER);
			setForeground(jTable.getForeground());

			// Marca en rojo las celdas registradas con error para esta fila y columna
			for (Map.Entry<Integer, List<String>> entry : celdasError.entrySet())	{

	            // The row is the view index and the column is matched by its name, which JTable
	            // takes from the model column behind the view column, so the key must match the row
	            // as displayed.
	            if (entry.getValue().contains(jTable.getColumnName(column)) && entry.getKey() == row) {   
	            	setForeground(Color.red);
	            }   
	        }
		}

		return cell;
	}

}
