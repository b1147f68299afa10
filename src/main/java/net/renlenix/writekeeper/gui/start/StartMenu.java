package net.renlenix.writekeeper.gui.start;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import net.renlenix.utils.MultiMessages;
import net.renlenix.writekeeper.Writekeeper;
import net.renlenix.writekeeper.gui.Gui;

/**
 * The Class StartMenu.
 */
public class StartMenu extends JMenuBar
{
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The map is static, so every StartMenu shares it. A later menu overwrites the keys stored by
	 * an earlier one.
	 */
	static private Map<String, Object> elementsMap = new HashMap<>();
	
	
	/**
	 * Create start menubar.
	 *
	 * @param startFrame the start frame
	 */
	public StartMenu(StartFrame startFrame)
	{

		// File menu items
		JMenu fileMenu = new JMenu(MultiMessages.get("StartMenu.file.label")); 
		// These keys let add-ons find the built-in menu and items through getElement.
		elementsMap.put("StartMenu.file.menu", fileMenu); 
		add(fileMenu);
		
		// open...
		JMenuItem openButton = new JMenuItem(MultiMessages.get("StartMenu.open.label"));
		openButton.addActionListener(e ->
			{
				// The start frame is hidden but not disposed, so it is shown again when no story
				// was opened.
				startFrame.setVisible(false);
				Writekeeper.start(null);
				startFrame.setVisible(Gui.getGuiInstance() == null);
			});
		elementsMap.put("StartMenu.open.action", openButton); 
		fileMenu.add(openButton);
		fileMenu.addSeparator();
		
		// exit button
		JMenuItem exitButton = new JMenuItem(MultiMessages.get("StartMenu.exit.label"));
		exitButton.addActionListener(e ->
		{
			System.exit(0);
		});
		elementsMap.put("StartMenu.exit.action", exitButton); 
		fileMenu.add(exitButton);
	}
	
	/**
	 * Put an element in component map.
	 *
	 * @param key the key
	 * @param value the value
	 */
	public void setElement(String key, Object value)
   	{
   		elementsMap.put(key, value);   			
   	}
	
	/**
	 * Get an element, given its key.
	 *
	 * @param <T> the generic type
	 * @param key the key
	 * @return the object found in component map
	 */
  @SuppressWarnings("unchecked")
	public <T> T getElement(String key)
   	{
   		// The cast is unchecked: a wrong T fails at the caller with ClassCastException. An unknown
   		// key returns null.
   		return (T) elementsMap.get(key);   			
   	}
}
