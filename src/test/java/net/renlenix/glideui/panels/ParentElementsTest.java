/*
 * Opens element tabs from pages of elements and checks that their fields, labels and lists follow
 * the model, and that moving a child changes its relations. The data access description is parsed
 * once, then one store and one GliderUi are built for all tests, so elements created in one test
 * stay in the store for the rest; each test uses its own names. Page supplies no tree root and
 * allows any child, so only tab building and moving are exercised. Helpers walk the tab's
 * component tree to find fields by their shown text, and onEdt runs each step on the event thread
 * and rethrows its failure on the test thread.
 */
package net.renlenix.glideui.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.renlenix.glide.Glider;
import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.parser.GUIDataAccessParser;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.swing.mindmap.ScrolledMindMapViewer;
import net.renlenix.swing.pageelements.data.Duration;
import net.renlenix.writekeeper.data.elements.Story;
import net.renlenix.writekeeper.data.elements.persons.Category;
import net.renlenix.writekeeper.data.elements.persons.Person;
import net.renlenix.writekeeper.data.elements.story.Chapter;
import net.renlenix.writekeeper.data.elements.story.Scene;

/**
 * Element tabs opened from a page of elements, built from the shipped data access description.
 */
class ParentElementsTest
{
	/** A page of elements as the program's pages are, without their trees. */
	static class Page extends ParentElements
	{
		private static final long serialVersionUID = 1L;

		Page(GliderUi ui, Class<?> targetClass)
		{
			super(ui, targetClass);
		}

		@Override
		public DefaultMutableTreeNode initializeRootTreeNode(Class<?> refClass)
		{
			return null;
		}

		@Override
		public boolean allowChild(Object parent, Object child)
		{
			return true;
		}
	}

	@TempDir
	static Path dir;

	static Glider glider;

	static GliderUi ui;

	@BeforeAll
	static void loadDescriptionAndStory() throws Exception
	{
		// The description is parsed before the store and the UI are made, so the tabs opened later
		// are built from it.
		new GUIDataAccessParser().load(GUIDataAccessParser.class.getClassLoader().getResourceAsStream("net/renlenix/writekeeper/gui/dataaccess.xml"));
		glider = Glider.load(dir.resolve("novel.wkp").toString(), null, null);
		// The UI is created on the event thread and the test waits until it exists.
		SwingUtilities.invokeAndWait(() -> ui = new GliderUi(glider));
	}

	@Test
	void scenePageShowsAndEditsItsNameAndShowsItsNarrator() throws Exception
	{
		Scene scene = Scene.createScene(glider, "Opening");
		Person alice = Person.createPerson(glider, "Alice");
		Person bob = Person.createPerson(glider, "Bob");
		scene.setNarrator(alice);
		onEdt(() ->
		{
			// The name field is found by the text it shows, so the text typed into it must write
			// through to the scene's name.
			Container tab = show(new Page(ui, Story.class), scene);
			field(tab, "Opening").setText("Prologue");
			assertEquals("Prologue", scene.getName());
			assertTrue(labels(tab).contains("Alice"));

			// a narrator chosen on another page of the scene
			scene.setNarrator(bob);
			// Only the model was changed above; the tab is expected to show Bob after a message
			// with the scene as sender and Bob as content.
			Messenger.sendMessage(scene, null, bob);
			assertTrue(labels(tab).contains("Bob"));
		});
	}

	@Test
	void scenePageOfASceneWithNoDurationYetEditsANewDuration() throws Exception
	{
		Scene scene = Scene.createScene(glider, "Dawn");
		// The scene is left with no duration, so its field is expected to show "0".
		scene.setDate((Duration) null);
		onEdt(() -> field(show(new Page(ui, Story.class), scene), "0").setText("5"));
		// Typing 5 is expected to create a new duration of 5 on the scene; the check runs after
		// onEdt has waited for the edit.
		assertEquals(5, scene.getDuration().getDuration());
	}

	@Test
	void personPageShowsItsRelatedPersonsWithTheReasonAndItsMindMap() throws Exception
	{
		Person carol = Person.createPerson(glider, "Carol");
		carol.addRelated(Person.createPerson(glider, "Dave"), "brother");
		onEdt(() ->
		{
			Container tab = show(new Page(ui, Category.class), carol);
			assertEquals("Carol", field(tab, "Carol").getText());
			List<String> items = new ArrayList<>();
			// Every list in the tab is read, as the related persons may sit in any of them.
			for (JList<?> list : find(tab, JList.class))
			{
				for (int i = 0; i < list.getModel().getSize(); i++)
				{
					items.add(list.getModel().getElementAt(i).toString());
				}
			}
			// A related person is expected to be shown with the reason in parentheses, as "Dave
			// (brother)".
			assertTrue(items.contains("Dave (brother)"));
			assertEquals(1, find(tab, ScrolledMindMapViewer.class).size());
		});
	}

	@Test
	void movingAChildToAnotherParentOrToTheRootChangesItsRelations() throws Exception
	{
		Chapter one = Chapter.createChapter(glider, "One", null);
		Chapter two = Chapter.createChapter(glider, "Two", null);
		Scene scene = Scene.createScene(glider, "Storm", one);
		Scene other = Scene.createScene(glider, "Calm", two);
		Category family = Category.createCategory(glider, "Family");
		Category cousins = Category.createCategory(glider, "Cousins");
		family.addSubCategory(cousins);
		onEdt(() ->
		{
			Page story = new Page(ui, Story.class);
			// The scene moves from chapter one to chapter two at index 0, so it is expected before
			// the scene two already had.
			story.moveChild(one, two, scene, 0);
			Page persons = new Page(ui, Category.class);
			// Moving to "Persons", which is no category, is expected to drop the subcategory
			// relation, leaving cousins with no subCategory parent.
			persons.moveChild(family, "Persons", cousins, 0);
		});
		assertTrue(one.getScenes().isEmpty());
		assertEquals(List.of(scene, other), two.getScenes());
		assertFalse(family.getSubCategories().contains(cousins));
		assertNull(glider.getParent(cousins, "subCategory"));
	}

	/** Shows the element as a click in the tree does and returns its tab. */
	private static Container show(ParentElements page, net.renlenix.glide.GlideElement element)
	{
		page.show(element);
		// The tab opened for the element is expected to be the selected one, and it must be an
		// ElementTab.
		Container tab = (Container) page.getTabFolder().getSelectedComponent();
		assertTrue(tab instanceof ElementTab);
		return tab;
	}

	/**
	 * Returns the first text field whose text equals the given one; the AssertionError when none
	 * matches is passed back by onEdt to the test.
	 */
	private static JTextField field(Container tab, String text)
	{
		for (JTextField field : find(tab, JTextField.class))
		{
			if (text.equals(field.getText()))
			{
				return field;
			}
		}
		throw new AssertionError("no field showing " + text);
	}

	private static List<String> labels(Container tab)
	{
		List<String> texts = new ArrayList<>();
		find(tab, JLabel.class).forEach(label -> texts.add(label.getText()));
		return texts;
	}

	/**
	 * Depth first: a component is added before those inside it, and matches at any depth are
	 * collected.
	 */
	private static <T> List<T> find(Container container, Class<T> type)
	{
		List<T> found = new ArrayList<>();
		for (Component component : container.getComponents())
		{
			if (type.isInstance(component))
			{
				found.add(type.cast(component));
			}
			if (component instanceof Container)
			{
				found.addAll(find((Container) component, type));
			}
		}
		return found;
	}

	/**
	 * Like Runnable but allowed to throw checked exceptions, so test bodies can call methods that
	 * declare them.
	 */
	private interface EdtWork
	{
		void run() throws Exception;
	}

	private static void onEdt(EdtWork work) throws Exception
	{
		// One-element arrays hold what the lambda catches, as a lambda cannot assign local
		// variables.
		Exception[] failure = new Exception[1];
		AssertionError[] error = new AssertionError[1];
		// The failure is caught inside the lambda so the test sees the original exception or
		// assertion rather than one wrapped by invokeAndWait.
		SwingUtilities.invokeAndWait(() ->
		{
			try
			{
				work.run();
			}
			catch (Exception e)
			{
				failure[0] = e;
			}
			catch (AssertionError e)
			{
				error[0] = e;
			}
		});
		// Only one of the two can be set in a run; an assertion failure is rethrown as itself so
		// JUnit reports it as a failed check.
		if (error[0] != null)
		{
			throw error[0];
		}
		if (failure[0] != null)
		{
			throw failure[0];
		}
	}
}
