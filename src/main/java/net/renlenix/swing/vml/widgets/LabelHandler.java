/*
 * Wraps a JLabel whose text and icon come from markup attributes, with its text kept in step with
 * the label property. On each resize the icon is rescaled to the label height with its aspect
 * ratio kept. The font size is then recomputed so the text fills the width beside the icon, capped
 * at the label height.
 */
package net.renlenix.swing.vml.widgets;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import net.renlenix.liteprops.Property;
import net.renlenix.swing.vml.BaseSwingHandler;
import net.renlenix.viewml.annotations.VAttribute;
import net.renlenix.viewml.annotations.VElement;

@VElement("label")
public class LabelHandler extends BaseSwingHandler
{
	/**
	 * Unscaled source icon; every resize rescales from it, never from the scaled copy set on the
	 * label.
	 */
	private ImageIcon icon;
	private Property<String> label = new Property<>();

	public LabelHandler()
	{
		super(new JLabel());
		init();
	}

	protected LabelHandler(JLabel target)
	{
		super(target);
		init();
	}

	private void init()
	{
		// Writing the label property updates the displayed text through setText.
		label.addListener((o, n) -> setText(n));

		// Scales the icon to the label height and the font to the remaining space.
		getComponent().addComponentListener(new ComponentAdapter()
			{
			@Override
			public void componentResized(ComponentEvent e)
			{
				JLabel label = (JLabel) getComponent();

				int compWidth = label.getWidth();
				int compHeight = label.getHeight();

				// Before layout the size is 0x0, and a zero-size BufferedImage cannot be created,
				// so nothing is done.
				if((compWidth <= 0) || (compHeight <= 0))
				{
					return;
				}

				int iconWidth = (icon == null) ? 0 : icon.getIconWidth();
				int iconHeight = (icon == null) ? 0 : icon.getIconHeight();
				Image img = null;
				if (icon != null)
				{
					// A 100x50 icon on a 30-pixel-tall label is scaled to 60x30.
					img = getScaledImage(icon, (iconWidth * compHeight) / iconHeight, compHeight);
					((JLabel) getComponent()).setIcon(new ImageIcon(img));
				}

				// Only the scaled icon width is deducted; the label's icon-text gap is not
				// counted.
				int availableWidth = compWidth - ((icon == null) ? 0 : img.getWidth(null));
				int availableHeight = compHeight;

				Font labelFont = label.getFont();
				String labelText = label.getText();

				int stringWidth = label.getFontMetrics(labelFont).stringWidth(labelText);
				double widthRatio = (double)availableWidth / (double)stringWidth;

				// Text at size 10 measuring 50 pixels in 150 available gives a ratio of 3, so size
				// 30, which is then limited to the label height.
				int newFontSize = (int)(labelFont.getSize() * widthRatio);
				int fontSizeToUse = Math.min(newFontSize, availableHeight);

				label.setFont(new Font(labelFont.getName(), labelFont.getStyle(), fontSizeToUse));		        
			}
		});
	}

	@VAttribute("text")
	private void setText(String text)
	{
		((JLabel)getComponent()).setText(text);
	}

	@VAttribute("icon")
	private void setIcon(String text)
	{
		// The resource path is resolved against the runtime class, so a subclass in another
		// package resolves relative paths differently.
		icon = new ImageIcon(getClass().getResource(text));
		((JLabel)getComponent()).setIcon(icon);
	}

	/**
	 * Returns a fresh w by h ARGB image with the source drawn stretched to fill it using bilinear
	 * interpolation.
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

}
