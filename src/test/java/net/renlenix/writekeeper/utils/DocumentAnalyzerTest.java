/*
 * Starts the program on a new story file with two persons, then runs the document analyzer on a
 * generated document in each format. It checks the parts, chapters, scenes and sizes of the
 * resulting story, and which persons were matched to each scene. It also checks that the new story
 * appears in the storyline tree. Both runs share one window, so each looks up its own story by
 * name.
 */
package net.renlenix.writekeeper.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import net.renlenix.docwork.DocWorkFile;
import net.renlenix.writekeeper.Writekeeper;
import net.renlenix.writekeeper.data.Element;
import net.renlenix.writekeeper.data.elements.Story;
import net.renlenix.writekeeper.data.elements.persons.Person;
import net.renlenix.writekeeper.data.elements.story.Chapter;
import net.renlenix.writekeeper.data.elements.story.Part;
import net.renlenix.writekeeper.data.elements.story.Scene;
import net.renlenix.writekeeper.gui.Gui;

/**
 * File > Analyze on a document, in the window the program starts on a new story file.
 */
class DocumentAnalyzerTest
{
	@TempDir
	static Path home;

	static Gui gui;

	static Person anna;

	@BeforeAll
	static void startWithAPerson() throws Exception
	{
		System.setProperty("user.home", home.toString());
		Writekeeper.main(new String[] { home.resolve("novel.wkp").toString() });
		gui = Gui.getGuiInstance();
		anna = Person.createPerson(gui.getGlider(), "Anna");
		// Scene 3 mentions only "Nana", so it can match Anna only through this alias.
		anna.setAlias("Mum, Nana");
		// a person with an empty alias is in no scene of the text
		Person.createPerson(gui.getGlider(), "Bob").setAlias("");
	}

	@AfterAll
	static void close() throws Exception
	{
		SwingUtilities.invokeAndWait(gui::dispose);
	}

	/**
	 * Each format in turn, so the second analysis runs after the first in the same window.
	 */
	@ParameterizedTest
	@ValueSource(strings = { "docx", "odt" })
	void chaptersScenesSizesAndPersonsComeFromTheText(String type) throws Exception
	{
		// The file is named per format, so each run creates its own story, named "saga-docx" or
		// "saga-odt".
		File input = home.resolve("saga-" + type + "." + type).toFile();
		DocWorkFile doc = DocWorkFile.loadDocWorkFile(input);
		for (String line : List.of("Chapitre 1", "Anna opens the door.", "\u2042", "The hall is empty.", "Chapitre 2", "Nana sleeps."))
		{
			doc.appendParagraph(line);
		}
		doc.save();
		doc.close();

		SwingUtilities.invokeAndWait(() -> DocumentAnalyzer.analyzeDocument(input));

		Story story = Story.getStories(gui.getGlider()).stream().filter(s -> s.getName().equals("saga-" + type)).findFirst().get();
		List<Part> parts = story.getParts();
		// The analyzer puts all chapters into one part with an empty name.
		assertEquals(List.of(""), names(parts));
		List<Chapter> chapters = parts.get(0).getChapters();
		assertEquals(List.of("Chapitre 1", "Chapitre 2"), names(chapters));
		List<Scene> scenes = new ArrayList<>(chapters.get(0).getScenes());
		scenes.addAll(chapters.get(1).getScenes());
		// Scene numbering runs on across chapters: scenes 1 and 2 are in chapter 1, and scene 3 is
		// in chapter 2.
		assertEquals(List.of("scene 1", "scene 2", "scene 3"), names(scenes));
		assertEquals(List.of(anna), scenes.get(0).getPersons());
		// The middle scene names nobody, and Bob, whose alias is empty, is matched to none of the
		// scenes.
		assertEquals(Collections.emptyList(), scenes.get(1).getPersons());
		assertEquals(List.of(anna), scenes.get(2).getPersons());
		// Sizes count only the scene texts, not the headings or the separator: 18 for this scene,
		// 20 + 18 = 38 for chapter 1, and 38 + 12 = 50 for the story.
		assertEquals("The hall is empty.".length(), scenes.get(1).getSize());
		assertEquals(("Anna opens the door." + "The hall is empty.").length(), chapters.get(0).getSize());
		assertEquals(("Anna opens the door." + "The hall is empty." + "Nana sleeps.").length(), story.getSize());

		DefaultMutableTreeNode root = (DefaultMutableTreeNode) gui.getStoryline().getTree().getTreeViewer().getModel().getRoot();
		// The analyzed story must be a direct child of the storyline tree's root, compared by
		// identity.
		assertTrue(Collections.list(root.children()).stream().anyMatch(n -> ((DefaultMutableTreeNode) n).getUserObject() == story));
	}

	/**
	 * Maps the elements to their names, keeping their order.
	 */
	private static List<String> names(List<? extends Element> elements)
	{
		return elements.stream().map(Element::getName).toList();
	}
}
