package net.renlenix.glideui.pageelements;

import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

import net.renlenix.glide.Entity;
import net.renlenix.horizon.message.Message;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.pageelements.GUIFieldElement;

/**
 * The Class MindMapLinkElement used to show element that can be described on a mind map.
 * 
 * @see net.renlenix.swing.pageelements.GUIFieldElement
 */
public class MindMapLinkElement extends GUIFieldElement
{
  private JPanel thePanel;
  private LinkedMindMapCanvas viewer;
  private String linkName;
   
  /**
    * Instantiates a new mind map link element.
    *
    * @param panel the panel to which add the created panel
    * @param linkName the name of the link to display
    * @param target the target entity for this element
    * @param order the order in which this element is shown in list of atributes
    * @param attrs a map of optional attribute characteristics
    */
  MindMapLinkElement(JPanel panel, String linkName, Entity target, String key, boolean editable, String page,
                        int height, int order, Map<String, String> attrs)
  {
    super("LINK", null, target, key, editable, page, height, order, attrs);
    this.linkName = linkName;

     // The listener is keyed on the target's class, so a change message for any entity of that
     // class rebuilds this map.
     Messenger.addListener(target.getClass(), this::onElementChange);

     thePanel = new JPanel();
     thePanel.setLayout(new PercentLayout());
     // The canvas is built once and reused; later changes call setMap on it instead of replacing
     // it.
     viewer = new LinkedMindMapCanvas(target, linkName);
     // The canvas fills 90% of the panel in each direction with a 5% margin on every side.
     thePanel.add(viewer, new PercentConstraints(0.05, 0.05, 0.9, 0.9));
  }

  /**
    * {@inheritDoc}
    * 
    * @see net.renlenix.swing.pageelements.GUIElement#getSpecificGUIComponent()
   */
  @Override
   protected JComponent getSpecificGUIComponent()
   {
      return thePanel;
   }
   
   private void onElementChange(Message message)
   {
     // The whole map is rebuilt from the glider on each change message.
     viewer.setMap((Entity) getTarget(), linkName);
   }
}
