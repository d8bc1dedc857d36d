/*
 * An error window whose read-only text area shows a message under a "Descripción" label, with an
 * "Aceptar" button that closes it. Callers get the text area through the getter, fill it and show
 * the frame; main opens an empty one on the event thread.
 */
package main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class JFrameError extends JFrame {

	private static final long serialVersionUID = 1L;
	private JButton jButtonAceptarError;
	private JLabel jLabelDescrip;
	private JPanel jPanelBotones;
	private JPanel jPanelDescripcion;
	private JScrollPane jScrollPaneErr;
	private JTextArea	jTextAreaErr;

	/** Creates new form JFrameError */
	public JFrameError() {
		initComponents();
	}
    
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		this.jPanelBotones = new javax.swing.JPanel();
		this.jButtonAceptarError = new javax.swing.JButton();
		this.jPanelDescripcion = new javax.swing.JPanel();
		this.jLabelDescrip = new javax.swing.JLabel();
		// The bounds set here and on the text area have no effect once the BorderLayout places
		// them.
		this.jLabelDescrip.setBounds(new Rectangle(5, 0, 0, 0));
		this.jLabelDescrip.setAlignmentX(1.0f);
		this.jScrollPaneErr = new javax.swing.JScrollPane();
		jTextAreaErr = new JTextArea();
		jTextAreaErr.setBounds(new Rectangle(10, 0, 0, 0));
		jTextAreaErr.setMargin(new Insets(5, 10, 2, 5));
		jTextAreaErr.setWrapStyleWord(true);
		jTextAreaErr.setLineWrap(true);
		// The text area wraps at word boundaries and can't be edited.
		jTextAreaErr.setEditable(false);
		
		setMinimumSize(new Dimension(800, 300));
		jTextAreaErr.setFont(new Font("Neo Sans Medium", Font.PLAIN, 12));
		
		jButtonAceptarError.setText("Aceptar");
		// Any Throwable from the button handler is caught and printed, so a failure never reaches
		// the event thread.
		jButtonAceptarError.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					jButtonAceptarErrorActionPerformed(evt);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});

		jPanelBotones.add(jButtonAceptarError);

		getContentPane().add(jPanelBotones, BorderLayout.SOUTH);
      
		jPanelDescripcion.setLayout(new BorderLayout());

		jLabelDescrip.setFont(new Font("Neo Sans Medium", Font.PLAIN, 11));
		jLabelDescrip.setHorizontalAlignment(SwingConstants.LEFT);
		jLabelDescrip.setText("    Descripción:");
		jLabelDescrip.setVerticalTextPosition(SwingConstants.TOP);
		jPanelDescripcion.add(jLabelDescrip, BorderLayout.NORTH);

		// Disabling the area blocks selection and focus; the disabled text colour is set to black
		// so the message stays readable.
		jTextAreaErr.setEnabled(false);
		jTextAreaErr.setDisabledTextColor(Color.BLACK);
		jScrollPaneErr.setViewportView(jTextAreaErr);

		jPanelDescripcion.add(jScrollPaneErr, BorderLayout.CENTER);

		getContentPane().add(jPanelDescripcion, BorderLayout.CENTER);

		setIconImage(new ImageIcon(this.getClass().getResource("/png/indra.png")).getImage());
		
		// Sizes the frame to its contents, but never below the 800x300 minimum set above.
		pack();	
		// Called after pack(), so the centering uses the frame's final size.
		setLocationRelativeTo(null);  //Me centra la ventana 
	}

	/**
	 * Closing releases the window's resources; the frame is not reused afterwards.
	 */
	private void jButtonAceptarErrorActionPerformed(ActionEvent evt) throws Throwable {
		dispose();
	}

	/**
	 * Método para ejecutar la ventana
	 */
	public static void main(String args[]) {
		// Creates and shows the frame on the event dispatch thread, as Swing needs.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new JFrameError().setVisible(true);
			}
		});
	}

	/**
	 * Getter para jTextAreaErr
	 *
	 * @return jTextAreaErr
	 */
	public JTextArea getjTextAreaErr() {
		// Returns the area shown in the scroll pane; setting its text changes what the window
		// displays.
		return jTextAreaErr;
	}

	/**
	 * Setter para jTextAreaErr
	 *
	 * @param jTextArea
	 */
	public void setjTextAreaErr(JTextArea jTextArea) {
		// Replaces only the field; the scroll pane keeps showing the area it was given in
		// initComponents.
		this.jTextAreaErr = jTextArea;
	}
}
