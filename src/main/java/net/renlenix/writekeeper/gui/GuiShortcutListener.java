/*
 * Routes keyboard shortcuts registered as strings such as "ctrl+S" to Runnables by hooking one
 * instance into the current KeyboardFocusManager when the class is loaded. addShortcut splits the
 * string into a key name and a modifier sum, resolves the key through the matching KeyEvent.VK_
 * constant, and stores the action in a static two-level map. dispatchKeyEvent then looks up each
 * incoming key event by key code and modifiers, runs the matching action and consumes the event.
 */
package net.renlenix.writekeeper.gui;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** 
 * Usage exemple :
 * 		GuiShortcutListener.addShortcut("ctrl+S",this::savePanel);
 * Several modifiers are possible (shift+, ctrl+, alt+), placed before the key name, which comes last in the string.
*/

public class GuiShortcutListener implements KeyEventDispatcher {
	
	/**
	 * Single dispatcher, created and registered once by initialize.
	 */
	private static GuiShortcutListener instance = null; 

	/**
	 * Keyed first by VK key code, then by modifier sum; registering the same combination again
	 * replaces the earlier Runnable.
	 */
	static Map<Integer,Map<Integer,Runnable>> shortcutsMap = new HashMap<>();
	
	static {
		// Runs at class load, so the dispatcher is registered before the first addShortcut call
		// can store anything.
		initialize();
	}
	
	private GuiShortcutListener() {
	}

	public static void addShortcut(String codeName, Runnable runnable) {
		
		if ((codeName == null) || (runnable == null)) {
			return;
		}
		
		try {
			// For "ctrl+shift+S" this yields "S", and getModifiers then reads the prefix
			// "ctrl+shift+".
			String keyCodeName = GuiShortcutListener.getKeyCode (codeName);
			int modifiers = GuiShortcutListener.getModifiers(codeName, keyCodeName);
			// The key name is looked up as a KeyEvent constant, so "S" resolves to VK_S; a name
			// with no such constant lands in the catch block and nothing is stored.
			Field  field = KeyEvent.class.getField("VK_" + keyCodeName);
			int keyCode = (Integer) field.get(null);
			Class<?> type = field.getType();
			if (type == int.class) {
				Map<Integer, Runnable> submap = shortcutsMap.get(keyCode);
				if (submap == null) {
					submap = new HashMap<>();
					shortcutsMap.put(keyCode, submap);
				}
				submap.put(modifiers,runnable);
			}
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	/* permet d'initialiser l'objet GuiShortcutListener (en mode Singleton) */
	private static void initialize() {
		if(instance == null) {
			instance = new GuiShortcutListener();
			KeyboardFocusManager kbFocusMngr = KeyboardFocusManager.getCurrentKeyboardFocusManager();
			kbFocusMngr.addKeyEventDispatcher(instance);
		}
	}
	
	private static int getModifiers(String codeName, String keyCodeName) {
		int modifiers = 0;
		// Only the text before the key name is searched, so a key name containing "+" cannot count
		// as a modifier.
		String toSearch = codeName.substring(0,codeName.length() - keyCodeName.length());
		toSearch = toSearch.toLowerCase();
		if (toSearch.length() == 0) {
			return modifiers;
		}
		if (toSearch.contains("shift+")) {
			// Shift adds 1, ctrl 2 and alt 8; "ctrl+shift+" gives 3, which is later matched
			// exactly against KeyEvent.getModifiers().
			modifiers ++;
		}
		if (toSearch.contains("ctrl+")) {
			modifiers += 2;
		}
		if (toSearch.contains("alt+")) {
			modifiers += 8;
		}
		return modifiers;
	}

	private static String getKeyCode(String codeName) {
		if (codeName == "+") {
			return codeName;
		}
		
		int lastPlus = codeName.lastIndexOf("+");
		// A trailing "+" is treated as the key itself: for "ctrl++" the search moves back to the
		// "+" at index 4, and the method returns "+".
		if (lastPlus == codeName.length() - 1) {
			String withoutLastPlus = codeName.substring(0,lastPlus);
			lastPlus = withoutLastPlus.lastIndexOf("+");
		}
		if (lastPlus == -1) {
			return codeName;
		}
		return codeName.substring(lastPlus + 1);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		try {
			if (false != event.isConsumed())
				return false;
	
			// Only events with this ID are matched; every other event is passed on untouched.
			if (event.getID() != 401) {
				return false;
			}
			boolean RetBool = false;
			int modifiers = event.getModifiers();
			int keyCode = event.getKeyCode();
			Map<Integer,Runnable> submap = shortcutsMap.get(keyCode);
			if (submap != null) {
				Runnable run = submap.get(modifiers);
				if (run != null) {
					RetBool = true;
					run.run();
				}
			}
			
			if (false == RetBool) {
				return false;
			}
	
			// Consuming the event and returning true stops further dispatch, and only happens
			// after an action has run.
			event.consume();
			return true;
		} catch (Throwable e) {
			// Any exception, including one thrown by the action, leaves the event unconsumed.
			return false;
		}
	}
	
}
