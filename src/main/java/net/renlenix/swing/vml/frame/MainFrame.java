/*
 * Application main frame: titled with the application name message, decorated, sized from the
 * origin to RESOLUTION, and ending the JVM when the user closes it. RESOLUTION is computed once
 * when the class loads, with the screen size passed as the default for each dimension.
 */
package net.renlenix.swing.vml.frame;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.tools.configuration.Configuration;
import net.renlenix.utils.MultiMessages;
import net.renlenix.viewml.annotations.VElement;

/**
 * The Class MainFrame.
 */
@VElement("mainFrame")
public class MainFrame extends Frame {
	/** The Constant RESOLUTION. It's either the configuration value or the default screen one */
	public static final Dimension RESOLUTION = new Dimension(Configuration.getInteger("Application.resolution.width", 
			Toolkit.getDefaultToolkit().getScreenSize().width), 
			Configuration.getInteger("Application.resolution.height", 
					Toolkit.getDefaultToolkit().getScreenSize().height));

	private static final long serialVersionUID = 1L;

	/** The windows listener. */
	private WindowListener _wl = new WindowAdapter() {
		/*
		 * (non-Javadoc)
		 * 
		 * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
		 */
		@Override
		public void windowClosing(WindowEvent e) {
			// The base frame ignores close requests, so this listener is what exits;
			// getWindowsListener returns it so callers can remove or reuse it.
			System.exit(0);
		}
	};

	/**
	 * Instantiates a new main frame.
	 *
	 */
	public MainFrame() {
		super(MultiMessages.get("Application.name"));	
		addWindowListener(_wl);
		setDecorated(true);
		setLayout(new PercentLayout());
		setBounds(0, 0, RESOLUTION.width, RESOLUTION.height);
	}

	/**
	 * Gets the windows listener.
	 * @return the windows listener
	 */
	public WindowListener getWindowsListener()
	{
		return(_wl);
	}
}
