/*
 * A JFrame built from the "frame" markup element, whose title comes from MultiMessages and whose
 * content pane uses PercentLayout. It holds one ColorSpace shared by all frames, built on first
 * use from a configured color. Each JComponent added with a constraint receives it as the
 * "colorSpace" client property. Child elements are added to the content pane when they end.
 */
package net.renlenix.swing.vml.frame;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JFrame;

import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.misc.ColorSpace;
import net.renlenix.swing.vml.BaseSwingHandler;
import net.renlenix.utils.MultiMessages;
import net.renlenix.viewml.annotations.VAttribute;
import net.renlenix.viewml.annotations.VElement;
import net.renlenix.viewml.annotations.VEnd;

/**
 * The Class Frame.
 */
@VElement("frame")
public class Frame extends JFrame {

	private static final long serialVersionUID = 1L;
	private static ColorSpace colorSpace = null;

	/**
	 * Instantiates a new frame.
	 *
	 * @param title the frame title
	 */
	public Frame(String title) {
		super(MultiMessages.get(title));

		// Closing the window does nothing unless a listener handles it, as MainFrame does.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setUndecorated(false);
		setLayout(new PercentLayout());
	}

	/**
	 * Sets the full screen.
	 *
	 * @param flag true if in full screen
	 */
	@VAttribute("fullscreen")
	public void setFullScreen(boolean flag) {
		// setUndecorated only works while the frame is not displayable, so this attribute must be
		// applied before the frame is shown.
		if (flag) {
			setExtendedState(JFrame.MAXIMIZED_BOTH);
			setUndecorated(true);
		} else {
			setExtendedState(JFrame.NORMAL);
		}
	}
	
	@VAttribute("decorated")
	public void setDecorated(boolean decorated) {
		setUndecorated(!decorated);
	}
	
	@Override
	public void add(Component comp, Object constraint) {
		if (comp instanceof JComponent) {
			((JComponent) comp).putClientProperty("colorSpace", getColorSpace());
		}
		super.add(comp, constraint);
	}

	/**
	 * Gets the application color space.
	 *
	 * @return the color space object
	 */
	public static ColorSpace getColorSpace()
	{
		if (colorSpace == null)
		{
			// Two lookups: the message for the base key names another key, and that key's message
			// is the color text.
			Color color = getColorProperty(MultiMessages.get("Application.colorSpace.base"));	
			colorSpace = new ColorSpace(color);
		}
		return (colorSpace);
	}

	/**
	 * Gets a color from a given property.
	 *
	 * @param name the property name
	 * @return the color. GRAY is returned if color cannot be found
	 */
	public static Color getColorProperty(String name) {
		Color ret = Color.GRAY;
		String key = MultiMessages.get(name).trim();
		try
		{
			// Color.decode accepts forms such as "#FF8800" or "0xFF8800"; anything else leaves
			// GRAY.
			ret = Color.decode(key);
		}
		catch (NumberFormatException exception)
		{
			System.out.println("Bad color found : "+ MultiMessages.get(key));
		}
		return ret;
	}

	@VEnd
	private void endComponent(BaseSwingHandler handler) {
		((JComponent) handler.getElement()).putClientProperty("colorSpace", getColorSpace());
		BaseSwingHandler.addComponent((JComponent) getContentPane(), handler);
	}

}
