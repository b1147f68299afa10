/*
 * Shows all fluxes as a flat, name-sorted list under one root, and shows a flux when it is
 * selected through Application. The static builder registered with GUIElementPanel labels its root
 * through ElementsParent.initializeTreeRootNode. The instance builder uses a localized title and
 * the glider kept from the constructor. Both add one leaf per flux with no children.
 */
package net.renlenix.writekeeper.gui.fluxes;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import net.renlenix.glide.Element;
import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.panels.GUIElementPanel;
import net.renlenix.swing.Application;
import net.renlenix.swing.tree.SelectableString;
import net.renlenix.utils.MultiMessages;
import net.renlenix.writekeeper.data.elements.flux.Flux;
import net.renlenix.writekeeper.gui.ElementsParent;

public class Fluxes extends ElementsParent
{
	/** Serial version UID. */
	private static final long serialVersionUID = 1L;

	private Glider glider;
	
	static
	{
		GUIElementPanel.addInitializationMethod(Flux.class, Fluxes::initializeRootTreeNode);
	}

	public Fluxes(GliderUi ui)
	{
		super(ui, Flux.class);
		glider = ui.getGlider();
		setTabShower(Flux.class);

		Application.addSelectionListener(Flux.class, (o,v) -> show((Flux)v));
	}
	
	@Override
	public boolean allowChild(Object parent, Object child)
	{
		// Every parent and child pairing is refused, keeping the list flat.
		return false;
	}

	public static DefaultMutableTreeNode initializeRootTreeNode(GliderUi ui, Element target)
	{
		DefaultMutableTreeNode root = ElementsParent.initializeTreeRootNode("Fluxes");

		try
		{
			List<Flux> list = new LinkedList<>();
			list.addAll(Flux.getFluxes(ui.getGlider()));
			
			// Fluxes are ordered by name before their nodes are added, so the tree lists them
			// alphabetically.
			Collections.sort(list, (a, b) -> a.getName().compareTo(b.getName()));
			if (list != null)
			{
				for (Flux flux : list)
				{
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(flux);
					root.add(node);
				}
			}
		}
		catch (GException e)
		{
			// A failure to read the fluxes returns the root without children.
			e.printStackTrace();
		}

		return root;
	}
	
	public DefaultMutableTreeNode initializeRootTreeNode(Class<?> refClass)
	{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(new SelectableString(MultiMessages.get("Fluxes.tab.title")));

		try
		{
			List<Flux> list = new LinkedList<>();
			list.addAll(Flux.getFluxes(glider));
			
			Collections.sort(list, (a, b) -> a.getName().compareTo(b.getName()));
			if (list != null)
			{
				for (Flux flux : list)
				{
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(flux);
					root.add(node);
				}
			}
		}
		catch (GException e)
		{
			e.printStackTrace();
		}

		return root;
	}
}
