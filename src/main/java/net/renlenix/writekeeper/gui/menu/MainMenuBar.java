/*
 * Builds the main window's menu bar: a file menu whose items come in the order of the
 * constructor's calls, split by separators, followed by a help menu. The config, save, exit and
 * about items work on the gui's glider. Export, open and analyze hand off to the static methods of
 * Actions. Scenario, persons and export infos are added disabled and get no listener. Each menu
 * plugin has install called with this bar before the help menu is built.
 */
package net.renlenix.writekeeper.gui.menu;

import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import net.renlenix.glide.Entity;
import net.renlenix.glide.GException;
import net.renlenix.glideui.menu.EmptyMainMenuBar;
import net.renlenix.glideui.panels.ElementTab;
import net.renlenix.swing.menu.MenuPluginApi;
import net.renlenix.swing.misc.SwingUtils;
import net.renlenix.tools.plugins.PluginManager;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;
import net.renlenix.writekeeper.data.elements.config.Config;
import net.renlenix.writekeeper.gui.Gui;
import net.renlenix.writekeeper.gui.WritekeeperVersion;

public class MainMenuBar extends EmptyMainMenuBar
{
	public MainMenuBar(Gui gui)
	{
		// The file menu is attached to the bar first and filled afterwards. The sequence of the
		// create calls below fixes the item order.
		JMenu mnMenu = new JMenu(MultiMessages.get("MainMenu.file.label"));
		add(mnMenu);
		
		createConfigButton(gui, mnMenu);
		createScenarioButton(gui, mnMenu);
		createPersonsButton(gui, mnMenu);
		mnMenu.addSeparator();
		createSaveButton(gui, mnMenu);
		createExportButton(gui, mnMenu);
		createExportInfosButton(gui, mnMenu);
		mnMenu.addSeparator();
		createOpenButton(gui, mnMenu);
		createAnalyzeButton(gui, mnMenu);
		mnMenu.addSeparator();
		createExitButton(gui, mnMenu);
		createPluginButtons(gui, mnMenu);
		// Because this runs after the plugin installs, the help menu is added to the bar only
		// after every plugin's install has run.
		creatHelpButton(gui, mnMenu);
	}

	private void createConfigButton(Gui gui, JMenu mnMenu)
	{
		
		JMenuItem  button = new JMenuItem(MultiMessages.get("MainMenu.config.label"));
		button.addActionListener((e) -> 
		{
			try
			{
				// The first Config entity is the one used. When none exists, a new one is created
				// with empty base path and scene separator properties.
				List<Entity> configs = gui.getGlider().getClassEntities(Config.class.getName());
				Config config = null;
				
				if (configs.isEmpty())
				{
					config = gui.getGlider().createEntity(Config.class);
					config.setProp("Config.basepath", "");
					config.setProp("Config.scene.separator", "");
				}
				else
				{
					config = (Config) configs.get(0);
				}
				// The current directory is set from the base path before the dialog opens. With a
				// freshly created config it is set to the empty string.
				Gui.setCurrentDirectory(config.getProp("Config.basepath"));
				SwingUtils.showInformPanelDialog(null, MultiMessages.get("Config.title"), new ElementTab(gui, null, config));
			} catch (GException e1)
			{
				new LntException("Error showing config", e1);
			}
		});
		mnMenu.add(button);
		
	}

	private void createScenarioButton(Gui gui, JMenu mnMenu)
	{
		JMenuItem  button = new JMenuItem(MultiMessages.get("MainMenu.scenario.label"));
		// Disabled and given no action listener, so the item is visible but does nothing.
		button.setEnabled(false);
		mnMenu.add(button);
	}

	private void createPersonsButton(Gui gui, JMenu mnMenu)
	{
		JMenuItem  button = new JMenuItem(MultiMessages.get("MainMenu.persons.label"));
		button.setEnabled(false);
		mnMenu.add(button);
	}

	private void createSaveButton(Gui gui, JMenu mnMenu)
	{
		JMenuItem button = new JMenuItem(MultiMessages.get("MainMenu.save.label"));
		button.addActionListener((e) -> 
		{
			try
			{
				// On a failed save the trace is printed and an error dialog shows the exception
				// message; the application keeps running.
				gui.getGlider().save();
			}  catch (GException e1)
			{
				e1.printStackTrace();
				JOptionPane.showMessageDialog(null, MultiMessages.get("MainMenu.save.failed.text", e1.getMessage()), MultiMessages.get("MainMenu.save.failed.title"), JOptionPane.ERROR_MESSAGE);
			}
		});
		mnMenu.add(button);
	}

	private void createExportButton(Gui gui, JMenu mnMenu)
	{
		JMenuItem  button = new JMenuItem(MultiMessages.get("MainMenu.export.label"));
		// Opens the export frame for the Gui instance through Actions.exportStory.
		button.addActionListener(Actions::exportStory);
		button.setEnabled(true);
		mnMenu.add(button);
	}

	private void createExportInfosButton(Gui gui, JMenu mnMenu)
	{
		JMenuItem  button = new JMenuItem(MultiMessages.get("MainMenu.exportInfos.label"));
		button.setEnabled(false);
		mnMenu.add(button);
	}
	
	private void createOpenButton(Gui gui, JMenu mnMenu)
	{
		JMenuItem button = new JMenuItem(MultiMessages.get("MainMenu.open.label"));
		// Starts a separate Java process with this program's class path and main class; this
		// instance keeps running.
		button.addActionListener(Actions::openAnotherFile);
		mnMenu.add(button);
	}
	
	private void createAnalyzeButton(Gui gui, JMenu mnMenu)
	{
		JMenuItem button = new JMenuItem(MultiMessages.get("MainMenu.analyze.label"));
		// For a chosen directory the user is asked for a string first. A .docx or .odt file is
		// analyzed directly, and any other choice is ignored.
		button.addActionListener(Actions::analyzeDocumentAsStory);
		mnMenu.add(button);
	}
	
	private void createExitButton(Gui gui, JMenu mnMenu)
	{

		JMenuItem exitButton = new JMenuItem(MultiMessages.get("MainMenu.exit.label"));
		exitButton.addActionListener((e) -> 
		{
			try
			{
				// Saving is attempted before exiting. On a failed save the user is asked whether to
				// exit anyway.
				gui.getGlider().save();
			}  catch (GException e1)
			{
				e1.printStackTrace();
				// Only YES exits. Choosing NO, or closing the dialog, returns without exiting.
				if (JOptionPane.showConfirmDialog(null, MultiMessages.get("MainMenu.exit.failed.text", e1.getMessage()), MultiMessages.get("MainMenu.save.failed.title"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
				{
					return;
				}
			}
			// Reached after a successful save or after the user confirms exiting despite a failed
			// save.
			System.exit(0);
		});
		
		mnMenu.add(exitButton);
	}
	
	private void createPluginButtons(Gui gui, JMenu mnMenu)
	{
		for (MenuPluginApi api : PluginManager.getPlugins(MenuPluginApi.class))
		{
			// Each plugin receives the bar itself, so it can add its own menus or items to it.
			api.install(this);
		}
	}
	
	/**
	 * Creat help button.
	 *
	 */
	private void creatHelpButton(Gui gui, JMenu mnMenu)
	{
		JMenu helpMenu = new JMenu(MultiMessages.get("MainMenu.help.label"));
		add(helpMenu);

		JMenuItem aboutButton = new JMenuItem(MultiMessages.get("MainMenu.about.label"));
		aboutButton.addActionListener((e) ->
		{
			// The "old version" message is the default. It is kept when no WritekeeperVersion
			// entity is found, when the list is null or empty, or when the lookup throws, since
			// that exception is ignored.
			String fileVersion = MultiMessages.get("about.file.old.version");
			try
			{
				List<Entity> fileVersionList = gui.getGlider().getClassEntities(WritekeeperVersion.class.getName());
				if ((fileVersionList != null) && (! fileVersionList.isEmpty()))
				{
					// The first version entity found supplies the file version.
					fileVersion = ((WritekeeperVersion) fileVersionList.get(0)).getVersion(); 
				}
			} catch (GException e1)
			{
			}
			// The about text takes three arguments: the program version and build date, both read
			// from messages, then the file version.
			JOptionPane.showMessageDialog(null, 
					MultiMessages.get("MainMenu.about.text", MultiMessages.get("net.renlenix.writekeeper.internal.version"), MultiMessages.get("net.renlenix.writekeeper.internal.buildDate"), fileVersion), 
					MultiMessages.get("MainMenu.about.title"), 
					JOptionPane.PLAIN_MESSAGE);
		});
		helpMenu.add(aboutButton);
	}
}
