/*
 * Tabbed pane whose tabs are tied to arbitrary reference objects. addToTabFolder adds a panel with
 * a custom header label and an optional clickable close mark, and records the panel, label and
 * reference in three maps that the lookup and title methods read. Titles come from a replaceable
 * TabbedTitleComputer, which defaults to toString. Closing a tab clears its map entries and then
 * notifies the registered remove listeners, and a selection change triggers a redraw of the pane's
 * content.
 */
package net.renlenix.swing.tab;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.renlenix.swing.pageelements.Redrawable;
import net.renlenix.utils.ResourceManager;

/**
 * The Class TabbedPane.
 */
public class TabbedPane extends JTabbedPane
{
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Notified after a tab is closed; addTabFolderRemoveListener refuses duplicates.
	 */
	private List<TabFolderRemoveListener> listeners = new ArrayList<>();
	/**
	 * Header label of each tab panel, the label whose text the title methods change.
	 */
	private Map<JPanel,JLabel> tabTitlesMap = new HashMap<>();
	/**
	 * panelsMap and reversePanelsMap are written together, so a reference can be found from its
	 * panel and a panel from its reference.
	 */
	private Map<Object,JPanel> panelsMap = new HashMap<>();
	private Map<JPanel,Object> reversePanelsMap = new HashMap<>();
	/**
	 * Default titles use toString, so with this computer a null reference throws
	 * NullPointerException in addToTabFolder.
	 */
	private TabbedTitleComputer titleComputer = (reference -> reference.toString());
	/**
	 * Context menu of each tab, by tab panel, shown on a popup click on the tab header.
	 */
	private Map<Component,JPopupMenu> menus = new HashMap<>();

	/**
	 * Instantiates a new tabbed pane.
	 */
	public TabbedPane() {
		super();
		addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
		          // Only the newly selected tab's component is redrawn.
		          doRedraw(getSelectedComponent());
			}

			// Redrawable components redraw themselves. Any other component is invalidated and
			// repainted and its children are walked recursively, so a Redrawable nested inside a
			// plain container is still reached.
			public void doRedraw(Component component) {
		          if (component instanceof Redrawable)
		          {
		            ((Redrawable) component).doRedraw();
		          }
		          else if (component != null)
		          {
		            component.invalidate();
		            component.repaint();
		            if (component instanceof Container)
		            {
		              Component[] comps = ((Container) component).getComponents();
		              for (Component comp : comps)
		              {
		                doRedraw(comp);
		              }
		            }
		          }
			}
		});
	}

	/**
	 * Instantiates a new tabbed pane.
	 *
	 * @param flag the flag
	 */
	public TabbedPane(int flag)
	{
		super(flag);

		addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e)
			{
				// This constructor refreshes every child on a selection change, not only the
				// selected one, and it does not check for Redrawable.
				for (Component comp : getComponents())
				{
					comp.invalidate();
					comp.update(comp.getGraphics());
					comp.repaint();
				}
			}
		});
	}

	/**
	 * Instantiates a new tabbed pane.
	 * @param computer the title computer
	 */
	public TabbedPane(TabbedTitleComputer computer)
	{
		this();
		setTitleComputer(computer);
	}

	/**
	 * Sets the title computer.
	 * @param computer the title computer to be set.
	 */
	public void setTitleComputer(TabbedTitleComputer computer)
	{
		// A null computer is ignored and the current one kept; otherwise every existing tab title
		// is recomputed at once.
		if (computer != null)
		{
			this.titleComputer = computer;
			recomputeTitles();
		}
	}
	/**
	 * Gets the reference.
	 *
	 * @param panel the panel
	 * @return the reference
	 */
	public Object getReference(JPanel panel)
	{
		return reversePanelsMap.get(panel);
	}

	/**
	 * Gets the panel.
	 *
	 * @param reference the reference
	 * @return the panel
	 */
	public JPanel getPanel(Object reference)
	{
		return panelsMap.get(reference);
	}

	/**
	 * Gets the label.
	 *
	 * @param reference the reference
	 * @return the label
	 */
	public JLabel getLabel(Object reference)
	{
		JPanel panel = panelsMap.get(reference);
		if (panel != null)
		{
			return tabTitlesMap.get(panel);
		}
		return null;
	}

	/**
	 * Adds the to tab folder.
	 *
	 * @param panel the panel
	 * @param reference the reference
	 * @param closeable the closeable
	 * @return the int
	 */
	public int addToTabFolder(JPanel panel, Object reference, boolean closeable)
	{
		add(panel);

		JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		titlePanel.setOpaque(false);

		JLabel titleLbl = new JLabel();
		titleLbl.setBorder(BorderFactory
			.createEmptyBorder(0, 0, 0, 5));
		titlePanel.add(titleLbl);

		if (closeable) {

			// add the close button on the right
			JLabel closeButton = new JLabel("  x");
			closeButton.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
					// The tab and its map entries are gone before the listeners run, so a listener
					// can no longer look the panel up by its reference.
					remove(panel);
					tabTitlesMap.remove(panel);
					Object ref = reversePanelsMap.remove(panel);
					panelsMap.remove(ref);
					reversePanelsMap.remove(panel);
					for (TabFolderRemoveListener listener : listeners)
					{
						// An exception from one listener is swallowed so that the remaining
						// listeners are still called.
						try
						{
							listener.onRemoveTab(panel);
						}
						catch (Exception ignore)
						{
							// ignore
						}
					}
				}
			});
			titlePanel.add(closeButton);
		}

		// The panel was added first, so indexOfComponent can find the index where the custom
		// header goes; that index is also the return value.
		int num = indexOfComponent(panel);
		setTabComponentAt(num, titlePanel);

		tabTitlesMap.put(panel, titleLbl);

		String title = titleComputer.getTitle(reference);
		titleLbl.setText(title);

		// remember the panel and its reference
		panelsMap.put(reference, panel);
		reversePanelsMap.put(panel, reference);

		return num;
	}

	/**
	 * Recompute titles.
	 */
	public void recomputeTitles()
	{
		for (Object ref : panelsMap.keySet().toArray())
		{
			JPanel panel = panelsMap.get(ref);
			JLabel titleLabel = tabTitlesMap.get(panel);
			String title = titleComputer.getTitle(ref);
			titleLabel.setText(title);
		}
	}

	/**
	 * Sets the tab title.
	 *
	 * @param panel the panel
	 * @param title the title
	 */
	public void setTabTitle(JPanel panel, String title)
	{
		JLabel label = tabTitlesMap.get(panel);
		// A null title or an unknown panel leaves every label unchanged.
		if ((label != null) && (title != null))
		{
			label.setText(title);
		}
	}

	/**
	 * Sets the tab title.
	 *
	 * @param reference the reference
	 * @param title the title
	 */
	public void setTabTitle(Object reference, String title)
	{
		JPanel panel = panelsMap.get(reference);
		if (panel != null)
		{
			JLabel label = tabTitlesMap.get(panel);
			if ((label != null) && (title != null))
			{
				label.setText(title);
			}
		}
	}
	
	/**
	 * Gets the title of a tab.
	 *
	 * @param reference the reference
	 * @return the title
	 */
	public String getTitle(Object reference)
	{
		return getLabel(reference).getText();
	}

	/**
	 * Sets the icon of a tab, shown before its title.
	 *
	 * @param reference the reference
	 * @param image the image
	 */
	public void setTabIcon(Object reference, BufferedImage image)
	{
		getLabel(reference).setIcon(ResourceManager.getIcon(image));
	}

	/**
	 * Adds an item to the context menu of a tab.
	 *
	 * @param tabIndex the tab index
	 * @param label the item label
	 * @param action the action run when the item is chosen
	 */
	public void addMenuItem(int tabIndex, String label, Runnable action)
	{
		if (menus.isEmpty())
		{
			addMouseListener(new MouseAdapter()
			{
				@Override
				public void mousePressed(MouseEvent e)
				{
					showMenu(e);
				}

				@Override
				public void mouseReleased(MouseEvent e)
				{
					showMenu(e);
				}
			});
		}
		JMenuItem item = new JMenuItem(label);
		item.addActionListener(e -> action.run());
		menus.computeIfAbsent(getComponentAt(tabIndex), panel -> new JPopupMenu()).add(item);
	}

	/**
	 * Shows the context menu of the tab under the mouse, if the event is a popup trigger.
	 *
	 * @param e the mouse event
	 */
	private void showMenu(MouseEvent e)
	{
		int index = indexAtLocation(e.getX(), e.getY());
		if (e.isPopupTrigger() && (index >= 0) && menus.containsKey(getComponentAt(index)))
		{
			menus.get(getComponentAt(index)).show(this, e.getX(), e.getY());
		}
	}

	public void addTabFolderRemoveListener(TabFolderRemoveListener listener)
	{
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}
}
