package main;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class AboutBox extends JFrame {

	private static final long serialVersionUID = 1L;

	protected JLabel	lbNomProg;

	private JLabel labelVersion;
	private JLabel labelCopyright;
	private JLabel labelFechaCompil;
	private JLabel labelIcon;

	/**
	 * Constructor por defecto
	 */
	public AboutBox() {
		// The title starts empty and is set a few lines below, once the program name label exists.
		super("");
		getContentPane().setFont(new Font("Neo Sans Medium", Font.PLAIN, 12));
		
		// Impide maximizar la ventana: vuelve al estado normal
		addWindowStateListener(new WindowStateListener() {
            public void windowStateChanged(WindowEvent e) {
                // Any attempt to maximize is undone at once, so the window stays at its laid-out
                // size.
                if(e.getNewState() == Frame.MAXIMIZED_BOTH) 
                    setExtendedState(Frame.NORMAL);
            }
        });

		setFont(new Font("Neo Sans Medium", Font.PLAIN, 12));

		// This label's text is the single source of the program name: the title, the version text
		// and the jar file name in the fallback below are all built from it.
		lbNomProg = new JLabel();
		lbNomProg.setText("ISOTransfRRHH");
		setTitle("Acerca de " + lbNomProg.getText());

		labelVersion = new JLabel();
		labelVersion.setForeground(Color.DARK_GRAY);
		labelVersion.setFont(new Font("Neo Sans Medium", Font.PLAIN, 12));
		labelVersion.setText(lbNomProg.getText() + " Versión 6.2.3");
		labelVersion.setBackground(SystemColor.menu);

		labelCopyright = new JLabel();
		labelCopyright.setForeground(Color.DARK_GRAY);
		labelCopyright.setFont(new Font("Neo Sans Medium", Font.PLAIN, 12));
		labelCopyright.setText("CopyRight (C) 2018 Empresa Ejemplo");
		labelCopyright.setBackground(SystemColor.menu);

		labelFechaCompil = new JLabel();
		labelFechaCompil.setForeground(Color.DARK_GRAY);
		labelFechaCompil.setFont(new Font("Neo Sans Medium", Font.PLAIN, 12));
    	
		// Day, abbreviated month name in the default locale, and two-digit year.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yy");

		// Stays null when the URI lookup throws URISyntaxException or the jar can't be opened; the
		// date is then left blank.
		Date fechaCompilacion = null;
		try {
			URI uri = this.getClass().getProtectionDomain().getCodeSource().getLocation().toURI();
			// A URI with a path (a class directory or a jar file) gives the modification time of
			// that file as the compile date.
			if (uri.getPath() != null){
				File classFile = new File(this.getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
				fechaCompilacion = new Date(classFile.lastModified());
			}else{
				JarFile jf = null;
				try {
					// Otherwise it opens a jar named after the program, resolved against the
					// working directory.
					jf = new JarFile(lbNomProg.getText() + ".jar");
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The jar's manifest entry timestamp stands in for the build time.
				if (jf != null) {
					ZipEntry manifest = jf.getEntry("META-INF/MANIFEST.MF");
					fechaCompilacion = new Date(manifest.getTime());
					jf.close();
				}
			}
		} catch (URISyntaxException | IOException e1) {
			e1.printStackTrace();
		}
		labelFechaCompil.setText("Fecha de compilación: " + (fechaCompilacion == null ? "" : sdf.format(fechaCompilacion)));
		labelFechaCompil.setBackground(SystemColor.menu);

		labelIcon = new JLabel("");
		// The image is scaled to 70x70 pixels with smooth scaling, so any size of source image
		// fits the icon column.
		Image img = new ImageIcon(this.getClass().getResource("/png/indra.png")).getImage();
		Image newimg = img.getScaledInstance( 70, 70,  java.awt.Image.SCALE_SMOOTH);
		labelIcon.setIcon(new ImageIcon(newimg));
		// Icon on the left, the three text labels stacked to its right; only the version and date
		// labels can widen when the window grows.
		GroupLayout groupLayout = new GroupLayout(getContentPane());
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(19)
					.addComponent(labelIcon)
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(labelCopyright, GroupLayout.PREFERRED_SIZE, 181, GroupLayout.PREFERRED_SIZE)
						.addComponent(labelVersion, GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
						.addComponent(labelFechaCompil, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addGap(24))
		);
		// The labels start 25 pixels down and the icon 35, so the icon sits roughly level with the
		// middle label.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(25)
							.addComponent(labelVersion, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
							.addComponent(labelCopyright, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
							.addComponent(labelFechaCompil, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(35)
							.addComponent(labelIcon)))
					.addContainerGap(25, Short.MAX_VALUE))
		);
		getContentPane().setLayout(groupLayout);

		// The same image resource is loaded again, unscaled, as the window icon.
		setIconImage(new ImageIcon(this.getClass().getResource("/png/indra.png")).getImage());

	}
}
