/*
 * Displays an image field of the target object as a row of buttons plus a thumbnail. The user can
 * view the image enlarged, load a new one from disk or clear it. The constructor reads the field
 * once to decide which buttons to show and whether to draw a thumbnail limited to MAXICONSIZE per
 * side. Viewing re-reads the field each time and shows it in a modal dialog that rescales the
 * picture as the dialog is resized. Loading goes through chooseImage, stores the result in the
 * field and sends a message naming the field to listeners of the target.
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
 * The Class ImageElement.
 */
@GUIFieldAnnotation(value = "IMAGE", height = -1, defaultFor = "java.awt.Image")
public class ImageElement extends GUIFieldElement
{
   /**
    * Largest width or height, in pixels, at which an image is shown when the view dialog first
    * opens.
    */
   private static final int MAXPOPUPSIZE = 640;
   /**
    * Size limit passed for the thumbnail drawn next to the buttons.
    */
   private static final int MAXICONSIZE = 128;
   
   /** The panel holding buttons and icon. */
   private JPanel right;
   private JButton addButton;
   private JButton seeButton;
   private JButton removeButton;

   /**
    * Instantiates a new image element.
    *
    * @param reference the reference
    * @param type the type
    * @param field the field
    * @param target the target
    * @param key the key
    * @param editable the editable
    * @param page the page
    * @param height the height
    * @param order the order
    * @param attrs attributes of the field
    */
   ImageElement(String reference, String type, Field field, Object target, String key, boolean editable, String page, int height, int order, Map<String, String> attrs)
   {
      super(type, field, target, key, editable, page, height, order, attrs);
      BufferedImage original = null;
      boolean hasImage = false;
      try
      {
         // The field is expected to hold a BufferedImage. A null field means no image, which
         // leaves view and remove disabled.
         original = (BufferedImage) getField().get(getTarget());
         if (original != null)
         {
            hasImage = true;
         }
      }
      catch (IllegalArgumentException | IllegalAccessException e1)
      {
         new LntException("Error getting image field", e1);
      } 
      
      right = new JPanel();
      right.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
      
      seeButton = new JButton(MultiMessages.get("ImageElement.button.see.label"));
      seeButton.addActionListener(this::seeImage);
      seeButton.setEnabled(hasImage);
      right.add(seeButton);
      
      // The add button is created whenever the element is editable, so a new image can be loaded
      // even after an existing one is removed.
      if (editable)
      {
         addButton = new JButton(MultiMessages.get("ImageElement.button.add.label"));
         addButton.addActionListener(this::setImage);
         right.add(addButton);
         // Remove exists whenever the element is editable, which setImage relies on when it
         // enables this button.
         removeButton = new JButton(MultiMessages.get("ImageElement.button.remove.label"));
         removeButton.addActionListener(this::removeImage);
         removeButton.setEnabled(hasImage);
         right.add(removeButton);
      }
      
      if (hasImage)
      {
         // The thumbnail reflects the image at construction only; later loads or removals do not
         // touch it.
         ImageIcon imageIcon = new ImageIcon(Images.resizeImage(original, MAXICONSIZE, MAXICONSIZE));
         JLabel picLabel = new JLabel(" ");
         picLabel.setIcon(imageIcon);
         right.add(picLabel);
      }
   }

   /**
    * See the image
    */
   private void seeImage(ActionEvent e)
   {
      try
      {
         final BufferedImage original = (BufferedImage) getField().get(getTarget());
         Image image = original;
         // Nothing is shown when the field has been cleared.
         if (image == null)
            return;
         // Only oversized images are scaled. A 1280 by 480 image exceeds 640 in width and goes
         // through resizeImage with a 640 by 640 limit, while a 600 by 400 image is shown as it
         // is.
         if ((original.getWidth() > MAXPOPUPSIZE) || (original.getHeight() > MAXPOPUPSIZE))
         {
            image = Images.resizeImage(original, MAXPOPUPSIZE, MAXPOPUPSIZE);
         }
         JLabel picLabel = new JLabel(new ImageIcon(image));
         
         // The label's window is only known once JOptionPane puts it into its dialog, so the work
         // is done on hierarchy changes rather than here.
         picLabel.addHierarchyListener(new HierarchyListener() {
            @Override
            public void hierarchyChanged(HierarchyEvent e) {
                Window window = SwingUtilities.getWindowAncestor(picLabel);
                if (window instanceof Dialog)
                {
                    Dialog dialog = (Dialog)window;
                    // Making the dialog resizable lets the user enlarge the picture beyond its
                    // initial size.
                    if (!dialog.isResizable())
                        dialog.setResizable(true);
                    
                    picLabel.getParent().addComponentListener(new ComponentAdapter(){
                        @Override
                        public void componentResized(ComponentEvent e)
                        {
                           // Rescales from the original image each time rather than from the
                           // current icon, using the current size of the label's parent as the
                           // target.
                           ImageIcon imageIcon = new ImageIcon(Images.resizeImage(original, picLabel.getParent().getWidth(), picLabel.getParent().getHeight()));
                           picLabel.setIcon(imageIcon);
                         }});
                }
            }
        });
         // Blocks until the dialog is closed.
         JOptionPane.showMessageDialog(null, picLabel, MultiMessages.get("ImageElement.see.label"), JOptionPane.PLAIN_MESSAGE, null);
      }
      catch (IllegalArgumentException | IllegalAccessException e1)
      {
         new LntException("Error showing image", e1);
      } 
   }
   
   /**
    * Set the image
    */
   private void setImage(ActionEvent e)
   {
      try
      {
         // A null result means the user cancelled or picked a file that does not exist, and the
         // field is left unchanged.
         BufferedImage newImage = chooseImage();
         if (newImage != null)
         {
            getField().set(getTarget(), newImage);
            seeButton.setEnabled(true);
            // setImage is only reachable through the add button, which exists only when editable,
            // so the remove button is present here.
            removeButton.setEnabled(true);
            // Other views of the target are told the field changed, with the new image as the
            // value.
            Messenger.sendMessage(getTarget(), getField().getName(), newImage);
         }
      }
      catch (IOException | IllegalArgumentException | IllegalAccessException e1)
      {
         new LntException("Error setting image", e1);
      } 
   }
   
   /**
    * Remove the image
    */
   private void removeImage(ActionEvent e)
   {
      try
      {
         // Clears the field, disables view and remove, and tells other views the field changed.
         getField().set(getTarget(), null);
         seeButton.setEnabled(false);
         removeButton.setEnabled(false);
         Messenger.sendMessage(getTarget(), getField().getName(), (BufferedImage) null);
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
    * Choose image.
    *
    * @return the buffered image
    */
   public BufferedImage chooseImage() throws IOException
   {
      JFileChooser fileChooser = new JFileChooser();

      // Restricts the chooser to files with png, jpg or gif extensions.
      FileNameExtensionFilter filter = new FileNameExtensionFilter("Images", "png", "jpg", "gif");
      fileChooser.setFileFilter(filter);
      int result = fileChooser.showDialog(null, MultiMessages.get("ImageElement.load.label"));
      if (result == JFileChooser.APPROVE_OPTION) 
      {
         // ImageIO.read returns null for a file no installed reader can decode, which setImage
         // treats like a cancel.
         File file = new File(fileChooser.getSelectedFile().getAbsolutePath());
         if(file.exists())
         {
            return ImageIO.read(file);
         }
      }
      return null;
   }
}
