/*
 * Starts the desktop application. launch registers reader placeholders and message bundles, makes
 * sure the per-user directory and configuration file exist, loads add-ons and the data-access
 * description, then either shows the start screen or hands the arguments to start. start opens a
 * story as a Glider, registers a shutdown hook that saves it, applies its Config and builds the
 * Gui. A list of at most ten recent file paths is kept in memory, loaded lazily from the
 * configuration keys lastfile0 to lastfile9 and written back to them whenever a new path is added.
 */
package net.renlenix.writekeeper;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedList;
import java.util.List;

import net.renlenix.docwork.docx.DocxManager;
import net.renlenix.docwork.odt.OdtManager;
import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glideui.parser.GUIDataAccessParser;
import net.renlenix.storex.Reader;
import net.renlenix.swing.Application;
import net.renlenix.swing.misc.SwingUtils;
import net.renlenix.tools.addons.AddOnManager;
import net.renlenix.tools.configuration.Configuration;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.Utils;
import net.renlenix.viewml.VmlException;
import net.renlenix.writekeeper.data.elements.config.Config;
import net.renlenix.writekeeper.gui.Gui;
import net.renlenix.writekeeper.gui.WritekeeperVersion;
import net.renlenix.writekeeper.gui.addon.WritekeeperAddOnManager;
import net.renlenix.writekeeper.gui.start.StartFrame;

/**
 * Java application.
 * Starts GUI
 */
public class Writekeeper 
{
    /**
     * Written to configuration.xml when that file is absent: an XML declaration followed by an
     * empty configuration root element.
     */
    private static final String defaultConfigurationContent = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n" //$NON-NLS-1$
            + "<configuration>\n" //$NON-NLS-1$
            + "</configuration>"; //$NON-NLS-1$
	
	/**
	 * Filled only by verifyLastFiles and addLastFile, with the oldest path first; addLastFile
	 * keeps it at ten entries or fewer.
	 */
	private static List<String> lastFiles = new LinkedList<>();

    /**
     * The main method.
     * Just calls {@code launch(args)}.
     *
     * @param args the arguments
     */
    public static void main(String[] args) 
    {
    	launch(args);
    }

    /**
     * The launch method.
     * <p> 
     * In this method, the message bundles and the application configuration are loaded,
     * the data access description is parsed
     * and the {@code Gui} is started.
     * </p><p>
     * Without a story file argument, the start screen shows instead of the {@code Gui}.
     * </p><p>
     * The application directory is $USER_HOME/.writekeeper 
     * </p><p>
     * If no configuration is found, a default one is built.
     * </p>
     *
     * @param args the arguments
     */
    public static void launch(String[] args) 
    {
		// Placeholders are registered before anything is read, so every later read by Reader
		// already has them.
		setFileReaderPlaceHolders();
		// The bundles must be in place before MultiMessages.get is called below and in start.
		MultiMessages.setFirstBundle("net.renlenix.writekeeper.messages.Writekeeper");
		MultiMessages.addBundle("net.renlenix.writekeeper.WritekeeperInternal");	
		MultiMessages.addBundle("net.renlenix.glideui.GliderUi");	
		
		// This step also loads add-ons, so they are present before the configuration is loaded and
		// the data-access description is parsed.
		File applicationDirectory = verifyApplicationDirectory();
		loadConfiguration(applicationDirectory);
		
        System.out.println(MultiMessages.get("net.renlenix.writekeeper.internal.version")); //$NON-NLS-1$
        System.out.println(MultiMessages.get("net.renlenix.writekeeper.internal.buildDate")); //$NON-NLS-1$

        GUIDataAccessParser parser = new GUIDataAccessParser();
		InputStream inputStream = Writekeeper.class.getClassLoader().getResourceAsStream("net/renlenix/writekeeper/gui/dataaccess.xml");
		parser.load(inputStream);
		
		// Without a story file argument, the start screen offers to open one.
		if ((args == null) || (args.length == 0))
		{
			EventQueue.invokeLater(() -> new StartFrame().setVisible(true));
		}
		else
		{
			// start uses only args[0] as the story path and ignores any further arguments.
			start(args);
		}
    }

    /**
     * Each call pairs an older fully qualified class name with its counterpart under the
     * data.elements package; for example, data.story.Scene is paired with
     * data.elements.story.Scene.
     */
    private static void setFileReaderPlaceHolders() 
    {
        Reader.addVersionPlaceHolder("net.renlenix.glideui.bdd.Configuration", "net.renlenix.glide.bdd.Configuration");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.Story", "net.renlenix.writekeeper.data.elements.Story");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.config.Config", "net.renlenix.writekeeper.data.elements.config.Config");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.dict.DictEntry", "net.renlenix.writekeeper.data.elements.dict.DictEntry");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.dict.DictGroup", "net.renlenix.writekeeper.data.elements.dict.DictGroup");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.flux.Flux", "net.renlenix.writekeeper.data.elements.flux.Flux");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.links.Link", "net.renlenix.writekeeper.data.elements.links.Link");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.links.LinkFolder", "net.renlenix.writekeeper.data.elements.links.LinkFolder");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.notes.Note", "net.renlenix.writekeeper.data.elements.notes.Note");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.notes.NoteBook", "net.renlenix.writekeeper.data.elements.notes.NoteBook");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.persons.Category", "net.renlenix.writekeeper.data.elements.persons.Category");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.persons.Person", "net.renlenix.writekeeper.data.elements.persons.Person");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.persons.PointOfView", "net.renlenix.writekeeper.data.elements.persons.PointOfView");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.place.Place", "net.renlenix.writekeeper.data.elements.place.Place");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.story.Chapter", "net.renlenix.writekeeper.data.elements.story.Chapter");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.story.Index", "net.renlenix.writekeeper.data.elements.story.Index");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.story.Part", "net.renlenix.writekeeper.data.elements.story.Part");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.story.Scene", "net.renlenix.writekeeper.data.elements.story.Scene");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.story.Status", "net.renlenix.writekeeper.data.elements.story.Status");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.story.StoryElement", "net.renlenix.writekeeper.data.elements.story.StoryElement");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.time.TimeLine", "net.renlenix.writekeeper.data.elements.time.TimeLine");
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.time.TimeLineStamp", "net.renlenix.writekeeper.data.elements.time.TimeLineStamp");
	}

	/**
     * Instantiates a new Writekeeper and does nothing.
     */
    private Writekeeper()
    {
        //does nothing
    }

	/**
	 * internal start method.
	 * Initialize and apply glider UI and {@code Config}, then start GUI
	 *
	 * @param args the args
	 */
	public static void start(String[] args)
	{
		try 
        {
			new DocxManager();
			new OdtManager();
            Application.applyFontFactor();
            Utils.profiling();
    		Glider glider = null;
			// With a path, Gui.applyGlider opens that story. Without one, for example when start
			// is called directly with empty arguments, Gui.chooseGlider supplies it.
			if ((args != null) && (args.length != 0))
			{
				glider = Gui.applyGlider(args[0]);
			}
			else
			{
				glider = Gui.chooseGlider();
			}
			// If neither call yields a glider, start returns without registering the hook or
			// showing any window.
			if (glider != null)
			{
				// A final copy is needed because the anonymous Thread can capture only an
				// effectively final variable, and glider is assigned more than once.
				final Glider wglider = glider;
				Runtime current = Runtime.getRuntime();
				// The hook runs at JVM exit. It stores the directory that Gui reports as current
				// under Config.basepath and saves the glider, so the next start can restore it at
				// the setCurrentDirectory call. A failure is only printed.
				current.addShutdownHook(new Thread()
				{
					@Override
					public void run()
					{
						try {
							String s = Gui.getCurrentDirectory();
							Config.getConfig(wglider).setProp("Config.basepath", s);
							wglider.save();
						} catch (GException e) {
							e.printStackTrace();
						}
					}
				});
				
				// A story file that does not exist yet is new and empty: it gets the running version,
				// which Help > About shows. A file that exists keeps what it holds.
				if (!new File(glider.getPath()).exists())
				{
					glider.createEntity(WritekeeperVersion.class).setVersion(MultiMessages.get("net.renlenix.writekeeper.internal.version"));
				}
				Config config = Config.getConfig(glider);
				
				// The story's font factor and base path are applied before the Gui is constructed.
				SwingUtils.setUIFontPercentSize(config.getFontFactor());
				Gui.setCurrentDirectory(config.getProp("Config.basepath"));
				
		        (new Gui(glider)).start();
			}
		} 
		catch (GException | VmlException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Retrieve the configuration from the application directory.
	 * If there is no configuration, a new one is built.
	 *
	 * @param applicationDirectory the application directory
	 */
	private static void loadConfiguration(File applicationDirectory)
	{
		// The path is built with a "/" separator appended to the absolute directory path.
		File configurationFile = new File(applicationDirectory.getAbsolutePath() + "/configuration.xml");
		// An existing file is never overwritten. If writing the default fails, the stack trace is
		// printed and Configuration.load is still called with the same path.
		if (!configurationFile.exists())
		{
			try {
				FileWriter writer = new FileWriter(configurationFile);
				writer.write(defaultConfigurationContent);
				writer.close();
				configurationFile = new File(applicationDirectory.getAbsolutePath() + "/configuration.xml");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		System.out.println("Load config from" + configurationFile.getAbsolutePath());
		Configuration.load(configurationFile.getAbsolutePath());
	}

	private static File verifyApplicationDirectory() 
	{
		// The directory is ~/.writekeeper. If it cannot be created, or the path exists as a
		// regular file, the isDirectory check below stops the process with exit status 1.
		File directory = new File(System.getProperty("user.home") + "/.writekeeper");
		if (!directory.exists())
		{
			try 
			{
				Files.createDirectories(directory.toPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (!directory.isDirectory())
		{
			System.out.println("Error : bad main directory : " + directory.getAbsolutePath());
			System.exit(1);
		}
		// Add-ons listed in the bundled resource are loaded first. Then the addons subdirectory is
		// verified and its contents are loaded.
		AddOnManager.loadMasterClassLoaderAddOns("/net/renlenix/writekeeper/Writekeeper.txt");

		WritekeeperAddOnManager.verifyAddOnsDirectory(directory.getAbsolutePath() + "/addons");
		AddOnManager.loadDirectories(directory.getAbsolutePath() + "/addons");
		
		return directory;
	}
	
	private static void verifyLastFiles() 
	{	
		// Loading happens only while the list is empty, so a configuration with no usable lastfile
		// values is read again on every call. Null or empty values are skipped, so if lastfile3 is
		// missing, lastfile4 becomes list index 3.
		if (lastFiles.isEmpty())
		{
			for (int i = 0; i < 10; i++)
			{
				String path = Configuration.getConfigurationValue("lastfile" + i);
				if (path != null)
				{
					if (!path.isEmpty())
					{
						lastFiles.add(path);
					}
				}
			}
		}
	}

	public static List<String> getLastFiles()
	{
		verifyLastFiles();
		return lastFiles;
	}
	
	public static void addLastFile(String filepath)
	{
		verifyLastFiles();
		// A path already in the list is ignored and is not moved to the end. With ten entries,
		// index 0 is dropped first: adding a path to a full list moves old index 1 to index 0 and
		// puts the new path at index 9.
		if (!lastFiles.contains(filepath))
		{
			int size = lastFiles.size();
			if (size >= 10)
			{
				lastFiles.remove(0);
			}
			lastFiles.add(filepath);
			// Every key is rewritten by its current position, so after a drop lastfile0 to
			// lastfile9 all shift by one. The configuration is then saved.
			for (int i = 0; i < lastFiles.size(); i++)
			{
				String path = lastFiles.get(i);
				if (path != null)
				{
					if (!path.isEmpty())
					{
						Configuration.setConfigurationValue("lastfile" + i, lastFiles.get(i));
					}
				}
			}
			Configuration.save();
		}
	}

}
