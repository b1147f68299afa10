package net.renlenix.writekeeper.gui;

import java.awt.Component;

import javax.swing.JMenuBar;

import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glideui.GliderUi;
import net.renlenix.swing.Application;
import net.renlenix.swing.addon.AddOnManager;
import net.renlenix.swing.misc.ResourceManager;
import net.renlenix.swing.panels.ControlledTabbed;
import net.renlenix.swing.ribbon.Ribbon;
import net.renlenix.utils.MultiMessages;
import net.renlenix.viewml.VmlException;
import net.renlenix.writekeeper.gui.crossviews.CrossViewsContentView;
import net.renlenix.writekeeper.gui.dict.Dictionnary;
import net.renlenix.writekeeper.gui.fluxes.Fluxes;
import net.renlenix.writekeeper.gui.fluxes.FluxesContentView;
import net.renlenix.writekeeper.gui.links.Links;
import net.renlenix.writekeeper.gui.menu.MainMenuBar;
import net.renlenix.writekeeper.gui.notes.Notes;
import net.renlenix.writekeeper.gui.persons.Persons;
import net.renlenix.writekeeper.gui.persons.PersonsContentView;
import net.renlenix.writekeeper.gui.places.Places;
import net.renlenix.writekeeper.gui.ribbon.WRibbon;
import net.renlenix.writekeeper.gui.storyline.Storyline;
import net.renlenix.writekeeper.gui.storyline.scene.ScenesContentView;
import net.renlenix.writekeeper.gui.timeline.TimeLineContentView;
import net.renlenix.writekeeper.gui.timeline.TimeLines;

/**
 * The main window of the program: the pages of the story elements in the vertical tab folder,
 * the views of the ribbon tabs in card panes. One window a process: another file opens in
 * another process.
 */
public class Gui extends GliderUi
{
	private static final long serialVersionUID = 1L;

	/** The window of the program. */
	private static Gui guiInstance;

	/** The folder of the pages; set on first use, which comes from the GliderUi constructor. */
	private MemorizedStackFolder folder;

	/** The story page. */
	private Storyline storyline;

	/**
	 * Instantiates the main window on a story.
	 *
	 * @param glider the story
	 * @throws VmlException the exception of a view that fails to build
	 */
	public Gui(Glider glider) throws VmlException
	{
		super(glider);
		guiInstance = this;
		// The ribbon tabs show their cards while they are built: the card shown last time is
		// read first.
		String shownCardPane = getShownCardPane();

		storyline = new Storyline(this);
		addPage(storyline, "Story");
		addPage(new Persons(this), "Persons");
		addPage(new Places(this), "Places");
		addPage(new TimeLines(this), "TimeLines");
		addPage(new Links(this), "Links");
		addPage(new Fluxes(this), "Fluxes");
		addPage(new Dictionnary(this), "Dictionnary");
		addPage(new Notes(this), "Notes");

		addCardPane("filteredScenes", new ScenesContentView());
		addCardPane("flux", new FluxesContentView());
		addCardPane("timelines", new TimeLineContentView());
		addCardPane("filteredPersons", new PersonsContentView(this));
		addCardPane("crossViews", new CrossViewsContentView(this));

		WRibbon ribbon = (WRibbon) getReference("Gui.WRibbon");
		Application.setRibbon(ribbon);
		AddOnManager.initializeAddOns(this);
		ribbon.fill();

		if (shownCardPane == null)
		{
			showCardPane();
		}
		else
		{
			showCardPane(shownCardPane);
		}
	}

	/**
	 * Adds a page to the vertical tab folder, with the icon and tooltip of its name.
	 *
	 * @param page the page
	 * @param name the name the ribbon selects it by
	 */
	private void addPage(Component page, String name)
	{
		MemorizedStackFolder pages = (MemorizedStackFolder) getVerticalTabFolder();
		// A click on the page button is remembered as the ribbon's selections are.
		pages.addFolder(page, name, ResourceManager.getImage(MultiMessages.get("Pages." + name + ".icon")),
				"Pages." + name + ".tooltip", () -> pages.select(name));
	}

	/**
	 * Lets the user choose the story file to open; a new name creates a new story.
	 *
	 * @return the story, or null when no file was chosen
	 * @throws GException the glide exception
	 */
	public static Glider chooseGlider() throws GException
	{
		return chooseGlider("GliderUi.chooser.filter", "GliderUi.chooser.button", "GliderUi.chooser.extension");
	}

	/**
	 * Gets the main window.
	 *
	 * @return the main window, or null before it is built
	 */
	public static Gui getGuiInstance()
	{
		return guiInstance;
	}

	/**
	 * Gets the story of the main window.
	 *
	 * @return the story
	 */
	public static Glider getStaticGlider()
	{
		return guiInstance.getGlider();
	}

	/**
	 * Gets the story page.
	 *
	 * @return the story page
	 */
	public Storyline getStoryline()
	{
		return storyline;
	}

	/**
	 * Shows the page of the vertical tab folder shown last.
	 */
	public void showVerticalTabFolderPage()
	{
		((MemorizedStackFolder) getVerticalTabFolder()).showPage();
	}

	@Override
	public ControlledTabbed getVerticalTabFolder()
	{
		if (folder == null)
		{
			folder = new MemorizedStackFolder(this);
		}
		return folder;
	}

	@Override
	protected JMenuBar loadMainMenuBar()
	{
		return new MainMenuBar(this);
	}

	@Override
	protected Ribbon loadRibbon()
	{
		return new WRibbon(this);
	}
}
