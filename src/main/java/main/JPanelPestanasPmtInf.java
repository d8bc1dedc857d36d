/*
 * A panel with two read-only tables stacked vertically: a short one showing a single block of
 * header values and a taller, sortable one for detail rows. Both tables show a cell's full value
 * as a tooltip as the mouse moves. Callers fill the tables through the getters. The two error maps
 * keep, for each row, the names of columns flagged as wrong, in the shape RenderCeldasError reads.
 */
package main;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

public class JPanelPestanasPmtInf extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTable tablePmtInf;
	private JTable tableCdtTrfTxInf;
	private JScrollPane scrollPanePmtInf;
	private JScrollPane scrollPaneCdtTrfTxInf;

	/**
	 * Key is a row index; value is the list of column names to mark for that row. Package-private
	 * so code that loads the tables can fill them.
	 */
	HashMap<Integer, List<String>> celdasErrorPmt = new HashMap<Integer, List<String>>();
	HashMap<Integer, List<String>> celdasErrorCdt = new HashMap<Integer, List<String>>();

	/**
	 * Constructor por defecto
	 */
	public JPanelPestanasPmtInf() {
		super();
		scrollPanePmtInf = new JScrollPane();
		scrollPaneCdtTrfTxInf = new JScrollPane();
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
		groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(groupLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(scrollPaneCdtTrfTxInf, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 430, Short.MAX_VALUE)
					.addComponent(scrollPanePmtInf, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 430, Short.MAX_VALUE))
				.addContainerGap())
		);
		// The top table is fixed at 43 pixels high; only the bottom table grows with the panel.
		groupLayout.setVerticalGroup(
		groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(groupLayout.createSequentialGroup()
				.addGap(24)
				.addComponent(scrollPanePmtInf, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
				.addGap(18)
				.addComponent(scrollPaneCdtTrfTxInf, 0, 300, Short.MAX_VALUE)
				.addContainerGap())
		);

		// The table models are field initializers, so they already exist here even though they
		// appear later in the class.
		tablePmtInf = new JTable(tableModelPmt);
		tablePmtInf.setIntercellSpacing(new Dimension(8, 1));
		JTableHeader tableHeader = tablePmtInf.getTableHeader();
		tableHeader.setFont(new Font("Neo Sans Medium", Font.PLAIN, 12));
		tableHeader.setAlignmentY(Component.CENTER_ALIGNMENT);
		tablePmtInf.setForeground(Color.blue);
		scrollPanePmtInf.setViewportView(tablePmtInf);

		// The tooltip is recomputed on every mouse move, so it always shows the cell now under the
		// pointer.
		tablePmtInf.addMouseMotionListener (new MouseMotionAdapter () {
			public void mouseMoved (MouseEvent e) {
				tablePmtInf.setToolTipText (getToolTipText (e));
			}
		});

		tablePmtInf.setFont(new Font("Neo Sans Medium", Font.PLAIN, 11));

		tableCdtTrfTxInf = new JTable(tableModelCdt);
		// Resizing a column takes space from the columns to its right; the auto-created row sorter
		// lets users sort by clicking headers.
		tableCdtTrfTxInf.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

		tableCdtTrfTxInf.setIntercellSpacing(new Dimension(8, 1));

		tableCdtTrfTxInf.setFillsViewportHeight(true);
		tableCdtTrfTxInf.setAutoCreateRowSorter(true);

		tableHeader = tableCdtTrfTxInf.getTableHeader();
		tableHeader.setFont(new Font("Neo Sans Medium", Font.PLAIN, 12));
		tableHeader.setAlignmentY(Component.CENTER_ALIGNMENT);
		tableHeader.setForeground(Color.DARK_GRAY);
		scrollPaneCdtTrfTxInf.setViewportView(tableCdtTrfTxInf);

		tableCdtTrfTxInf.addMouseMotionListener (new MouseMotionAdapter () {
			public void mouseMoved (MouseEvent e) {
				tableCdtTrfTxInf.setToolTipText (getToolTipText (e));
			}
		});

		tableCdtTrfTxInf.setFont(new Font("Neo Sans Medium", Font.PLAIN, 11));
		this.setLayout(groupLayout);
	}

	/**
	 * Looks up the cell under the mouse in whichever table raised the event.
	 */
	public String getToolTipText (MouseEvent e) {
		String tip = null;
		Point p = e.getPoint();
		JTable table = (JTable)e.getSource();
		// Outside any row or column these return -1, so getValueAt throws and the tip stays null.
		int rowIndex = table.rowAtPoint(p);
		int colIndex = table.columnAtPoint(p);

		try {
			// A null cell value also throws here; returning null then hides the tooltip.
			tip = table.getValueAt(rowIndex, colIndex).toString();
		} catch (RuntimeException e1) {
			//catch null pointer exception if mouse is over an empty line
		}

		return tip;
	}

	/**
	 * No cell in the top table can be edited.
	 */
	DefaultTableModel tableModelPmt = new DefaultTableModel() {
		private static final long serialVersionUID = 1L;
		@Override
		public boolean isCellEditable(int row, int column) {
			//all cells false
			return false;
		}
	};

	DefaultTableModel tableModelCdt = new DefaultTableModel() {
		private static final long serialVersionUID = 1L;
		@Override
		public boolean isCellEditable(int row, int column) {
			//all cells false
			return false;
		}

		@Override
		public Class getColumnClass(int column) {
			// Columns whose name starts with "Importe" report BigDecimal, so the row sorter
			// compares them as numbers and the table picks the renderer registered for that class;
			// all others are treated as String.
			if (getColumnName(column).startsWith("Importe")) {
				return BigDecimal.class;
			} else {
				return String.class;
			}
		}

	};
	
	/**
	 * Getter para jTablePmtInf
	 *
	 * @return jTablePmtInf
	 */
	public JTable getjTablePmtInf() {
		// Callers use this to set columns, rows and renderers on the top table.
		return tablePmtInf;
	}

	/**
	 * Getter para jTableCdtrTrfTxInf
	 *
	 * @return jTableCdtrTrfTxInf
	 */
	public JTable getjTableCdtrTrfTxInf() {
		return tableCdtTrfTxInf;
	}

}
