/*
 * A frame that polls a shared counter every half second, until it reaches 100, and shows it as a
 * percent in its own ProgressMonitor. Each tick queues an update that moves the monitor to the
 * counter's value.
 * Cancelling the monitor, or a counter of -1, ends the process.
 */
package main;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class ProgressMonitorDemo extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	ProgressMonitor pbar;
	/**
	 * Progress value from 0 to 100, read on each tick; -1 ends the program.
	 */
	int c = 0;

	public ProgressMonitorDemo() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Range 0 to 100, so c maps straight to a percent.
		pbar = new ProgressMonitor(this, "", "", 0,100);
		
		setSize(new Dimension(500, 100));
		
		setIconImage(new ImageIcon(this.getClass().getResource("/png/indra.png")).getImage());
		
		// The timer passes this frame as listener, so actionPerformed runs every 500 ms.
		Timer t = new Timer(500,this); 
		t.start();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		SwingUtilities.invokeLater(new Update());
		// The exit is checked after the update is queued, so the process can end before the update
		// runs.
		if (c==-1) Runtime.getRuntime().exit(0); 
		// At 100 the queued update closes the monitor, and the timer has nothing left to show.
		if (c==100) ((Timer) e.getSource()).stop();

	}
	 // swing is not thread safe, updates should happen on the EDT
	class Update implements Runnable {

		public void run() {
			// Cancelling ends the whole process with status 1, as Cancelar in the window does.
			if (pbar.isCanceled()) {
				pbar.close();
				System.exit(1);
			}
			pbar.setProgress(c);
			pbar.setNote("Completado... " + c + " %");
		}
	}

	public static void main(String arg[]) {
	}
}
