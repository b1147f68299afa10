/*
 * Shows a JList inside a scroll pane next to a JLabel, laid out by PercentLayout with the label as
 * the scroll pane's X and W referent. Callers fill the list through setListContent and can change
 * the label's text or percent constraints afterwards.
 */
package net.renlenix.swing.misc;

import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.layout.percent.Where;
import net.renlenix.utils.MultiMessages;

public class LabeledList<T> extends JPanel
{
   /** Generated Serial UID. */
   private static final long serialVersionUID = 1L;

   private JLabel label;
   /**
    * Kept as a field so that setLabelXPercent and setLabelWPercent change the same object that was
    * passed to add.
    */
   private PercentConstraints labelConstraints;
   private JScrollPane scrollPane;
   private JList<T> content;
   
   public LabeledList()
   {
      setLayout(new PercentLayout());
      
      label = new JLabel();
      labelConstraints = new PercentConstraints(.0, .0, .2, 1.);
      add(label, labelConstraints);

      content = new JList<>();
      scrollPane = new JScrollPane(content);
      PercentConstraints fieldConstraints = new PercentConstraints(.0, .0, .0, 1.);
      fieldConstraints.setXReferent(label, Where.AFTER);
      fieldConstraints.setWReferent(label, Where.AFTER);
      add(scrollPane, fieldConstraints);
   }

   public void setListContent(List<T> values)
   {
      // Each call builds a new model that replaces the previous contents. A null list gives an
      // empty list, and elements keep the order of the given list.
      DefaultListModel<T> listModel = new DefaultListModel<>();
      if (values != null)  
      {
         for (T value : values) 
         {
            listModel.addElement(value);
         }
      }
      content.setModel(listModel);
   }

   public void setLabelXPercent(double value)
   {
      labelConstraints.setXPercent(value);
   }
   
   public void setLabelWPercent(double value)
   {
      labelConstraints.setWPercent(value);
   }
   
   public void setLabelText(String value)
   {
      label.setText(MultiMessages.get(value));
   }
   
   public JLabel getLabel()
   {
      return label;
   }
   
   /**
    * Returns the JList itself, not the scroll pane around it.
    */
   public JComponent getList()
   {
      return content;
   }
}
