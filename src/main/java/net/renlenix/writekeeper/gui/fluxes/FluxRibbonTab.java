/*
 * Provides the ribbon tab that picks a flux and narrows its scenes by narrator, person and place,
 * then lists the result in the flux card. Each selector is keyed on a ManagedSelection name whose
 * listener reruns showFlux, as does doRedraw, so any change recomputes the list from the flux's
 * full scene set. showFlux applies each non-empty filter in turn and sorts by date. Unless the
 * updating flag is set, it then hands the scenes to the FluxesContentView and shows the flux card.
 * A GliderUiElementsChanged message reloads the items of all four selectors with that flag raised.
 */
package net.renlenix.writekeeper.gui.fluxes;

import java.util.List;

import net.renlenix.glide.GException;
import net.renlenix.glideui.utils.GliderRibbon;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.swing.action.ActionMultipleSelector;
import net.renlenix.swing.action.ActionSelector;
import net.renlenix.swing.action.ManagedSelection;
import net.renlenix.swing.pageelements.Redrawable;
import net.renlenix.swing.ribbon.RibbonGroup;
import net.renlenix.swing.ribbon.RibbonTab;
import net.renlenix.utils.StreamLister;
import net.renlenix.utils.exception.LntException;
import net.renlenix.writekeeper.data.elements.flux.Flux;
import net.renlenix.writekeeper.data.elements.persons.Person;
import net.renlenix.writekeeper.data.elements.place.Place;
import net.renlenix.writekeeper.data.elements.story.Scene;
import net.renlenix.writekeeper.gui.Gui;

public class FluxRibbonTab extends RibbonTab implements Redrawable
{
	/** Current ui. */
	private Gui ui;

	/** Pane to display flux. */
	private FluxesContentView pane;
	private ActionSelector<Flux> fluxSelection;
	private ActionMultipleSelector<Person> fluxNarratorSelection;
	private boolean updating = false;
	private ActionMultipleSelector<Person> fluxPersonSelection;
	private ActionMultipleSelector<Place> fluxPlaceSelection;

	public FluxRibbonTab(Gui ui, GliderRibbon ribbon, FluxesContentView pane)
	{
		super(ribbon, "fluxes", "ListsFilterRibbon.fluxes", () -> ui.showCardPane("flux"));
		this.ui = ui;
		this.pane = pane;
		
		Messenger.addSubscription("GliderUiElementsChanged", (v) -> setAllFluxesSelectionItems());

		RibbonGroup selectiongrp = new RibbonGroup(this, "Ribbon.filters.fluxes.selection");
		// Each listener is registered under its selector's key before that selector is built.
		ManagedSelection.putListener("Ribbon.filters.fluxes.all", null, this::showFluxOnSelection);
		fluxSelection = new ActionSelector<Flux>(selectiongrp, null, "Ribbon.filters.fluxes.all");
		fluxSelection.allowNull(false);
		setFluxSelectionItems();

		ManagedSelection.putListener("Ribbon.filters.fluxes.bynarrator", null, this::showFluxOnSelection);
		fluxNarratorSelection = new ActionMultipleSelector<Person>(selectiongrp, null, "Ribbon.filters.fluxes.bynarrator");
		// fluxPersonSelection is still null here, so this call fills only the narrator selector;
		// the later call fills both.
		setPersonSelectionItems();

		ManagedSelection.putListener("Ribbon.filters.fluxes.byperson", null, this::showFluxOnSelection);
		fluxPersonSelection = new ActionMultipleSelector<Person>(selectiongrp, null, "Ribbon.filters.fluxes.byperson");
		setPersonSelectionItems();

		ManagedSelection.putListener("Ribbon.filters.fluxes.byplace", null, this::showFluxOnSelection);
		fluxPlaceSelection = new ActionMultipleSelector<Place>(selectiongrp, null, "Ribbon.filters.fluxes.byplace");
		setPlaceSelectionItems();
	}

	private void showFlux()
	{
		Flux flux = fluxSelection.getSelectedItem();
		if (flux != null)
		{
			List<Scene> output = flux.getScenes(ui.getGlider());
			
			// narrators
			if (fluxNarratorSelection != null)
			{
				List<Person> narrators = fluxNarratorSelection.getSelectedItems();
				// A null or empty choice means no narrator filter; otherwise a scene stays only if
				// its narrator is among the chosen persons.
				if ((narrators != null) && (!narrators.isEmpty()))
				{
					output = StreamLister.getByFilter(output, a -> narrators.contains(a.getNarrator()));
				}
			}
			
			// persons
			if (fluxPersonSelection != null)
			{
				List<Person> persons = fluxPersonSelection.getSelectedItems();
				if ((persons != null) && (!persons.isEmpty()))
				{
					// A scene stays when at least one chosen person appears among its persons.
					output = StreamLister.getByFilter(output, a -> {
						for (Person person : persons)
						{
							if (a.getPersons().contains(person))
							{
								return true;
							}
						}
						return false;
					});
				}
			}
			
			// places
			if (fluxPlaceSelection != null)
			{
				List<Place> places = fluxPlaceSelection.getSelectedItems();
				if ((places != null) && (places.size() > 0))
				{
					output = StreamLister.getByFilter(output, a -> 
					{
						Place place = a.getPlace();
						boolean ret = places.contains(place);
						// The scene's place and then its ancestors are tested, so a chosen place
						// also keeps scenes set below it. For example, with Kitchen inside House
						// and House chosen, a Kitchen scene stays. A GException while climbing
						// ends the walk with the scene dropped.
						while (!ret && (place != null))
						{
							try
							{
								place = place.getPlaceParent();
								if (place != null)
								{
									ret = places.contains(place);
								}
							}
							catch (GException e)
							{
								place = null;
							}
						}
						return ret;
					});
				}
			}
			
			// time
			output = StreamLister.getByComparison(output, (a,b) -> a.getDate().compareTo(b.getDate()));

			if (!updating)
			{
				pane.setTitleText(flux.getName());
				pane.setFluxes(ui, output);				
				ui.showCardPane("flux");
			}
			// The ui is refreshed even while updating, unlike the pane and the card.
			ui.refresh();
		}
	}

	private void showFluxOnSelection(Object v)
	{
		showFlux();
	}

	/**
	 * Set flux item selection.
	 */
	private void setFluxSelectionItems()
	{
		try
		{
			fluxSelection.setItems(Flux.getFluxes(ui.getGlider()));
		}
		catch (GException e)
		{
			new LntException("Error setting flux selection", e);
		}
	}

	/**
	 * Set persons items selection.
	 */
	private void setPersonSelectionItems()
	{
		try
		{
			if (fluxNarratorSelection != null)
			{
				fluxNarratorSelection.setItems(Person.getPersons(ui.getGlider()));
			}
			if (fluxPersonSelection != null)
			{
				fluxPersonSelection.setItems(Person.getPersons(ui.getGlider()));
			}
		}
		catch (GException e)
		{
			new LntException("Error setting selection content", e);
		}
	}

	/**
	 * Reset all selections content on change.
	 */
	private void setAllFluxesSelectionItems()
	{
		// While the flag is raised, a showFlux reached during the reloads leaves the pane and the
		// visible card alone.
		updating = true;
		setPersonSelectionItems();
		setFluxSelectionItems();
		setPlaceSelectionItems();
		updating = false;
	}

	/**
	 * Set places items selection.
	 */
	private void setPlaceSelectionItems()
	{
		try
		{
			fluxPlaceSelection.setItems(Place.getPlaces(ui.getGlider()));
		}
		catch (GException e)
		{
			new LntException("Error setting paces in selection", e);
		}
	}
	
	/**
	 * Refresh information on each show if applicable.
	 */
	public void doRedraw()
	{
		// Each redraw recomputes the filtered list from current data.
		showFlux();
	}
}
