/*
 * Builds a panel that pairs a JLabel with an Image component under a PercentLayout, with the
 * image's X and W referents set to the label. The VElement and VAttribute annotations expose it as
 * swgLabeledImage with image and label attributes, and each setter forwards to one of the two
 * children.
 */
package net.renlenix.swing.misc;

import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;

import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.layout.percent.Where;
import net.renlenix.swing.panels.ColoredPanel;
import net.renlenix.utils.MultiMessages;
import net.renlenix.viewml.annotations.VAttribute;
import net.renlenix.viewml.annotations.VElement;

@VElement("swgLabeledImage")
public class LabeledImage extends ColoredPanel
{
   /** Generated Serial UID. */
   private static final long serialVersionUID = 1L;

   private JLabel label;
   private Image image;
   
   public LabeledImage()
   {
      setLayout(new PercentLayout());
      
      label = new JLabel();
      PercentConstraints labelConstraints = new PercentConstraints(.0, .0, .2, 1.);
      add(label, labelConstraints);

      image = new Image();
      PercentConstraints fieldConstraints = new PercentConstraints(.0, .0, .0, 1.);
      fieldConstraints.setXReferent(label, Where.AFTER);
      fieldConstraints.setWReferent(label, Where.AFTER);
      add(image, fieldConstraints);
   }
   
   public LabeledImage(String path)
   {
      this();
      image.setImage(path);
   }

   @VAttribute("image")
   public void setImage(String path)
   {
      image.setImage(path);
   }
   
   public void setImage(BufferedImage img)
   {
      image.setImage(img);
   }
   
   @VAttribute("label")
   public void setLabelText(String value)
   {
      label.setText(MultiMessages.get(value));
      // invalidate marks the panel's layout as stale, so a longer or shorter label text is laid
      // out again.
      invalidate();
   }
   
   @Override
   public void setFont(Font value)
   {
      super.setFont(value);
      // setFont can be called while the superclass is still being built, before label is assigned,
      // so the null check stops that early call from failing.
      if (label != null)
      {
         label.setFont(value);
      }
   }
   
   public JLabel getLabel()
   {
      return label;
   }
   
   public Image getImage()
   {
      return image;
   }
}
