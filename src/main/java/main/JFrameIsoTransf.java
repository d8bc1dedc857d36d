/*
 * Shows one or more logical documents of a transfer file in a Swing window and ends the process
 * with an exit status chosen by the user. For each document, callers hand the frame a header table
 * model, an array of tab panels, tab titles, summary and detail text lines and the places of its
 * largest amount; saveModels stores by document index and the other setters append in call order.
 * Back and Next move docActual with wraparound and rebuild the header table and the tabs from that
 * stored state, then mark the largest-amount tabs through resaltarMaxImp. Other buttons export
 * lines to PDF through ISOTransfRRHH.deployPDF, open the error text window, or exit with 0
 * (Firmar) or 1 (Cancelar or closing the window). A custom focus policy fixes the keyboard order
 * and skips disabled controls.
 */
package main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class JFrameIsoTransf extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Document count, static so main can pass it to the constructor; it is 0 until a constructor
	 * sets it, so when main runs before any frame exists it opens a frame with no documents and
	 * the navigation controls hidden.
	 */
	private static int numeroFicheros = 0;
	
    private JPanel contentPane;
    private JTabbedPane tabbedPanePmtInfs;
    private JPanel panelTabbedPane;
	/**
	 * Tab titles, one array appended per document; entry n titles the panels of tabsList entry n
	 * by position.
	 */
	private List<String[]> strNombrePest;
	private JTable tableGrpHdr;
	private JPanel panelButtons;
	private JPanel panelButtonsLogicos;
	private JSeparator separator_botones;
	private JSeparator separator_cabecera;
    private JButton btnErrores;
	private JButton btnFirmar;
	private JButton btnCancelar;
	private JButton btnPDF;
	private List<String> strNombreFichero;
	private String strErrores;
	private String strTituloErrores;
	private String strImporteMay;
	/**
	 * One entry per document, appended in call order; strResumen feeds the summary PDF, and
	 * strDetalle feeds the full and per-document PDFs.
	 */
	private List<String[]> strResumen;
	private List<String[]> strDetalle;
	private List<String[]> strTitulosDetalle;
	static MyOwnFocusTraversalPolicy newPolicy;
	/**
	 * Header table model per document, indexed by document number and sized to the document count
	 * in the constructor; a null slot makes Back and Next print a message instead of switching.
	 * Static, like tabsList, so every frame instance shares it.
	 */
	private static DefaultTableModel models_cab[];
    /**
     * Tab panels per document in append order; entry n must belong to document n, since navigation
     * reads tabsList.get(docActual).
     */
    private static List<JPanelPestanasPmtInf[]> tabsList = new ArrayList<>();
    /**
     * One renderer is shared by every header column; navigation sets its alignment to centre
     * before installing it.
     */
    private DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
    /**
     * Index of the document on screen, from 0 to numFicheros - 1.
     */
    private int docActual = 0;
    /**
     * Document whose largest-amount places the Importe mayor button is stepping through; -1 means
     * none yet, so the first press always starts over at entry 0.
     */
    private int docMaxImp = -1;
    /**
     * Position in coordsMaxImp.get(docMaxImp) shown by the last press.
     */
    private int entradaMaxImp;
    /**
     * For each document, the places of its largest amount: x is a tab index in the tabbed pane and
     * y a model row in that tab's table. Entries are appended, so list position must match
     * document number.
     */
    List<List<Point>> coordsMaxImp;
    /**
     * Keyed by document index; the inner map is handed to RenderCeldasError for the header table,
     * and navigation installs that renderer only when the current document has an entry.
     */
    Map <Integer, HashMap <Integer, List <String> > > celdasErrorGrp = new HashMap <Integer, HashMap <Integer, List <String>>>();
    
    /**
	 * Launch the application.
	 */
	public static void main(final String args[]) {
		// The frame is built and shown on the event dispatch thread, as Swing requires; an
		// exception from the constructor is printed and no window is shown.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					JFrameIsoTransf frame = new JFrameIsoTransf(numeroFicheros);
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
    
	/**
	 * Create the frame.
	 */
	@SuppressWarnings("serial")
	public JFrameIsoTransf(int numFicheros) {
		
		// Closing the window ends the process with status 1, the same result as Cancelar.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(1);
			}
		});
		
		// The static count is set first because models_cab below is sized from it.
		numeroFicheros = numFicheros;
		
		// Slots stay null until saveModels fills them; with a count of 0 the array is empty.
		models_cab = new DefaultTableModel[numeroFicheros];
		// Only an initial capacity: the list stays empty until saveCoordsMaxImp appends.
		coordsMaxImp = new ArrayList<> (numFicheros);
		strResumen = new ArrayList<>();
		strDetalle = new ArrayList<>();
		strTitulosDetalle = new ArrayList<>();
		strNombreFichero = new ArrayList<>();
		strNombrePest = new ArrayList<>();
		
		// setBounds places the window at 100,100; setSize then replaces the 536x540 size with
		// 1000x600 and keeps that location.
		setBounds(100, 100, 536, 540);
		setSize(new Dimension(1000, 600));
		setIconImage(new ImageIcon(this.getClass().getResource("/png/editran_FF.png")).getImage());
		
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		
		JPanel panelCabecera = new JPanel();
		panelCabecera.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panelCabecera.setPreferredSize(new Dimension(10, 50));
		panelCabecera.setMaximumSize(new Dimension(Short.MAX_VALUE, 50));
		panelCabecera.setFont(new Font("Neo Sans Medium", Font.PLAIN, 12));
		panelCabecera.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		
		// panel de la cabecera de los documentos
		panelCabecera.setLayout(new BorderLayout(0, 0));
		
		// tableModelGrp is already built here because instance field initializers run before the
		// constructor body. Navigation later swaps in the per-document models from models_cab.
		tableGrpHdr = new JTable(tableModelGrp);
		tableGrpHdr.setIntercellSpacing(new Dimension(8, 1));
		tableGrpHdr.setMaximumSize(new Dimension(0, 50));
		// An empty but non-null tip registers the table with Swing's tool tip manager, so the
		// texts set on mouse moves are shown.
		tableGrpHdr.setToolTipText("");
		tableGrpHdr.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				// Each move shows the text of the cell under the pointer, or no tip when
				// getToolTipText returns null.
				tableGrpHdr.setToolTipText(getToolTipText(e));
			}
		});
		tableGrpHdr.setFont(new Font("Neo Sans Medium", Font.PLAIN, 12));
		// The table sits outside a scroll pane, which would normally show its header, so the
		// header is placed above it in the panel by hand.
		JTableHeader tableHeader = tableGrpHdr.getTableHeader();
		tableHeader.setFont(new Font("Neo Sans Medium", Font.PLAIN, 12));
		tableHeader.setAlignmentY(Component.CENTER_ALIGNMENT);
		tableHeader.setBackground(Color.LIGHT_GRAY);
		tableGrpHdr.setForeground(Color.BLUE);
		panelCabecera.add(tableHeader, BorderLayout.NORTH);
		panelCabecera.add(tableGrpHdr, BorderLayout.CENTER);

		tabbedPanePmtInfs = new JTabbedPane(JTabbedPane.TOP);
		tabbedPanePmtInfs.setOpaque(true);
		tabbedPanePmtInfs.setFont(new Font("Neo Sans Medium", Font.ITALIC, 12));
		tabbedPanePmtInfs.setForeground(Color.BLACK);
		
		panelButtons = new JPanel();
		panelButtonsLogicos = new JPanel();
		
		separator_botones = new JSeparator();
		separator_cabecera = new JSeparator();
		final JButton btnAcercaDe = new JButton("");
		btnAcercaDe.setForeground(Color.WHITE);
		btnAcercaDe.setToolTipText("Acerca de...");
		btnAcercaDe.setPreferredSize(new Dimension(39, 39));

		JButton btnAnterior = new JButton("Anterior");
		btnAnterior.setFont(new Font("Neo Sans Medium", Font.PLAIN, 11));
		JButton btnSiguiente = new JButton("Siguiente");
		btnSiguiente.setFont(new Font("Neo Sans Medium", Font.PLAIN, 11));
		final JProgressBar progressBar = new JProgressBar();
		progressBar.setPreferredSize(new Dimension(146, 23));
		progressBar.setFont(new Font("Neo Sans Medium", Font.PLAIN, 11));
		progressBar.setMaximum(numFicheros);
		progressBar.setMinimum(0);
		// Value 1 out of a maximum of numFicheros stands for the first document; navigation later
		// sets docActual + 1, so the second of three shows value 2 and the text Fichero lógico
		// 2/3.
		progressBar.setValue(1);
		progressBar.setStringPainted(true);
		progressBar.setString("Fichero lógico " + (docActual+1) + "/" + numFicheros);
		progressBar.setVisible(true);
		// With one document or none there is nothing to step through, so Back, the progress bar
		// and Next are hidden.
		if (numFicheros <= 1)
			{btnAnterior.setVisible(false); progressBar.setVisible(false); btnSiguiente.setVisible(false); }
		
		// The header panel, the tabbed pane, two separators and the two button rows stack
		// vertically, with the about button beside the button rows; the vertical group fixes the
		// tabbed pane at a height of 349.
		GroupLayout gl_contentPane = new GroupLayout(contentPane);
		gl_contentPane.setHorizontalGroup(
			gl_contentPane.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addGroup(gl_contentPane.createSequentialGroup()
					.addGroup(gl_contentPane.createParallelGroup(GroupLayout.Alignment.TRAILING)
						.addGroup(gl_contentPane.createSequentialGroup()
							.addGap(10)
							.addComponent(panelCabecera, GroupLayout.DEFAULT_SIZE, 954, Short.MAX_VALUE))
						.addGroup(gl_contentPane.createSequentialGroup()
							.addGroup(gl_contentPane.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addGroup(gl_contentPane.createSequentialGroup()
									.addGap(87)
									.addComponent(panelButtonsLogicos, GroupLayout.DEFAULT_SIZE, 810, Short.MAX_VALUE)
									.addGap(28))
								.addGroup(gl_contentPane.createSequentialGroup()
									.addGap(87)
									.addComponent(panelButtons, GroupLayout.DEFAULT_SIZE, 810, Short.MAX_VALUE)
									.addGap(28)))
							.addComponent(btnAcercaDe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap())
				.addGroup(gl_contentPane.createSequentialGroup()
					.addGap(15)
					.addComponent(separator_botones, GroupLayout.DEFAULT_SIZE, 954, Short.MAX_VALUE)
					.addGap(5))
				.addGroup(gl_contentPane.createSequentialGroup()
					.addContainerGap()
					.addComponent(tabbedPanePmtInfs, GroupLayout.DEFAULT_SIZE, 964, Short.MAX_VALUE)
					.addContainerGap())
				.addGroup(gl_contentPane.createSequentialGroup()
					.addGap(15)
					.addComponent(separator_cabecera, GroupLayout.DEFAULT_SIZE, 954, Short.MAX_VALUE)
					.addGap(5))
		);
		gl_contentPane.setVerticalGroup(
			gl_contentPane.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(gl_contentPane.createSequentialGroup()
					.addGap(12)
					.addComponent(panelCabecera, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
					.addComponent(separator_cabecera, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(12)
					.addComponent(tabbedPanePmtInfs, GroupLayout.PREFERRED_SIZE, 349, GroupLayout.PREFERRED_SIZE)
					.addGap(10)
					.addComponent(separator_botones, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(gl_contentPane.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(gl_contentPane.createSequentialGroup()
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(panelButtons, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
							.addComponent(panelButtonsLogicos, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE))
						.addComponent(btnAcercaDe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(15))
		);
		
		// Firmar is the only control in this frame whose result is exit status 0; a click or Enter
		// both end the process.
		btnFirmar = new JButton("Firmar");
		btnFirmar.addKeyListener(new KeyAdapter() {
			// Enter while this button has focus exits with status 0, like a click.
			@Override
			public void keyPressed(KeyEvent arg0) {
				if (arg0.getKeyCode() == KeyEvent.VK_ENTER)
					System.exit(0);
			}
		});
		btnFirmar.setFont(new Font("Neo Sans Medium", Font.PLAIN, 11));
		btnFirmar.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				System.exit(0);
			}
		});
		btnCancelar = new JButton("Cancelar");
		btnCancelar.setFont(new Font("Neo Sans Medium", Font.PLAIN, 11));
		// Enter while this button has focus exits with status 1, like a click.
		btnCancelar.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent arg0) {
				if (arg0.getKeyCode() == KeyEvent.VK_ENTER)
					System.exit(1);
			}
		});
		btnCancelar.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				System.exit(1);
			}
		});
		
		panelButtons.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		// Starts hidden and disabled, and getjBtnErrores gives callers access to change that.
		// While disabled, the focus policy skips it.
		btnErrores = new JButton("Errores");
		btnErrores.setVisible(false);
		btnErrores.setForeground(Color.RED);
		btnErrores.setEnabled(false);
		btnErrores.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent arg0) {
				if (arg0.getKeyCode() == KeyEvent.VK_ENTER) {
					// Each press opens a new error window filled with the current strTituloErrores
					// and strErrores, so texts set after construction are the ones shown.
					JFrameError error = new JFrameError();
					error.setTitle(strTituloErrores);
					error.getjTextAreaErr().setText(getStrErrores());
					error.setLocation(100, 100);
					error.setVisible(true);
				}
			}
		});
		btnErrores.setFont(new Font("Neo Sans Medium", Font.PLAIN, 11));
		btnErrores.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				JFrameError error = new JFrameError();
				error.setTitle(strTituloErrores);
				error.getjTextAreaErr().setText(getStrErrores());
				error.setLocation(100, 100);
				error.setVisible(true);
			}
		});
		panelButtons.add(btnErrores);
		// The label is also kept in strImporteMay; getStrImporteMax and setStrImporteMax read and
		// replace that field, not the button text.
		strImporteMay = "(*) Importe mayor";
		btnImporteMay = new JButton("(*) Importe mayor");
		btnImporteMay.setForeground(Color.BLUE);
		btnImporteMay.setFont(new Font("Neo Sans Medium", Font.PLAIN, 11));
		btnImporteMay.setToolTipText("Pulse para ver el importe mayor del documento. Si el valor se repitiera en otros bloques, se accederá con pulsaciones sucesivas.");
		btnImporteMay.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Each press shows the next place of the document's largest amount, wrapping from
				// the last to the first; the first press on a document shows its first place.
				if (docActual < coordsMaxImp.size() && !coordsMaxImp.get(docActual).isEmpty()) {
					if (docMaxImp != docActual) {
						docMaxImp = docActual;
						entradaMaxImp = -1;
					}
					// With three stored places, successive presses select entries 0, 1 and 2, then
					// (2 + 1) % 3 = 0 again.
					entradaMaxImp = (entradaMaxImp + 1) % coordsMaxImp.get(docActual).size();
					Point coords = coordsMaxImp.get(docActual).get(entradaMaxImp);
					// The tab is selected first so its table is on screen before the row is
					// selected and scrolled into view.
					tabbedPanePmtInfs.setSelectedIndex(coords.x);
					JTable tabla = ((JPanelPestanasPmtInf) tabbedPanePmtInfs.getComponentAt(coords.x)).getjTableCdtrTrfTxInf();
					// The table can be sorted: the stored row is a model row.
					int fila = tabla.convertRowIndexToView(coords.y);
					tabla.setRowSelectionInterval(fila, fila);
					tabla.scrollRectToVisible(tabla.getCellRect(fila, 0, true));
				}
			}
		});

		panelButtons.add(btnImporteMay);

		JButton btnPDFResumen = new JButton("Generar PDF resumen");
		btnPDFResumen.setForeground(Color.BLUE);
		btnPDFResumen.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent arg0) {
				if (arg0.getKeyCode() == KeyEvent.VK_ENTER) {
					// Builds one list of lines from every summary. With more than one document,
					// each summary is preceded by a banner such as ___ FICHERO LÓGICO 2 DE 3 ___,
					// and every summary is followed by a blank line. Two summaries of three lines
					// give 2 × (1 + 3 + 1) = 10 lines; a single summary gets no banner, giving 3 +
					// 1 = 4.
					List <String> resumenes = new ArrayList<>();
					for (int i=0; i < strResumen.size(); i++) {
						if (strResumen.size() > 1)
							resumenes.add("___ FICHERO LÓGICO " + (i+1) + " DE " + numFicheros + " ___\n");
						resumenes.addAll(Arrays.asList(strResumen.get(i)));
						resumenes.add("\n");
					}
					// Sized to the list, so toArray fills this array instead of allocating
					// another.
					String[] res = new String [resumenes.size()];

					// Only a directory can be chosen, starting from the working directory;
					// deployPDF receives the input file's path, that directory, the lines, false
					// and the suffix -resumen. Cancelling the dialog writes nothing.
					JFileChooser chooser = new JFileChooser();
					chooser.setCurrentDirectory(new File("."));
					chooser.setDialogTitle("Directorio de destino");
					chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					chooser.setAcceptAllFileFilterUsed(false);

					if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
						ISOTransfRRHH.deployPDF (ISOTransfRRHH.ficheroEntrada.getPath(), chooser.getSelectedFile().getPath(), resumenes.toArray(res), false, "-resumen");
					}
				}
			}
		});
		btnPDFResumen.setFont(new Font("Neo Sans Medium", Font.PLAIN, 11));
		btnPDFResumen.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Same export as the Enter handler above, run on a click.
				List <String> resumenes = new ArrayList<>();
				for (int i=0; i < strResumen.size(); i++) {
					if (strResumen.size() > 1)
						resumenes.add("___ FICHERO LÓGICO " + (i+1) + " DE " + numFicheros + " ___\n");
					resumenes.addAll(Arrays.asList(strResumen.get(i)));
					resumenes.add("\n");
				}
				String[] res = new String [resumenes.size()];

				JFileChooser chooser = new JFileChooser();
				chooser.setCurrentDirectory(new File("."));
				chooser.setDialogTitle("Directorio de destino");
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				chooser.setAcceptAllFileFilterUsed(false);

				if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
					ISOTransfRRHH.deployPDF (ISOTransfRRHH.ficheroEntrada.getPath(), chooser.getSelectedFile().getPath(), resumenes.toArray(res), false, "-resumen");
				}
			}
		});
		panelButtons.add(btnPDFResumen);
		
		btnPDF = new JButton("Generar PDF");
		btnPDF.setForeground(Color.BLUE);
		btnPDF.setFont(new Font("Neo Sans Medium", Font.PLAIN, 11));
		btnPDF.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent arg0) {
				if (arg0.getKeyCode() == KeyEvent.VK_ENTER) {
					// Joins the detail lines of all documents end to end, with no banner or blank
					// line between them, unlike the summary export.
					List <String> detalles = new ArrayList<>();
					for (int i=0; i < strDetalle.size(); i++)
						detalles.addAll(Arrays.asList(strDetalle.get(i)));
					
					String[] dets = new String [detalles.size()];
					
					JFileChooser chooser = new JFileChooser();
					chooser.setCurrentDirectory(new File("."));
					chooser.setDialogTitle("Directorio de destino");
					chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					chooser.setAcceptAllFileFilterUsed(false);
					
					if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
						// This call passes true and the suffix -completo, where the summary export
						// passes false and -resumen.
						ISOTransfRRHH.deployPDF (ISOTransfRRHH.ficheroEntrada.getPath(), chooser.getSelectedFile().getPath(), detalles.toArray(dets), true, "-completo");
					}
				}
			}
		});
		btnPDF.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Same export as the Enter handler above, run on a click.
				List <String> detalles = new ArrayList<>();
				
				for (int i=0; i < strDetalle.size(); i++)
					detalles.addAll(Arrays.asList(strDetalle.get(i)));
				
				String[] dets = new String [detalles.size()];

				JFileChooser chooser = new JFileChooser();
				chooser.setCurrentDirectory(new File("."));
				chooser.setDialogTitle("Directorio de destino");
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				chooser.setAcceptAllFileFilterUsed(false);

				if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
					ISOTransfRRHH.deployPDF (ISOTransfRRHH.ficheroEntrada.getPath(), chooser.getSelectedFile().getPath(), detalles.toArray(dets), true, "-completo");
				}
			}
		});
		final JButton btnPDFLogico = new JButton("Generar PDF documento lógico");
		btnPDFLogico.setForeground(Color.BLUE);
		btnPDFLogico.setFont(new Font("Neo Sans Medium", Font.PLAIN, 11));
		// With one document or none the button is hidden, and the focus order below then leaves it
		// out.
		if (numFicheros <= 1) btnPDFLogico.setVisible(false);
		
		panelButtons.add(btnPDF);

        java.awt.Image img = new ImageIcon(this.getClass().getResource("/png/indra.png")).getImage();
        // The icon is scaled to 39x39 to match the about button's preferred size.
        java.awt.Image newimg = img.getScaledInstance( 39, 39,  java.awt.Image.SCALE_SMOOTH );
		btnPDFLogico.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent arg0) {
				if (arg0.getKeyCode() == KeyEvent.VK_ENTER) {
					JFileChooser chooser = new JFileChooser();
					chooser.setCurrentDirectory(new File("."));
					chooser.setDialogTitle("Directorio de destino");
					chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					chooser.setAcceptAllFileFilterUsed(false);
					
					if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
						// Exports only the document on screen: for docActual 1 of 3 the suffix is
						// -2de3. strDetalle must already hold an entry for that document.
						ISOTransfRRHH.deployPDF (ISOTransfRRHH.ficheroEntrada.getPath(), chooser.getSelectedFile().getPath(), strDetalle.get(docActual), true, "-" + (docActual + 1 ) + "de" + numFicheros);
					}
				}
			}
		});
		btnPDFLogico.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Same per-document export as the Enter handler above, run on a click.
				JFileChooser chooser = new JFileChooser();
				chooser.setCurrentDirectory(new File("."));
				chooser.setDialogTitle("Directorio de destino");
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				chooser.setAcceptAllFileFilterUsed(false);

				if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
					ISOTransfRRHH.deployPDF (ISOTransfRRHH.ficheroEntrada.getPath(), chooser.getSelectedFile().getPath(), strDetalle.get(docActual), true, "-" + (docActual + 1 ) + "de" + numFicheros);
				}
			}
		});
		panelButtons.add(btnPDFLogico);

		panelButtons.add(btnFirmar);
		panelButtons.add(btnCancelar);
		
		
		btnAcercaDe.setIcon(new ImageIcon(newimg));
		btnAcercaDe.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent arg0) {
				if (arg0.getKeyCode() == KeyEvent.VK_ENTER) {
		        	// Each press builds a new about box placed relative to the content pane.
		        	AboutBox ab = new AboutBox();
		        	ab.setLocationRelativeTo(contentPane);
					ab.pack();
		        	ab.setVisible(true);
				}
			}
		});
		btnAcercaDe.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
	        	AboutBox ab = new AboutBox();
	        	ab.setLocationRelativeTo(contentPane);
				ab.pack();
	        	ab.setVisible(true);
			}
		});

		btnAnterior.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent arg0) {
				if (arg0.getKeyCode() == KeyEvent.VK_ENTER) {
					// Steps back with wraparound: from document 0 of 3 it moves to 2.
					docActual--;
					if (docActual < 0)
						docActual = numFicheros - 1;
					// The view switches only if a header model was saved for the target document;
					// docActual has already moved in either case.
					if (models_cab[docActual] != null) {
						tableGrpHdr.setModel(models_cab[docActual]);
						// Tabs are rebuilt from the panels stored for this document; null slots
						// are skipped, so there can be fewer tabs than array entries.
						tabbedPanePmtInfs.removeAll();
				    	for (int i=0; i < tabsList.get(docActual).length; i++) {
				  			if (tabsList.get(docActual)[i] != null) {
					  			// The Enter-key path titles tabs from strNombrePest, as the click
					  			// path does.
					  			tabbedPanePmtInfs.addTab (strNombrePest.get(docActual)[i], tabsList.get(docActual)[i]);
					  			tabbedPanePmtInfs.setComponentAt(i , tabsList.get(docActual)[i]);
				  			}
				    	}
				    	// Runs after the tabs are added, because resaltarMaxImp finds tabs by the
				    	// stored indices and appends (*) to their titles.
				    	resaltarMaxImp (docActual);
						tabbedPanePmtInfs.updateUI();
						int columnCount = tableGrpHdr.getColumnCount();
						// The centring renderer goes on every column first; when this document has
						// error cells, the error renderer then replaces it on all columns, so the
						// error renderer is the one in effect.
						centerRenderer.setHorizontalAlignment( SwingConstants.CENTER );
						for (int i=0; i < columnCount; i++)
							tableGrpHdr.getColumnModel().getColumn(i).setCellRenderer( centerRenderer );
						
						if (celdasErrorGrp.containsKey(docActual)) {
					    	for (int nColumn = 0; nColumn < getjTableGrpHdr().getColumnCount(); nColumn++) {
					    		getjTableGrpHdr().getColumnModel().getColumn(nColumn).setCellRenderer(new RenderCeldasError (celdasErrorGrp.get(docActual)));
					    	}
				    	}
				    	// Progress shows the 1-based position, for example 3 when docActual is 2.
				    	progressBar.setValue(docActual + 1);
				    	progressBar.setString("Fichero lógico "+ (docActual + 1) + "/" + numFicheros);
						// Header and panel are refreshed so the swapped model and renderers are
						// painted.
						tableHeader.updateUI();
						panelCabecera.updateUI();
					} else {
						System.out.println("No es posible mostrar el documento " + docActual);
					}
				}
			}
		});
		
		// Click version of the Enter handler above; it adds each tab with addTab alone.
		btnAnterior.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				docActual--;
				if (docActual < 0)
					docActual = numFicheros - 1;
				if (models_cab[docActual] != null) {
					tableGrpHdr.setModel(models_cab[docActual]);
					tabbedPanePmtInfs.removeAll();
			    	for (int i=0; i < tabsList.get(docActual).length; i++) {
			  			if (tabsList.get(docActual)[i] != null) {
				  			tabbedPanePmtInfs.addTab (strNombrePest.get(docActual)[i], tabsList.get(docActual)[i]);
			  			}
			    	}
			    	resaltarMaxImp (docActual);
					tabbedPanePmtInfs.updateUI();
					int columnCount = tableGrpHdr.getColumnCount();
					centerRenderer.setHorizontalAlignment( SwingConstants.CENTER );
					for (int i=0; i < columnCount; i++)
						tableGrpHdr.getColumnModel().getColumn(i).setCellRenderer( centerRenderer );
					
					if (celdasErrorGrp.containsKey(docActual)) {
				    	for (int nColumn = 0; nColumn < getjTableGrpHdr().getColumnCount(); nColumn++) {
				    		getjTableGrpHdr().getColumnModel().getColumn(nColumn).setCellRenderer(new RenderCeldasError (celdasErrorGrp.get(docActual)));
				    	}
			    	}
			    	progressBar.setValue(docActual + 1);
			    	progressBar.setString("Fichero lógico " + (docActual + 1) + "/" + numFicheros);
					tableHeader.updateUI();
					panelCabecera.updateUI();
				} else {
					System.out.println("No es posible mostrar el documento " + docActual);
				}
			}
		});

		
		btnSiguiente.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent arg0) {
				if (arg0.getKeyCode() == KeyEvent.VK_ENTER) {
					// Steps forward with wraparound: from document 2 of 3 it moves to 0.
					docActual++;
					if (docActual >= numFicheros)
						docActual = 0;
					// Besides the header model, this direction also requires a stored tab array
					// for the target document before switching.
					if (models_cab[docActual] != null && tabsList.get(docActual) != null) {
						tableGrpHdr.setModel(models_cab[docActual]);
						tabbedPanePmtInfs.removeAll();
				    	for (int i=0; i < tabsList.get(docActual).length; i++) {
				  			if (tabsList.get(docActual)[i] != null) {
					  			tabbedPanePmtInfs.addTab (strNombrePest.get(docActual)[i], tabsList.get(docActual)[i]);
					  			tabbedPanePmtInfs.setComponentAt(i , tabsList.get(docActual)[i]);
				  			}
				    	}
				    	resaltarMaxImp (docActual);
						tabbedPanePmtInfs.updateUI();
						int columnCount = tableGrpHdr.getColumnCount();
						centerRenderer.setHorizontalAlignment( SwingConstants.CENTER );
						for (int i=0; i < columnCount; i++)
							tableGrpHdr.getColumnModel().getColumn(i).setCellRenderer( centerRenderer );
						
						if (celdasErrorGrp.containsKey(docActual)) {
					    	for (int nColumn = 0; nColumn < getjTableGrpHdr().getColumnCount(); nColumn++) {
					    		getjTableGrpHdr().getColumnModel().getColumn(nColumn).setCellRenderer(new RenderCeldasError (celdasErrorGrp.get(docActual)));
					    	}
				    	}
				    	progressBar.setValue(docActual + 1);
				    	progressBar.setString("Fichero lógico " + (docActual + 1) + "/" + numFicheros);
						tableHeader.updateUI();
						panelCabecera.updateUI();
					} else {
						System.out.println("No es posible mostrar el documento " + docActual);
					}
				}
			}
		});
		
		// Click version of the Enter handler above; it adds each tab with addTab alone.
		btnSiguiente.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				docActual++;
				if (docActual >= numFicheros)
					docActual = 0;
				if (models_cab[docActual] != null && tabsList.get(docActual) != null) {
					tableGrpHdr.setModel(models_cab[docActual]);
					tabbedPanePmtInfs.removeAll();
			    	for (int i=0; i < tabsList.get(docActual).length; i++) {
			  			if (tabsList.get(docActual)[i] != null) {
				  			tabbedPanePmtInfs.addTab (strNombrePest.get(docActual)[i], tabsList.get(docActual)[i]);
			  			}
			    	}
			    	resaltarMaxImp (docActual);
					tabbedPanePmtInfs.updateUI();
					int columnCount = tableGrpHdr.getColumnCount();
					centerRenderer.setHorizontalAlignment( SwingConstants.CENTER );
					for (int i=0; i < columnCount; i++)
						tableGrpHdr.getColumnModel().getColumn(i).setCellRenderer( centerRenderer );
					
					if (celdasErrorGrp.containsKey(docActual)) {
				    	for (int nColumn = 0; nColumn < getjTableGrpHdr().getColumnCount(); nColumn++) {
				    		getjTableGrpHdr().getColumnModel().getColumn(nColumn).setCellRenderer(new RenderCeldasError (celdasErrorGrp.get(docActual)));
				    	}
			    	}
			    	progressBar.setValue(docActual + 1);
			    	progressBar.setString("Fichero lógico " + (docActual + 1) + "/" + numFicheros);
					tableHeader.updateUI();
					panelCabecera.updateUI();
				} else {
					System.out.println("No es posible mostrar el documento " + docActual);
				}
			}
		});

		panelButtonsLogicos.add(btnAnterior);
		panelButtonsLogicos.add(progressBar);
		panelButtonsLogicos.add(btnSiguiente);
		// With honorsVisibility false, the layout sizes components the same way whether they are
		// visible or hidden, so window geometry does not change with the document count.
		gl_contentPane.setHonorsVisibility(false);
		contentPane.setLayout(gl_contentPane);
		
		//Will hold our order of components
        Vector<Component> order = new Vector<>(7);
        //Sets the components in the order we want them visited
        order.add(tabbedPanePmtInfs);
        // btnErrores is listed even while it is disabled; the policy skips disabled entries when
        // stepping.
        order.add(btnErrores);
        order.add(btnPDFResumen);
        order.add(btnPDF);
        // Optional controls are listed only when visible. With one document the cycle has seven
        // entries: tabbed pane, Errores, both PDF buttons, Firmar, Cancelar and the about button;
        // with several documents it has ten.
        if (btnPDFLogico.isVisible()) order.add(btnPDFLogico);
        order.add(btnFirmar);
        order.add(btnCancelar);
        if (btnAnterior.isVisible()) order.add(btnAnterior);
        if (btnSiguiente.isVisible()) order.add(btnSiguiente);
        order.add(btnAcercaDe);
        
        //Sets up the FocusTraversalPolicy for the contentPane
        newPolicy = new MyOwnFocusTraversalPolicy(order);
        contentPane.setFocusTraversalPolicy(newPolicy);
        setFocusTraversalPolicy(newPolicy);
	}
	
	/**
     * @return the jTableGrpHdr
     */
    public JTable getjTableGrpHdr() {
        return tableGrpHdr;
    }

    /**
     * @return the jTabbedPanePmtInf
     */
    public JTabbedPane getjTabbedPanePmtInf() {
        return tabbedPanePmtInfs;
        
    }

    /**
     * @return the jPanelTabbedPane
     */
    public JPanel getjPanelTabbedPane() {
        return panelTabbedPane;
    }
    
    public JPanel otroJPanelTabbedPane () {
        JPanel nuevoJP = new JPanel ();
        
        return nuevoJP;
    }
	
    /**
     * Called from the header table's mouse listener with the table as event source. Off the rows,
     * rowAtPoint gives -1, so getValueAt throws; that, like a null cell value, ends in the catch,
     * and the null result clears the tip.
     */
    public String getToolTipText (MouseEvent e) {
        String tip = null;
        java.awt.Point p = e.getPoint();
        int rowIndex = ((JTable) e.getSource()).rowAtPoint(p);
        int colIndex = ((JTable) e.getSource()).columnAtPoint(p);
        
        try {
          tip = ((JTable) e.getSource()).getValueAt(rowIndex, colIndex).toString();
       } catch (RuntimeException e1) {
           //catch null pointer exception if mouse is over an empty line
       }
       return tip;
    }
        
    /**
     * Header model in use until navigation installs a saved one; isCellEditable returning false
     * makes every cell read-only.
     */
    DefaultTableModel tableModelGrp = new DefaultTableModel() {
		private static final long serialVersionUID = 1L;

		@Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private JButton btnImporteMay;

    public JButton getjBtnFirmar() {
    	return btnFirmar;
    }

    public JButton getjBtnCancelar() {
    	return btnCancelar;
    }

    public JButton getjBtnErrores() {
    	return btnErrores;
    }

	/**
	 * @param strTitErr the strTituloErrores to set
	 */
	public void setStrTituloErrores(String strTitErr) {
		this.strTituloErrores = strTitErr;
	}

	/**
	 * @param strRsmn the strResumen to set
	 */
	public void setStrResumen(String[] strRsmn) {
		// Appends one summary per call; calls must come once per document in document order, since
		// the summary export numbers banners by list position.
		this.strResumen.add(strRsmn);
	}

	/**
	 * @param strDet the strDetalle to set y @param strTitsDet títulos de cada bloque
	 */
	public void setStrDetalle(String[] strDet, String[] strTitsDet) {
		// Appends the detail lines and the block titles together, so both lists keep the same
		// length and the per-document export finds document n at position n.
		this.strDetalle.add(strDet);
		this.strTitulosDetalle.add(strTitsDet);
	}

	/**
	 * @return the strErrores
	 */
	public String getStrErrores() {
		return this.strErrores;
	}

	/**
	 * @param strErrores the strErrores to set
	 */
	public void setStrErrores(String strErrores) {
		this.strErrores = strErrores;
	}

	/**
	 * @param substring
	 */
	public void setStrNombreFichero(String substring) {
		this.strNombreFichero.add(substring);
	}

	/**
	 * @param nombres
	 * @param fichIndex
	 */
	public void setStrNombrePest(String[] nombres, int fichIndex) {
		// Appends; fichIndex is not consulted, so titles must arrive in document order to line up
		// with tabsList.
		strNombrePest.add(nombres);
	}
	
	/**
	 * @return the btnImporteMay
	 */
	public JButton getBtnImporteMay() {
		return btnImporteMay;
	}

	/**
	 * @param btnImporteMax the btnImporteMay to set
	 */
	public void setBtnImporteMay(JButton btnImporteMax) {
		// Replaces the field only; the button already placed in panelButtons keeps its place and
		// listener.
		this.btnImporteMay = btnImporteMax;
	}

	/**
	 * @return the strImporteMay
	 */
	public String getStrImporteMax() {
		return strImporteMay;
	}

	/**
	 * @param strImporteMax the strImporteMay to set
	 */
	public void setStrImporteMax(String strImporteMax) {
		this.strImporteMay = strImporteMax;
	}

	/**
	 * @param model
	 * @param index
	 */
	public void saveModels(DefaultTableModel model, int index) {
		// Stores by index, which must lie between 0 and numFicheros - 1, or the array store throws
		// ArrayIndexOutOfBoundsException.
		models_cab[index] = model;
	}

	/**
	 * @param jPPPI
	 * @param index
	 */
	public void saveTabs(JPanelPestanasPmtInf[] jPPPI, int index) {
		// Appends in call order and does not use index, so calls must come once per document in
		// document order.
		tabsList.add (jPPPI);
	}

	/**
	 * @param numDoc
	 */
	public void resaltarMaxImp(int numDoc) {
        // One renderer instance serves every marked table. coordsMaxImp must already hold an entry
        // for numDoc, and the tabs must already be in the pane, because each point's x is looked
        // up there.
        TableCellRenderer ren = new RenderImporteMayor();

		for (int i=0; i < coordsMaxImp.get(numDoc).size(); i++) {
	        // The x of each stored point is a tab index. The tab at that index must be a
	        // JPanelPestanasPmtInf, or the cast fails.
	        JPanelPestanasPmtInf pestañaAux = (JPanelPestanasPmtInf) this.getjTabbedPanePmtInf().getComponent(coordsMaxImp.get(numDoc).get(i).x);
	        JTable tablaPestañaAux = pestañaAux.getjTableCdtrTrfTxInf();

        	// The static current amount is set from this document's slot in importeMayorFicheros
        	// before the renderer is installed.
        	ISOTransfRRHH.importeMayor = ISOTransfRRHH.importeMayorFicheros[numDoc];
    		// Uses the first column whose name starts with Importe and falls back to that plain
    		// name; getColumn throws IllegalArgumentException when no column matches.
    		String strColumnaImporteNm = "Importe";
    		for (int nC = 0; nC < tablaPestañaAux.getColumnCount(); nC++) {
    			if (tablaPestañaAux.getColumnName(nC).startsWith("Importe")) {
    				strColumnaImporteNm = tablaPestañaAux.getColumnName(nC);
    				break;
    			}
    		}
        	tablaPestañaAux.getColumn(strColumnaImporteNm).setCellRenderer(ren);
            String titlePest = this.getjTabbedPanePmtInf().getTitleAt(coordsMaxImp.get(numDoc).get(i).x);
            // The star check stops repeated calls, or several places in one tab, from adding the
            // mark twice: a title X becomes X (*) once and then stays that way.
            if (!titlePest.contains("*")) {
	            this.getjTabbedPanePmtInf().setTitleAt(coordsMaxImp.get(numDoc).get(i).x, titlePest + " (*)");
	            this.getjTabbedPanePmtInf().setToolTipTextAt(coordsMaxImp.get(numDoc).get(i).x, "(*) En este bloque se encuentra el importe mayor del documento (destacado en verde).");
            }
		}
	}
	
	/**
	 * @param coords
	 * @param numFich
	 */
	public void saveCoordsMaxImp(List<Point> coords, int numFich) {
        // Appends; numFich is not used, so calls must come in document order for
        // coordsMaxImp.get(n) to belong to document n.
        coordsMaxImp.add(coords);
        
	}

    /**
     * Gives focus from a fixed list, wrapping at both ends and skipping disabled components.
     */
    static public class MyOwnFocusTraversalPolicy extends FocusTraversalPolicy {
        Vector<Component> order;

        public MyOwnFocusTraversalPolicy(Vector<Component> order) {
            //We use copy constructor to keep the order's original data safe.
            this.order = new Vector<>(order.size());
            this.order.addAll(order);
        }

        // Skips disabled components
        public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
        	// Tries the entries after aComponent one at a time with wraparound until an enabled
        	// one is found; if aComponent is not listed, indexOf gives -1 and the first try is
        	// entry 0. With btnErrores disabled, the step from the tabbed pane tries index 1,
        	// skips it and returns index 2. At least one entry must be enabled for the loop to
        	// stop.
        	int n = 0, idx = 0;
        	do {
		        n++;
		        idx = (order.indexOf(aComponent)+n) % order.size();	
        	} while (!order.get(idx).isEnabled());
			return order.get(idx);
		}

        public Component getComponentBefore(Container focusCycleRoot, Component aComponent) {
            // Steps back, skipping disabled entries as getComponentAfter does, and wraps from the
            // first entry to the last. If aComponent is not in the list, -1 - 1 = -2 is below
            // zero, so the walk starts at the last entry.
            int idx = order.indexOf(aComponent);
            do {
                idx--;
                if (idx < 0) {
                    idx = order.size() - 1;
                }
            } while (!order.get(idx).isEnabled());
            return order.get(idx);
        }

        /**
         * The default and first components are both entry 0, the tabbed pane; the last component
         * is the about button, which is added last.
         */
        public Component getDefaultComponent(Container focusCycleRoot) {
            return order.get(0);
        }

        public Component getLastComponent(Container focusCycleRoot) {
            return order.lastElement();
        }

        public Component getFirstComponent(Container focusCycleRoot) {
            return order.get(0);
        }
    }

}
