/*
 * Shows an image field of a target bean as buttons to view it and, when editable, to load it from
 * a file or clear it. The field is read through reflection and must hold a BufferedImage. View and
 * remove are enabled only while the field is non-null, and setImage and removeImage keep those
 * states in step. Loading a new image also sends a message for the target under the field name, so
 * other listeners can refresh.
 */
package net.renlenix.swing.pageelements.elements;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.renlenix.horizon.message.Messenger;
import net.renlenix.swing.pageelements.GUIFieldAnnotation;
import net.renlenix.swing.pageelements.GUIFieldElement;
import net.renlenix.utils.Images;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;

/**
 * A GUI element to display or modify an image field.
 */
@GUIFieldAnnotation(value = "IMAGE", height = 40, defaultFor = "java.awt.Image")
public class ImageElement extends GUIFieldElement
{
	/**
	 * Upper bound, in pixels, for either side of the image first shown in the view dialog.
	 */
	private static final int MAXPOPUPSIZE = 500;
	
	private JPanel right;

	
	private JButton addButton;
	private JButton seeButton;
	private JButton removeButton;
	
	ImageElement(String reference, String type, Field field, Object target, String key, boolean editable, String page, int height, int order, Map<String, String> attrs)
	{
		super(type, field, target, key, editable, page, height, order, attrs);
		
		boolean hasImage = false;
		try
		{
			// Only whether an image is present matters here; it decides whether the view and
			// remove buttons start enabled.
			BufferedImage original = (BufferedImage) getField().get(getTarget());
			if (original != null)
			{
				hasImage = true;
			}
		}
		catch (IllegalArgumentException | IllegalAccessException e)
		{
			new LntException("Error getting image field", e);
		}

		right = new JPanel();
		right.setLayout(new FlowLayout());
		
		seeButton = new JButton(MultiMessages.get("ImageElement.button.see.label"));
		seeButton.addActionListener(this::seeImage);
		seeButton.setEnabled(hasImage);
		right.add(seeButton);
		
		// In read-only mode, addButton and removeButton stay null.
		if (editable)
		{
			addButton = new JButton(MultiMessages.get("ImageElement.button.add.label"));
			addButton.addActionListener(this::setImage);
			right.add(addButton);
			
			removeButton = new JButton(MultiMessages.get("ImageElement.button.remove.label"));
			removeButton.addActionListener(this::removeImage);
			removeButton.setEnabled(hasImage);
			right.add(removeButton);
		}
	}

	private void seeImage(ActionEvent e)
	{
		try
		{
			BufferedImage original = (BufferedImage) getField().get(getTarget());
			Image image = original;
			if (image == null)
				return;
			// Either side over the limit triggers a resize to a 500 by 500 bound; for example, 800
			// by 300 is resized, while 400 by 300 is shown as is.
			if ((original.getWidth() > MAXPOPUPSIZE) || (original.getHeight() > MAXPOPUPSIZE))
			{
				image = Images.resizeImage(original, MAXPOPUPSIZE, MAXPOPUPSIZE);
			}
			JLabel picLabel = new JLabel(new ImageIcon(image));
			// Make the hosting dialog resizable and rescale the image with it
			picLabel.addHierarchyListener(new HierarchyListener() {
				@Override
				public void hierarchyChanged(HierarchyEvent e)
				{
					Window window = SwingUtilities.getWindowAncestor(picLabel);
					if (window instanceof Dialog)
					{
						Dialog dialog = (Dialog) window;
						if (!dialog.isResizable())
							dialog.setResizable(true);
						picLabel.getParent().addComponentListener(new ComponentAdapter()
						{
							@Override
							public void componentResized(ComponentEvent e)
							{
								// Rescales from the full-size original rather than the reduced
								// copy, so enlarging the dialog regains detail.
								ImageIcon imageIcon = new ImageIcon(Images.resizeImage(original, picLabel.getParent().getWidth(), picLabel.getParent().getHeight()));
								picLabel.setIcon(imageIcon);
							}
						});
					}
				}
			});
	
			JOptionPane.showMessageDialog(null, picLabel,
					MultiMessages.get("ImageElement.see.label"),
					JOptionPane.PLAIN_MESSAGE, null);
		}
		catch (IllegalArgumentException | IllegalAccessException e1)
		{
			new LntException("Error showing image", e1);
		}
	}

	private void setImage(ActionEvent e)
	{
		try
		{
			BufferedImage newImage = chooseImage();
			if (newImage != null)
			{
				getField().set(getTarget(), newImage);
				// removeButton is non-null here because this handler is only wired up when the
				// element is editable.
				seeButton.setEnabled(true);
				removeButton.setEnabled(true);
				// The message value is the new image, keyed by the field name.
				Messenger.sendMessage(getTarget(), getField().getName(), newImage);
			}
		}
		catch (IOException | IllegalArgumentException | IllegalAccessException e1)
		{
			new LntException("Error setting image", e1);
		}
	}

	private void removeImage(ActionEvent e)
	{
		try
		{
			getField().set(getTarget(), null);
			seeButton.setEnabled(false);
			removeButton.setEnabled(false);
		}
		catch (IllegalArgumentException | IllegalAccessException e1)
		{
			new LntException("Error removing image'", e1);
		}
	}
	
	@Override
	protected JPanel getSpecificGUIComponent()
	{
		return right;
	}
	
	/**
	 * Returns null when the chooser is cancelled or the selected file does not exist. ImageIO.read
	 * also returns null when no installed reader can decode the file, and read errors reach the
	 * caller as IOException.
	 */
	public BufferedImage chooseImage() throws IOException
	{
		JFileChooser fileChooser = new JFileChooser();
		FileNameExtensionFilter filter = new FileNameExtensionFilter("Images", "png", "jpg", "gif");
		fileChooser.setFileFilter(filter);
		int result = fileChooser.showDialog(null, MultiMessages.get("ImageElement.load.label"));
		if (result == JFileChooser.APPROVE_OPTION)
		{
			File file = new File(fileChooser.getSelectedFile().getAbsolutePath());
			if (file.exists())
			{
				return ImageIO.read(file);
			}
		}
		return null;
	}
}
