package net.renlenix.writekeeper.gui.menu;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.FileSystems;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.tree.DefaultMutableTreeNode;

import net.renlenix.docwork.DocWorkFile;
import net.renlenix.docwork.DocWorkParagraph;
import net.renlenix.docwork.DocWorkSpan;
import net.renlenix.tools.configuration.Configuration;
import net.renlenix.utils.MultiMessages;
import net.renlenix.writekeeper.data.Element;
import net.renlenix.writekeeper.data.ElementId;
import net.renlenix.writekeeper.data.elements.persons.Person;
import net.renlenix.writekeeper.data.elements.story.Chapter;
import net.renlenix.writekeeper.data.elements.story.Part;
import net.renlenix.writekeeper.data.elements.story.Scene;
import net.renlenix.writekeeper.data.elements.story.StoryElement;
import net.renlenix.writekeeper.gui.Gui;
import net.renlenix.writekeeper.gui.export.ExportFrame;
import net.renlenix.writekeeper.utils.DocumentAnalyzer;

/**
 * The Class Actions.
 */
public class Actions
{

	/**
	 * Starts another application instance to open another file.
	 *
	 * @param e the event information
	 */
	public static void openAnotherFile(ActionEvent e)
	{
		String javapath = System.getProperty("java.home");
		String separator = FileSystems.getDefault().getSeparator();
		try
		{
			// This path is the location of the running code source, either the jar or a class
			// directory, and it becomes the classpath of the new instance.
			String jarpath = new File(Actions.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
			
			// Each argument is passed on its own, so paths holding spaces need no quotes.
			String[] command = {javapath + separator + "bin" + separator + "java",
					"-cp", jarpath, "net.renlenix.writekeeper.Writekeeper"};
			System.out.println(String.join(" ", command));
				
			Process ipProcess = new ProcessBuilder(command).inheritIO().start();
			
			// The second instance is waited for in a thread of its own, so this window stays
			// alive meanwhile.
			ipProcess.onExit().thenAccept(p -> System.out.println("exit : " + p.exitValue()));
		}
		catch (IOException | URISyntaxException e1)
		{
			e1.printStackTrace();
		}
	}

	/**
	 * Analyzes a document, or a directory of documents, as a story.
	 *
	 * @param e the event information
	 */
	public static void analyzeDocumentAsStory(ActionEvent e)
	{
		JFileChooser fileChooser = new JFileChooser(); 
		fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		int result = fileChooser.showDialog(null, MultiMessages.get("MainMenu.analyze.validate.button"));
		if (result == JFileChooser.APPROVE_OPTION)
		{ 
			File file = fileChooser.getSelectedFile();
			String name = file.getName();
			if (file.isDirectory())
			{
				// The default value is a single space, so pressing OK without editing passes " "
				// on to be analysed.
				String s = (String)JOptionPane.showInputDialog(
				null, MultiMessages.get("MainMenu.analyze.message"),
                    MultiMessages.get("MainMenu.analyze.title"),
                    JOptionPane.PLAIN_MESSAGE,
                    null, null, " "); 
				 
				// Analyze only if a string was entered.
				if ((s != null) && (s.length() > 0)) 
				{ 
					DocumentAnalyzer.analyzeDocuments(file, s);
				 } 
			}
			else if (file.exists() && (name.endsWith(".docx") || name.endsWith(".odt")))
			{
				DocumentAnalyzer.analyzeDocument(file);
			}
		}
	}
	/**
	 * Opens a frame to export stuff.
	 *
	 * @param e the event information
	 */
	public static void exportStory(ActionEvent e)
	{
		ExportFrame.showFrame(Gui.getGuiInstance(), Gui.getGuiInstance());
	}

	/**
	 * Writes the files of the elements ticked in the tree, in tree order, to a new document in
	 * the file of the given path, then clears the flags of the tree; nothing is done when no
	 * path is given.
	 *
	 * @param root the root of the export tree
	 * @param path the path of the file to export to
	 */
	public static void exportElements(DefaultMutableTreeNode root, String path)
	{
		if ((path != null) && !path.isEmpty())
		{
			// With no known extension, ".docx" is appended, as to a file picked for export.
			if (!path.endsWith(".docx") && !path.endsWith(".odt"))
			{
				path = path + ".docx";
			}
			new File(path).delete();
			DocWorkFile outFile = DocWorkFile.loadDocWorkFile(path);
			for (ElementId id : listExportedElements(root))
			{
				String file = (id.getElement() instanceof StoryElement) ? ((StoryElement) id.getElement()).getFile() : null;
				DocWorkFile part = ((file == null) || file.isEmpty()) ? null : DocWorkFile.loadDocWorkFile(file);
				if (part != null)
				{
					outFile.appendPart(part);
					part.close();
				}
			}
			outFile.save();
			outFile.close();
			cleanExportSelectionFlags(root);
		}
	}

	/**
	 * Gets the output file name for export.
	 *
	 *@return the file name
	 */
	@SuppressWarnings("unused")
	private static String getOutputFile()
	{
		String dir = Configuration.getConfigurationValue("currentDirectory");
		JFileChooser fileChooser = null; 
		if (dir == null)
		{
			fileChooser = new JFileChooser();
		}
		else
		{
			fileChooser = new JFileChooser(dir);
		}
		fileChooser.setDialogTitle(MultiMessages.get("Actions.export.file.title"));
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.addChoosableFileFilter(new FileNameExtensionFilter(MultiMessages.get("Actions.export.file.docx"), "docx"));
		fileChooser.addChoosableFileFilter(new FileNameExtensionFilter(MultiMessages.get("Actions.export.file.odt"), "odt"));
		int result = fileChooser.showDialog(null, MultiMessages.get("Actions.export.file.button"));
		if (result == JFileChooser.APPROVE_OPTION)
		{ 
			File file = fileChooser.getSelectedFile();
			String path = file.getAbsolutePath();
			// With no known extension, ".docx" is appended, so "story" becomes "story.docx", while
			// "story.odt" is kept as is.
			if (!path.endsWith(".docx") && !path.endsWith(".odt"))
			{
				path = path + ".docx";
			}
			return path;
		}
		
		
		return null;
	}
	
	/**
	 * Append a person to the document file.
	 *
	 * @param outFile the document
	 * @param person the person to add
	 */
	private static void appendPerson(DocWorkFile outFile, Person person)
	{
		DocWorkParagraph parag = new DocWorkParagraph();
		parag.setHeadingLevel(1);
		parag.add(new DocWorkSpan(person.getName()));
		outFile.appendParagraph(parag);
		if (person.getAlias() != null)
		{
			parag = new DocWorkParagraph();
			parag.setHeadingLevel(0);
			parag.add(new DocWorkSpan(person.getAlias()));
			outFile.appendParagraph(parag);
		}
	}
	
	/**
	 * Adds the export selectable flags to the tree.
	 * 
	 * @param root the root node
	 * @return true if the node or one of its children is selectable
	 */
	private static boolean addExportSelectableFlags(DefaultMutableTreeNode root)
	{
		boolean ret = false;
		Object userObject = root.getUserObject();
		// Tree nodes may wrap another node as their user object, so the element is taken from the
		// inner node.
		if (userObject instanceof DefaultMutableTreeNode)
		{
			userObject = ((DefaultMutableTreeNode) userObject).getUserObject();
		}
		
		if (userObject instanceof Part)
		{
			Part part = (Part) userObject;
			// Parts, chapters and scenes are selectable only when they have a non-empty file name.
			if ((part.getFile() != null) && (! part.getFile().isEmpty()))
			{
				part.setSelectable(true);
				ret = true;
			}
		}
		else if (userObject instanceof Chapter)
		{
			Chapter chapter = (Chapter) userObject;
			if ((chapter.getFile() != null) && (! chapter.getFile().isEmpty()))
			{
				chapter.setSelectable(true);
				ret = true;
			}
		}
		else if (userObject instanceof Scene)
		{
			Scene scene = (Scene) userObject;
			if ((scene.getFile() != null) && (! scene.getFile().isEmpty()))
			{
				scene.setSelectable(true);
				ret = true;
			}
		}
		else if (userObject instanceof Element)
		{
			Element element = (Element) userObject;
			element.setSelectable(true);
			ret = true;
		}
		else
		{
			// Non-element nodes, such as a title string, count as selectable so that their subtree
			// is still walked.
			ret = true;
		}
		
		@SuppressWarnings("rawtypes")
		Enumeration children = root.children();
		while (children.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) children.nextElement();
			boolean flag = addExportSelectableFlags(node);
			// The non-short-circuit OR is used so every child is always visited and flagged.
			ret = ret | flag;
		}
		if (userObject instanceof Element)
		{
			Element element = (Element) userObject;
			// This overrides the earlier flag: an element stays selectable only if it or some
			// descendant is selectable. For example, a Part with no file but one scene that has a
			// file ends up true.
			element.setSelectable(ret);
		}
		return ret;
	}
	
	/**
	 * Cleans the export selection flags to the tree.
	 * 
	 * @param root the root node
	 */
	private static void cleanExportSelectionFlags(DefaultMutableTreeNode root)
	{
		Object userObject = root.getUserObject();
		if (userObject instanceof DefaultMutableTreeNode)
		{
			userObject = ((DefaultMutableTreeNode) userObject).getUserObject();
		}
		
		// Clears both flags on every element, so a later addExportSelectableFlags starts from a
		// blank tree.
		if (userObject instanceof Element)
		{
			((Element) userObject).setSelected(false);
			((Element) userObject).setSelectable(false);
		}
		
		@SuppressWarnings("rawtypes")
		Enumeration children = root.children();
		while (children.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) children.nextElement();
			cleanExportSelectionFlags(node);
		}
	}
	
	/**
	 * Creates a snapshot of the exported elements.
	 *
	 * @param root the source tree
	 * @return the list of elements
	 */
	private static List<ElementId> listExportedElements(DefaultMutableTreeNode root)
 	{
		List<ElementId> ret = new LinkedList<>();
		
		Object userObject = root.getUserObject();
		if (userObject instanceof DefaultMutableTreeNode)
		{
			userObject = ((DefaultMutableTreeNode) userObject).getUserObject();
		}
		
		// The list is collected in pre-order: the node first, then its children in tree order.
		if (userObject instanceof Element)
		{
			if (((Element) userObject).isSelected())
			{
				ret.add(new ElementId((Element) userObject));
			}
		}
		
		@SuppressWarnings("rawtypes")
		Enumeration children = root.children();
		while (children.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) children.nextElement();
			ret.addAll(listExportedElements(node));
		}
		
		return ret;
	}
}
