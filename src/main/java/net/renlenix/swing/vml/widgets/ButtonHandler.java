/*
 * Wraps a JButton that uses ButtonUI and maps the markup attributes action, message, text, tooltip
 * and icon onto it. A click first invokes the action that ActionsLoader resolved, then sends the
 * message through Messenger with the button as source; either may be unset. On every resize the
 * icon is rescaled to the button height, and the font is resized so the text fills the width left
 * beside the icon.
 */
package net.renlenix.swing.vml.widgets;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import net.renlenix.horizon.message.Messenger;
import net.renlenix.liteprops.Property;
import net.renlenix.swing.ui.ButtonUI;
import net.renlenix.swing.vml.BaseSwingHandler;
import net.renlenix.utils.exception.LntException;
import net.renlenix.viewml.VmlAction;
import net.renlenix.viewml.VmlException;
import net.renlenix.viewml.annotations.VAttribute;
import net.renlenix.viewml.annotations.VElement;
import net.renlenix.viewml.internal.ActionsLoader;

@VElement("button")
public class ButtonHandler extends BaseSwingHandler
{
	/**
	 * Original unscaled icon; each resize scales from this rather than from the icon currently
	 * shown, so repeated resizes don't compound scaling loss.
	 */
	private ImageIcon icon;
	private VmlAction action;
	private String message;
	/**
	 * Writing this property pushes the new value to the button text through setLabel.
	 */
	private Property<String> label = new Property<>();


	public ButtonHandler()
	{
		super(new JButton());
		init();
	}

	protected ButtonHandler(JButton target)
	{
		super(target);
		init();
	}

	/**
	 * Shared setup for both constructors; it runs after super, so getComponent already returns the
	 * wrapped button.
	 */
	private void init()
	{
		((JButton)getComponent()).setUI(new ButtonUI());
		label.addListener((o, n) -> setLabel(n));

		getComponent().addComponentListener(new ButtonHandlerResizeListener());
		((AbstractButton) getComponent()).addActionListener((e) -> {
			// When both attributes are set, one click triggers both, the action first.
			if (action != null)
			{
				action.invoke();
			}
			if (message != null)
			{
				Messenger.sendMessage(getComponent(), message, null);
			}
		});
	}

	@VAttribute("action")
	private void setAction(String text)
	{
		try
		{
			// The name is resolved to a VmlAction once, when the attribute is applied, not on each
			// click.
			action = ActionsLoader.getAction(text);
		}
		catch (VmlException e)
		{
			new LntException("Error setting action", e);
		}
	}

	@VAttribute("message")
	private void setMessage(String text)
	{
		message = text;
	}

	@VAttribute("text")
	private void setLabel(String text)
	{
		((AbstractButton)getComponent()).setText(text);
	}

	@VAttribute("tooltip")
	private void setTooltip(String text)
	{
		((AbstractButton)getComponent()).setToolTipText(text);
	}

	@VAttribute("icon")
	private void setIcon(String text)
	{
		// Resolved relative to the runtime class's package unless the path starts with a slash.
		icon = new ImageIcon(getClass().getResource(text));
		((JButton)getComponent()).setIcon(icon);
	}

	/**
	 * Draws the whole source image stretched into a new w by h ARGB image using bilinear
	 * interpolation; any aspect ratio comes from the caller's w and h.
	 */
	private Image getScaledImage(ImageIcon srcImg, int w, int h) 
	{
		BufferedImage resizedImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = resizedImg.createGraphics();

		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.drawImage(srcImg.getImage(), 0, 0, w, h, null);
		g2.dispose();

		return resizedImg;
	}

	/**
	 * Scales the icon to the button height and the font to the remaining space.
	 */
	class ButtonHandlerResizeListener extends ComponentAdapter
	{
		@Override
		public void componentResized(ComponentEvent e)
		{
			JButton label = (JButton) getComponent();
			int compWidth = label.getWidth();
			int compHeight = label.getHeight();

			// A button that has not been laid out yet reports 0x0; returning here avoids building
			// a zero-size BufferedImage, which would throw.
			if((compWidth <= 0) || (compHeight <= 0))
			{
				return;
			}

			int iconWidth = (icon == null) ? 0 : icon.getIconWidth();
			int iconHeight = (icon == null) ? 0 : icon.getIconHeight();
			Image img = null;
			if (icon != null)
			{
				// The width keeps the aspect ratio: a 64x32 icon on a 20-pixel-tall button becomes
				// 40x20, since 64*20/32 = 40.
				img = getScaledImage(icon, (iconWidth * compHeight) / iconHeight, compHeight);
				((JButton) getComponent()).setIcon(new ImageIcon(img));
			}

			// The scaled icon width is subtracted so the text fits beside it; a 200-wide button
			// with a 40-wide icon leaves 160.
			int availableWidth = compWidth - ((icon == null) ? 0 : img.getWidth(null));
			int availableHeight = compHeight;

			Font labelFont = label.getFont();
			String labelText = label.getText();

			int stringWidth = label.getFontMetrics(labelFont).stringWidth(labelText);
			double widthRatio = (double)availableWidth / (double)stringWidth;

			// The font size scales linearly with text width: size-12 text measuring 80 pixels with
			// 160 available gives a ratio of 2, so size 24, which is then capped at the button
			// height.
			int newFontSize = (int)(labelFont.getSize() * widthRatio);
			int fontSizeToUse = Math.min(newFontSize, availableHeight);

			label.setFont(new Font(labelFont.getName(), labelFont.getStyle(), fontSizeToUse));
		}
	}
}
