package net.renlenix.writekeeper.gui.storyline.scene;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glideui.panels.GUIElementPanel;
import net.renlenix.swing.Application;
import net.renlenix.swing.misc.LabeledButton;
import net.renlenix.swing.misc.TimeStamp;
import net.renlenix.utils.MultiMessages;
import net.renlenix.writekeeper.Writekeeper;
import net.renlenix.writekeeper.data.elements.flux.Flux;
import net.renlenix.writekeeper.data.elements.persons.Person;
import net.renlenix.writekeeper.data.elements.place.Place;
import net.renlenix.writekeeper.data.elements.story.Scene;
import net.renlenix.writekeeper.data.elements.time.TimeLine;
import net.renlenix.writekeeper.data.elements.time.TimeLineStamp;
import net.renlenix.writekeeper.gui.Gui;
import net.renlenix.writekeeper.gui.GuiTest;

/**
 * The program started on a story of two scenes (different dates, narrators, places and fluxes),
 * three persons and a timeline, each created in another order than the views show them.
 */
public abstract class RibbonViewTest
{
	@TempDir
	static Path home;

	protected static Gui gui;

	@BeforeAll
	static void startOnAStory() throws Exception
	{
		System.setProperty("user.home", home.toString());
		String story = home.resolve("novel.wkp").toString();
		Glider glider = Glider.load(story, null, null);
		Person ann = Person.createPerson(glider, "Ann");
		ann.setProp("role", "hero");
		Person bob = Person.createPerson(glider, "Bob");
		bob.setProp("role", "villain");
		Person cid = Person.createPerson(glider, "Cid");
		cid.setProp("role", "hero");
		Flux quest = glider.createEntity(Flux.class);
		quest.setName("Quest");
		Flux love = glider.createEntity(Flux.class);
		love.setName("Love");

		scene(glider, "Departure", 1802, "Sea", List.of(quest, love), bob, cid);
		scene(glider, "Meeting", 1801, "Town", List.of(quest), ann, bob);

		TimeLine war = TimeLine.createTimeLine(glider, "War");
		TimeLineStamp.createTimeLineStamp(glider, "Siege", war).setDate(at(1900));
		TimeLineStamp.createTimeLineStamp(glider, "Battle", war).setDate(at(1890));
		glider.save();

		Writekeeper.main(new String[] { story });
		gui = Gui.getGuiInstance();
		for (int i = 0; (i < 100) && !gui.isShowing(); i++)
		{
			Thread.sleep(100);
		}
	}

	/**
	 * Creates a scene, narrated by the first of its persons.
	 */
	private static void scene(Glider glider, String name, int year, String place, List<Flux> fluxes, Person... persons) throws GException
	{
		Scene scene = Scene.createScene(glider, name);
		scene.setDate(at(year));
		scene.setNarrator(persons[0]);
		scene.setPlace(Place.createPlace(glider, place));
		for (Flux flux : fluxes)
		{
			scene.addFlux(flux);
		}
		for (Person person : persons)
		{
			scene.addPerson(person);
		}
	}

	private static TimeStamp at(int year)
	{
		TimeStamp stamp = new TimeStamp();
		stamp.setDate(new GregorianCalendar(year, 0, 1).getTime());
		return stamp;
	}

	/**
	 * Selects a ribbon tab, as a click on its title does, and tells whether its card is shown.
	 */
	protected static boolean showTab(String titleKey, String card) throws Exception
	{
		JTabbedPane tabs = find(Application.getRibbon(), JTabbedPane.class).get(0);
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab(MultiMessages.get(titleKey))));
		return gui.getCardPane(card).isShowing();
	}

	/**
	 * Gets the texts of the title buttons of a view, in order.
	 */
	protected static List<String> titles(Container view)
	{
		List<String> titles = new ArrayList<>();
		find(view, LabeledButton.class).forEach(title -> titles.add(title.getLabel().getText()));
		return titles;
	}

	/**
	 * Clicks the title button of an element and gets the name of the element shown on the page
	 * then shown.
	 */
	protected static String open(Container view, String title, Class<? extends GUIElementPanel> page) throws Exception
	{
		for (LabeledButton button : find(view, LabeledButton.class))
		{
			if (button.getLabel().getText().endsWith(title))
			{
				SwingUtilities.invokeAndWait(button.getButton()::doClick);
			}
		}
		GUIElementPanel shown = find(gui, page).get(0);
		assertTrue(shown.isShowing());
		return shown.getTabFolder().getReference((JPanel) shown.getTabFolder().getSelectedComponent()).toString();
	}

	protected static <T> List<T> find(Container root, Class<T> type)
	{
		return GuiTest.find(root, type);
	}
}
