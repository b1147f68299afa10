/*
 * Starts the program on a new story file under a temporary home and builds one part with one
 * chapter of scenes. Some of the scenes are linked to document files written with DocWorkFile. The
 * static chapter and expected list are shared by both runs of the parameterized test. Each run
 * adds one scene with a file, drives the export frame on the event thread, then reads the output
 * back and compares its non-empty lines with expected.
 */
package net.renlenix.writekeeper.gui.export;

import static net.renlenix.writekeeper.gui.GuiTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import net.renlenix.docwork.DocWorkFile;
import net.renlenix.glide.Glider;
import net.renlenix.swing.misc.FileChooser;
import net.renlenix.utils.MultiMessages;
import net.renlenix.writekeeper.Writekeeper;
import net.renlenix.writekeeper.data.elements.Story;
import net.renlenix.writekeeper.data.elements.story.Chapter;
import net.renlenix.writekeeper.data.elements.story.Part;
import net.renlenix.writekeeper.data.elements.story.Scene;
import net.renlenix.writekeeper.gui.Gui;
import net.renlenix.writekeeper.gui.menu.Actions;

/**
 * File > Export in the window the program starts, on a story whose scenes have document files.
 */
class ExportFrameTest
{
	@TempDir
	static Path home;

	static Gui gui;

	static Chapter chapter;

	/** The scene texts the export must hold, in story order. */
	static List<String> expected = new ArrayList<>(List.of("Dawn comes.", "Dusk falls."));

	@BeforeAll
	static void startOnAStoryWithSceneFiles() throws Exception
	{
		// Points user.home at the temporary directory before the program starts, so whatever the
		// program keeps under the home directory stays inside the test.
		System.setProperty("user.home", home.toString());
		Writekeeper.main(new String[] { home.resolve("novel.wkp").toString() });
		gui = Gui.getGuiInstance();
		Glider glider = gui.getGlider();
		Story story = Story.createStory(glider, "Tale");
		story.setName("Tale");
		Part part = Part.createPart(glider, "One", null);
		story.addStoryPart(part);
		chapter = Chapter.createChapter(glider, "First", part);
		scene(chapter, "Dawn comes.", "dawn.docx");
		// This scene has no file, and "Noon burns." is absent from expected, so a scene without a
		// document contributes no text to the export.
		scene(chapter, "Noon burns.", null);
		scene(chapter, "Dusk falls.", "dusk.odt");
	}

	/**
	 * Creates a scene in the given chapter; when file is not null, it writes the text as a
	 * paragraph into that document under home and links the scene to the document's path.
	 */
	private static void scene(Chapter chapter, String text, String file) throws Exception
	{
		Scene scene = Scene.createScene(gui.getGlider(), text, chapter);
		if (file != null)
		{
			scene.setFile(write(home.resolve(file).toFile(), text));
		}
	}

	/**
	 * Appends the text as a paragraph, saves and closes the document, and returns its path for
	 * setFile or for the export target.
	 */
	private static String write(File file, String text)
	{
		DocWorkFile doc = DocWorkFile.loadDocWorkFile(file);
		doc.appendParagraph(text);
		doc.save();
		doc.close();
		return file.getPath();
	}

	@AfterAll
	static void close() throws Exception
	{
		SwingUtilities.invokeAndWait(gui::dispose);
	}

	/**
	 * Every row is clicked from the bottom up; the file whose path is typed in the chooser held an
	 * older text. Each format in turn, so the second export runs after the first, on a story with
	 * one more scene.
	 */
	@ParameterizedTest
	@ValueSource(strings = { "docx", "odt" })
	void okWritesTheTickedScenesInStoryOrderToTheChosenFile(String type) throws Exception
	{
		// The docx run goes first, so expected becomes Dawn, Dusk, Night docx; the odt run then
		// adds Night odt after it.
		scene(chapter, "Night " + type + ".", "night." + type);
		expected.add("Night " + type + ".");
		// The target already holds "Old text.", which is never in expected, so the assertion also
		// shows that the export replaces the earlier content.
		File out = new File(write(home.resolve("export." + type).toFile(), "Old text."));
		ExportFrame frame = ExportFrame.getInstance(gui);
		SwingUtilities.invokeAndWait(() -> {
			Actions.exportStory(null);
			JTree tree = find(frame, JTree.class).get(0);
			// getRowCount grows as rows expand, so the loop also reaches the rows it has just
			// revealed and leaves the whole tree open.
			for (int row = 0; row < tree.getRowCount(); row++)
			{
				tree.expandRow(row);
			}
			for (int row = tree.getRowCount() - 1; row >= 0; row--)
			{
				Rectangle bounds = tree.getRowBounds(row);
				// dispatchEvent hands the click straight to the tree, so each click is handled
				// before the next one is sent; the point sits two pixels inside the row's bounds.
				tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, bounds.x + 2, bounds.y + 2, 1, false));
			}
			find(frame, FileChooser.class).get(0).setPath(out.getPath());
			find(frame, JButton.class).stream().filter(b -> b.getText().equals(MultiMessages.get("ExportFrame.button.ok"))).findFirst().get().doClick();
		});

		String text = DocWorkFile.loadDocWorkFile(out).getText();
		// Splits on newlines and drops empty lines, so blank paragraphs in the output do not count
		// against the expected scene texts.
		assertEquals(expected, Arrays.stream(text.split("\n")).filter(l -> !l.isEmpty()).toList());
	}
}
