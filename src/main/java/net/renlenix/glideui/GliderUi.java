package net.renlenix.glideui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glide.GliderRunnable;
import net.renlenix.glideui.menu.EmptyMainMenuBar;
import net.renlenix.glideui.utils.Referer;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.horizon.message.Mode;
import net.renlenix.swing.layout.NamedCardLayout;
import net.renlenix.swing.panels.ControlledTabbed;
import net.renlenix.swing.panels.VerticalTabFolder;
import net.renlenix.swing.ribbon.Ribbon;
import net.renlenix.tools.configuration.Configuration;
import net.renlenix.utils.MultiMessages;

/**
 * The Class GliderUi which is the base window for displaying a database.
 */
public class GliderUi extends JFrame
{
	
	/** The Constant serialVersionUID to implement Serializable. */
	private static final long serialVersionUID = 1L;

	/**
	 * Card name of the standard glider content pane inside cardPane; it is also the fallback when
	 * no shown pane was saved.
	 */
	private static final String GLIDERCONTENTPANENAME = "__GliderContentPane__"; //$NON-NLS-1$
	
	
	/** The current directory. */
	private static String currentDirectory = null;
	
	/** The glider object. */
	private Glider glider;
	
	
	/** the container for cards panel/. */
	private JPanel container;
	
	/** the panel for the card container. */
	private JPanel cardPane = null;
	
	/** the standard content pane for the gliderUi. */
	private JPanel gliderContentPane;
	
	/** the tabbed Panel for screen selection. */
	private ControlledTabbed verticalTabFolder = null;
	
	/** the application ribbon. */
	private Ribbon ribbon;
	
	/** The stack part of the stack folder. */
	private VerticalTabFolder stack;

	/** the reference manager for the bdd. */
	private Referer referer = new Referer();
	
	/**
	 * Runs once at class load, before any GliderUi or chooser is built, so messages are
	 * synchronous and this class's bundle is available to MultiMessages.get.
	 */
	static 
	{
		Messenger.setMode(Mode.SYNCHRONOUS);
		MultiMessages.addBundle("net.renlenix.glideui.GliderUi");
	}
	/**
	 * Create a swing JFileChooser object to choose a file and open it.
	 *
	 * @param filterLabel the label of the filter
	 * @param filterButtonLabel the label of the filter button
	 * @param ext the extension
	 * @param afterwork the runnable to execute after file selection
	 * @param cancelwork the runnable to execute after selection cancelation
	 * @return the JFileChooser object
	 */
	public static JFileChooser createBddChooser(String filterLabel, String filterButtonLabel, String ext, Runnable afterwork, Runnable cancelwork)
	{
		final JFileChooser fileChooser = createBddFileChooser(filterLabel, filterButtonLabel, ext);
		 
	    // Only the cancel and approve commands are handled; any other action command is ignored.
	    // Cancel runs cancelwork and nothing else.
	    fileChooser.addActionListener(action -> {
		    	if (action.getActionCommand().equals("CancelSelection"))
		    	{
		    		cancelwork.run();
		    	}
		    	if (action.getActionCommand().equals("ApproveSelection"))
		    	{
					File file = fileChooser.getSelectedFile();
					// A failed open is only printed, and afterwork still runs, so afterwork must
					// not assume a window was opened.
					try
					{
					openBdd(file, ext).start();
					}
					catch (GException e)
					{
						e.printStackTrace();
					}
					afterwork.run();
		    	}
	    });

		return fileChooser;
	}

	/**
	 * Creates the bdd file chooser.
	 *
	 * @param filterLabel the filter label
	 * @param filterButtonLabel the filter button label
	 * @param ext the extension
	 * @return the j file chooser
	 */
	private static JFileChooser createBddFileChooser(String filterLabel, String filterButtonLabel, String ext)
	{
		final JFileChooser fileChooser; 		
		// With no saved directory the chooser starts in the platform default directory.
		String dir = Configuration.getConfigurationValue("currentDirectory"); //$NON-NLS-1$
		if (dir == null)
		{
			fileChooser = new JFileChooser();
		}
		else
		{
			fileChooser = new JFileChooser(dir);
		}
		String extension = MultiMessages.get(ext); 
		// The filter description goes through MultiMessages twice, so filterLabel may name a key
		// whose value is itself a key.
		FileNameExtensionFilter filter = new FileNameExtensionFilter(MultiMessages.get(MultiMessages.get(filterLabel)), extension);
		fileChooser.setFileFilter(filter);
		
		return fileChooser;
	}

	/**
	 * Create a dialog to choose a glider file and open a glider in it.
	 *
	 * @param filterLabel the label describing extension content
	 * @param filterButtonLabel the label of the validation button
	 * @param ext the glider file extension
	 * @return the glider database loaded
	 * @throws GException the glide exception
	 */
	protected static Glider chooseGlider(String filterLabel, String filterButtonLabel, String ext) throws GException
	{
		return chooseGlider(filterLabel, filterButtonLabel, ext, null);
	}

	/**
	 * Create a dialog to choose a glider file.
	 *
	 * @param filterLabel the label describing extension content
	 * @param filterButtonLabel the label of the validation button
	 * @param ext the glider file extension
	 * @return the glider file
	 * @throws GException the glide exception
	 */
	private static File chooseGliderFile(String filterLabel, String filterButtonLabel, String ext) throws GException
	{
		String extension = MultiMessages.get(ext);
		// The leading dot is stripped because FileNameExtensionFilter expects bare extensions and
		// a dot is added below when appending; for example ".gld" becomes "gld".
		if (extension.startsWith("."))
		{
			extension = extension.substring(1);			
		}
		JFileChooser fileChooser = createBddFileChooser(filterLabel, filterButtonLabel, extension);
		// The static currentDirectory, when set and not blank, overrides the configured directory
		// used when the chooser was created.
		if ((currentDirectory != null) && !(currentDirectory.trim().isEmpty()))
		{
			fileChooser.setCurrentDirectory(new File(currentDirectory));
		}
		
		int result = fileChooser.showDialog(null, MultiMessages.get(filterButtonLabel));
		if(result == JFileChooser.APPROVE_OPTION)
		{
			File choosenFile = fileChooser.getSelectedFile();
			String filePath = choosenFile.getAbsolutePath();
			// The suffix check is not preceded by a dot, so "notesgld" with extension "gld" is
			// kept unchanged.
			if (!filePath.endsWith(extension))
			{
				filePath = filePath + "." + extension;
			}
			// The directory remembered for the next dialog comes from the file as chosen, before
			// any extension is appended.
			setCurrentDirectory(choosenFile.getParentFile().getAbsolutePath());
			return new File(filePath);
		}
		// Null means the dialog was cancelled or closed; callers return null in turn.
		return null;
	}

	/**
	 * Create a dialog to choose a glider file and open a glider in it..
	 *
	 * @param filterLabel the label describing extension content
	 * @param filterButtonLabel the label of the validation button
	 * @param ext the glider file extension
	 * @param initRunnable the runnable applied on bdd before the initialization step
	 * @return the glider database loaded
	 * @throws GException the glide exception
	 */
	protected static Glider chooseGlider(String filterLabel, String filterButtonLabel, String ext, 
			GliderRunnable initRunnable) throws GException
	{
		File file = chooseGliderFile(filterLabel, filterButtonLabel, ext);
		if (file != null)
		{
			// The chosen location is saved before loading, so it is remembered even if loading
			// throws.
			Configuration.setConfigurationValue("currentDirectory", file.getParent()); //$NON-NLS-1$
			Configuration.setConfigurationValue("currentFile", file.getAbsolutePath()); //$NON-NLS-1$
			Configuration.save();
			
			return applyGlider(file.getAbsolutePath(), initRunnable);
		}
		return null;
	}

	/**
	 * Create a dialog to choose a glider file and open a glider in it.
	 *
	 * @param filterLabel the label describing extension content
	 * @param filterButtonLabel the label of the validation button
	 * @param ext the glider file extension
	 * @return the glider database loaded
	 * @throws GException the glide exception
	 */
	protected static GliderUi chooseBdd(String filterLabel, String filterButtonLabel, String ext) throws GException
	{
		File file = chooseGliderFile(filterLabel, filterButtonLabel, ext);
		if (file != null)
		{
			// The extension is translated again here, and openBdd adds it only when the file does
			// not exist.
			return openBdd(file, MultiMessages.get(ext));
		}
		return null;
	}

	/**
	 * Opens a file in a GliderUi.
	 *
	 * @param file the file to open
	 * @return the glider UI built
	 * @throws GException the glide exception
	 */
	public static GliderUi openBdd(File file) throws GException
	{
		Configuration.setConfigurationValue("currentDirectory", file.getParent()); //$NON-NLS-1$
		Configuration.setConfigurationValue("currentFile", file.getAbsolutePath()); //$NON-NLS-1$
		Configuration.save();
		return applyBdd(file.getAbsolutePath());
	}
	
	/**
	 * Tries to fix the file and open it in a GliderUi.
	 *
	 * @param file the file to open
	 * @param extension the extension to add if missing
	 * @return the glider UI built
	 * @throws GException the glide exception
	 */
	private static GliderUi openBdd(File file, String extension) throws GException
	{
		// An existing file is opened as given; only a missing file gets the extension appended,
		// for example "base" becomes "base.gld" when "base" is absent.
		if (!file.exists())
		{
			String fname = file.getAbsolutePath();
			if (!fname.endsWith("." + extension))
			{
				file = new File(fname + "." + extension);
			}
		}
		return openBdd(file);
	}
	
	/**
	 * Apply a database in a GliderUi.
	 *
	 * @param path the path of the database
	 * @return the glider UI built
	 * @throws GException the glide exception
	 */
	protected static GliderUi applyBdd(String path) throws GException
	{
		System.out.println("Apply bdd : " + path);
		Glider glider = applyGlider(path);
	
		// The constructor links the glider back to this window before the saved bounds are
		// applied.
		GliderUi ui = new GliderUi(glider);
		ui.loadConfiguration();
		return ui;
	}
	
	/**
	 * Gets the current directory.
	 *
	 * @return the current directory
	 */
	public static String getCurrentDirectory()
	{
		return currentDirectory;
	}

	/**
	 * Sets the current directory.
	 *
	 * @param path the new current directory
	 */
	public static void setCurrentDirectory(String path)
	{
		currentDirectory = path;
	}
	
	/**
	 * Apply a glider file to get a glider corresponding base.
	 *
	 * @param path the path
	 * @return the glider object built
	 * @throws GException the glide exception
	 */
	public static Glider applyGlider(String path) throws GException
	{
		return Glider.load(path, null, null);
	}
	
	/**
	 * Apply a glider file to get a glider corresponding base.
	 *
	 * @param path the path of the glider file
	 * @param initRunnable the runnable applied on bdd before the initialization step
	 * @return the glider object built
	 * @throws GException the glide exception
	 */
	public static Glider applyGlider(String path, GliderRunnable initRunnable) throws GException
	{
		return Glider.load(path, null, initRunnable);
	}

	/**
	 * Gets the glider.
	 *
	 * @return the underlying glider object.
	 */
	public Glider getGlider()
	{
		return glider;
	}
	
	/**
	 * Gets the vertical tab folder.
	 *
	 * @return the vertical tab folder
	 */
	public ControlledTabbed getVerticalTabFolder()
	{
		// Lazily creates one VerticalTabFolder and reuses it on later calls; the verticalTabFolder
		// field is not read here.
		if (stack == null)
		{
			stack = new VerticalTabFolder();
		}

		return stack;
	}

	/**
	 * Sets the vertical folder.
	 *
	 * @param folder the new vertical folder
	 */
	public void setVerticalFolder(ControlledTabbed folder)
	{
		container.remove((Component) verticalTabFolder);
		verticalTabFolder = folder;
		// The folder is registered under the standard card name in place of the folder previously
		// added; container must already exist, as it does after construction.
		container.add((Component) verticalTabFolder, "__StandardPane__");
	}
	
	/**
	 * Instantiates a new gliderUi window from a glider database.
	 *
	 * @param glider the glider database
	 */
	public GliderUi(Glider glider)
	{
		this(glider, false);
	}
	
	/**
	 * Instantiates a new gliderUi window without a glider database.
	 *
	 */
	public GliderUi()
	{
		this(false);
	}
	
	/**
	 * Instantiates a new gliderUi window without a glider database.
	 *
	 * @param useCardContainer Should the main container panel to use a CardLayout
	 */
	public GliderUi(boolean useCardContainer)
	{
		this(null, useCardContainer);
	}
	
	/**
	 * Instantiates a new gliderUi window from a glider database.
	 *
	 * @param glider the glider database
	 * @param useCardContainer Should the main container panel to use a CardLayout
	 */
	public GliderUi(Glider glider, boolean useCardContainer)
	{
		if (glider != null)
		{
			this.glider = glider;
			// The glider gets a reference back to this window under the "GliderUi" key; with a
			// null glider nothing is registered and later configuration calls receive null.
			glider.putInformation("GliderUi", this);
		}
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		addWindowFocusListener(new WindowFocusListener()
			{
				@Override
				public void windowGainedFocus(WindowEvent event)
				{
				}
	
				@Override
				public void windowLostFocus(WindowEvent event)
				{
				}
			});
		
		// Every resize and move is stored in the glider so loadConfiguration can restore the
		// window; the listener uses the constructor argument, not the field.
		addComponentListener(new ComponentAdapter()
			{
				@Override
				public void componentResized(ComponentEvent e)
				{
					Dimension size = e.getComponent().getSize();
					net.renlenix.glide.bdd.Configuration.setItem(glider, "width", size.width);
					net.renlenix.glide.bdd.Configuration.setItem(glider, "height", size.height);
				}
				
				@Override
				public void componentMoved(ComponentEvent e)
				{
					Point point = e.getComponent().getLocation();
					net.renlenix.glide.bdd.Configuration.setItem(glider, "x", point.x);
					net.renlenix.glide.bdd.Configuration.setItem(glider, "y", point.y);
				}
			});

		setJMenuBar(loadMainMenuBar());

		gliderContentPane = new JPanel();
		gliderContentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		gliderContentPane.setLayout(new BorderLayout(0, 0));	
		
		// With a card container the frame content is cardPane and the glider pane is only its
		// first card; otherwise the glider pane is the content pane and the container pane methods
		// do nothing.
		if (useCardContainer)
		{
			cardPane = new JPanel (new NamedCardLayout());
			setContentPane(cardPane);
			cardPane.add(gliderContentPane, GLIDERCONTENTPANENAME);
		}
		else
		{
			cardPane = null;
			setContentPane(gliderContentPane);
		}
		
		// The ribbon and container are added after the content pane is set, so subclass ribbons
		// load through the overridable loadRibbon during construction.
		ribbon = loadRibbon();
		gliderContentPane.add(ribbon, BorderLayout.NORTH);

		container = new JPanel (new NamedCardLayout());
		gliderContentPane.add(container, BorderLayout.CENTER);
		
		verticalTabFolder = getVerticalTabFolder();
		container.add((Component) verticalTabFolder, "__StandardPane__");
	}
	
	public void showContainerContentPane(String key)
	{
		// Without a card container nothing is shown and the choice is not saved.
		if (cardPane != null)
		{
			((CardLayout) cardPane.getLayout()).show(cardPane, key);
			net.renlenix.glide.bdd.Configuration.setItem(glider, "GliderUiShownContainerContentPane", key);
		}
	}
	
	/**
	 * Saves the base pane as the choice and then shows it through the saved path.
	 */
	public void showContainerContentPane()
	{
		net.renlenix.glide.bdd.Configuration.setItem(glider, "GliderUiShownContainerContentPane", GLIDERCONTENTPANENAME);
		showContainerSavedContentPane();
	}
	
	public void showBaseContainerContentPane()
	{
		showContainerContentPane(GLIDERCONTENTPANENAME);
	}
	
	public void showContainerSavedContentPane()
	{
		String current = net.renlenix.glide.bdd.Configuration.getItem(glider, "GliderUiShownContainerContentPane");
		if (current == null)
		{
			current = GLIDERCONTENTPANENAME;
		}
		showContainerContentPane(current);
	}
	
	public void addContainerContentPane(String key, JPanel panel)
	{
		if (cardPane != null)
		{
			cardPane.add(panel, key);
		}
	}
	
	public void showCardPane()
	{
		showCardPane("__StandardPane__");
	}

	public void addCardPane(String key, JPanel panel)
	{
		container.add(panel, key);
	}
	
	/**
	 * Returns null when the window was built without a card container.
	 */
	public Component getContainerCardPane(String key)
	{
		if (cardPane != null)
		{
			return ((NamedCardLayout) cardPane.getLayout()).getComponent(key);
		}
		return null;
	}
	
	public String getShownContainerCardPane()
	{
		return net.renlenix.glide.bdd.Configuration.getItem(glider, "GliderUiShownContainerContentPane");
	}
	
	public Component getCardPane(String key)
	{
		return ((NamedCardLayout) container.getLayout()).getComponent(key);
	}
	
	/**
	 * The shown card name is stored per glider so showSavedContentPane can bring it back.
	 */
	public void showCardPane(String key)
	{
		if (container != null)
		{
			((CardLayout) container.getLayout()).show(container, key);
			net.renlenix.glide.bdd.Configuration.setItem(glider, "GliderUiShownContainerCardPane", key);
		}
	}
	
	public void showSavedContentPane()
	{
		String current = net.renlenix.glide.bdd.Configuration.getItem(glider, "GliderUiShownContainerCardPane");
		// With no saved card name the current card is left as it is.
		if (current != null)
		{
			showCardPane(current);
		}
	}
	
	public String getShownCardPane()
	{
		return net.renlenix.glide.bdd.Configuration.getItem(glider, "GliderUiShownContainerCardPane");
	}
	
	/**
	 * Load the main menu bar. By default, an empty menu bar is created.
	 *
	 * @return the j menu bar
	 */
	protected JMenuBar loadMainMenuBar()
	{
		return new EmptyMainMenuBar();
	}

	/**
	 * Load the ribbon for the window. By default, an empty ribbon is created.
	 *
	 * @return the ribbon
	 */
	protected Ribbon loadRibbon()
	{
		return new Ribbon();
	}

	/**
	 * Starts the gliderUi window.
	 */
	public void start()
	{
		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				// Configuration and visibility run on the event thread; any failure is only
				// printed and the window then stays hidden.
				try
				{
					loadConfiguration();
					setVisible(true);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Apply the configuration from database.
	 */
	public void loadConfiguration()
	{
		// Saved bounds are used only when all four values exist; otherwise a fixed 800 by 800
		// window at 100,100 is used.
		if (net.renlenix.glide.bdd.Configuration.hasItem(glider, "x")
				&& net.renlenix.glide.bdd.Configuration.hasItem(glider, "y")
				&& net.renlenix.glide.bdd.Configuration.hasItem(glider, "width")
				&& net.renlenix.glide.bdd.Configuration.hasItem(glider, "height"))
		{
			int x = net.renlenix.glide.bdd.Configuration.getIntegerItem(glider, "x");
			int y = net.renlenix.glide.bdd.Configuration.getIntegerItem(glider, "y");
			int w = net.renlenix.glide.bdd.Configuration.getIntegerItem(glider, "width");
			int h = net.renlenix.glide.bdd.Configuration.getIntegerItem(glider, "height");
			Rectangle2D result = new Rectangle2D.Double();
			GraphicsEnvironment localGE = GraphicsEnvironment.getLocalGraphicsEnvironment();
			for (GraphicsDevice gd : localGE.getScreenDevices())
			{
				for (GraphicsConfiguration graphicsConfiguration : gd.getConfigurations())
				{
					// The union of all screen bounds gives one box covering every monitor,
					// including any gaps between them.
					Rectangle2D.union(result,graphicsConfiguration.getBounds(),result);
				}
			}
			
			// verify if new location is in useful zone
			if (x < result.getX()) x = (int) result.getX();
			if (y < result.getY()) y = (int) result.getY();
			// Size is clamped before the far edges are checked, so a window too large is shrunk
			// first; for example a box 0..1920 wide with x 1500 and w 800 moves x to 1120.
			if (w > result.getWidth()) w =  (int) result.getWidth();
			if (h > result.getHeight()) h = (int) result.getHeight();
			if  ((x + w) > (result.getX() + result.getWidth())) x = (int) (result.getX() + result.getWidth() - w);
			if  ((y + h) > (result.getY() + result.getHeight())) y = (int) (result.getY() + result.getHeight() - h);
			
			setBounds(x, y, w, h);
		}
		else
		{
			setBounds(100, 100, 800, 800);
		}
	}
	
	/**
	 * Refresh the window and children.
	 */
	public void refresh() 
	{
		// Invalidating first forces validate to lay out again even when nothing was marked as
		// changed.
		invalidate() ;
		validate() ;
		repaint() ;
	}

	
	/**
	 * Put a new reference.
	 *
	 * @param name the reference name
	 * @param object the reference value
	 */
	public void putReference(String name, Object object)
	{
		referer.putReference(name, object);
	}

	/**
	 * Gets the reference.
	 *
	 * @param name the name of the reference to retreive value from
	 * @return the reference value, or null if non-existent
	 */
	public Object getReference(String name)
	{
		return referer.getReference(name);
	}

	/**
	 * Gets the reference name from object value.
	 *
	 * @param target the object to retreive name from
	 * @return the name, or null if non-existent
	 */
	public String getName(Object target)
	{
		return referer.getName(target);
	}

	/**
	 * Gets the keys of references list.
	 *
	 * @return the references
	 */
	public Set<String> getReferences()
	{
		return referer.getReferences();
	}


	/**
	 * Pushes a new reference to pushed references list.
	 *
	 * @param reference the reference to push
	 */
	public void pushReference(String reference)
	{
		referer.pushReference(reference); 
	}

	/**
	 * Pops the head reference in pushed references list.
	 */
	public void popReference()
	{
		referer.popReference(); 
	}

	/**
	 * Gets the head reference in pushed references list.
	 *
	 * @return the head reference
	 */
	public String peekReference()
	{
		return referer.peekReference();
	}
}
