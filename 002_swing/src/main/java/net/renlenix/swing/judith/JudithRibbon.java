/*
 * Builds the formatting ribbon for an EditorPanel in two passes: it first registers each
 * formatting action with ActionManager under a key, with the panel as owner, then creates tabs,
 * groups and ActionButtons that refer to those same keys. The style tab groups emphasis and size
 * buttons, the foreground tab holds bright colours, the grays tab holds neutral tones, and the
 * misc tab holds undo, redo and font families. The undo and redo actions are registered by
 * EditorPanel itself, which constructs this ribbon only afterwards.
 */
package net.renlenix.swing.judith;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;

import net.renlenix.swing.action.ActionButton;
import net.renlenix.swing.action.ActionManager;
import net.renlenix.swing.ribbon.Ribbon;
import net.renlenix.swing.ribbon.RibbonGroup;
import net.renlenix.swing.ribbon.RibbonTab;

public class JudithRibbon extends Ribbon
{
	/**
	 * Buttons below refer to these actions only by key, so each key a button uses must match one
	 * registered here or in EditorPanel.
	 */
	public JudithRibbon (EditorPanel editorPanel)
	{
		// actions
		ActionManager.instrumentAction("JudithRibbon.normal", editorPanel, new NormalAction ());
		// StyledEditorKit actions work on the editor that fires the event or else the focused one,
		// so a single instance serves whichever pane is active; bold, italic and underline toggle
		// their attribute on the selection.
		ActionManager.instrumentAction("JudithRibbon.bold", editorPanel, new StyledEditorKit.BoldAction ());
		ActionManager.instrumentAction("JudithRibbon.italic", editorPanel, new StyledEditorKit.ItalicAction ());
		ActionManager.instrumentAction("JudithRibbon.underline", editorPanel, new StyledEditorKit.UnderlineAction ());
		// The first argument is only the action name and the second is the point size applied, so
		// this one sets selected text to 10 points.
		ActionManager.instrumentAction("JudithRibbon.size.10", editorPanel, new StyledEditorKit.FontSizeAction("10", 10));
		ActionManager.instrumentAction("JudithRibbon.size.12", editorPanel, new StyledEditorKit.FontSizeAction("12", 12));
		ActionManager.instrumentAction("JudithRibbon.size.14", editorPanel, new StyledEditorKit.FontSizeAction("14", 14));
		ActionManager.instrumentAction("JudithRibbon.size.18", editorPanel, new StyledEditorKit.FontSizeAction("18", 18));
		// Each ForegroundAction applies the colour given as its second argument; the first is only
		// its name.
		ActionManager.instrumentAction("JudithRibbon.foreground.red",editorPanel, new StyledEditorKit.ForegroundAction("Red", Color.RED));
		ActionManager.instrumentAction("JudithRibbon.foreground.orange",editorPanel, new StyledEditorKit.ForegroundAction("Orange", Color.ORANGE));
		ActionManager.instrumentAction("JudithRibbon.foreground.yellow",editorPanel, new StyledEditorKit.ForegroundAction("Yellow", Color.YELLOW));
		ActionManager.instrumentAction("JudithRibbon.foreground.green",editorPanel, new StyledEditorKit.ForegroundAction("Green", Color.GREEN));
		ActionManager.instrumentAction("JudithRibbon.foreground.blue",editorPanel, new StyledEditorKit.ForegroundAction("Blue", Color.BLUE));
		ActionManager.instrumentAction("JudithRibbon.foreground.magenta",editorPanel, new StyledEditorKit.ForegroundAction("Magenta", Color.MAGENTA));
		ActionManager.instrumentAction("JudithRibbon.foreground.black",editorPanel, new StyledEditorKit.ForegroundAction("Black", Color.BLACK));
		ActionManager.instrumentAction("JudithRibbon.foreground.cyan",editorPanel, new StyledEditorKit.ForegroundAction("Cyan", Color.CYAN));
		ActionManager.instrumentAction("JudithRibbon.foreground.darkgray",editorPanel, new StyledEditorKit.ForegroundAction("DarkGray", Color.DARK_GRAY));
		ActionManager.instrumentAction("JudithRibbon.foreground.gray",editorPanel, new StyledEditorKit.ForegroundAction("Gray", Color.GRAY));
		ActionManager.instrumentAction("JudithRibbon.foreground.lightgray",editorPanel, new StyledEditorKit.ForegroundAction("LightGray", Color.LIGHT_GRAY));
		ActionManager.instrumentAction("JudithRibbon.foreground.pink",editorPanel, new StyledEditorKit.ForegroundAction("Pink", Color.PINK));
		ActionManager.instrumentAction("JudithRibbon.foreground.white",editorPanel, new StyledEditorKit.ForegroundAction("White", Color.WHITE));
		// The second argument is the font family applied to the selection; the first is the action
		// name.
		ActionManager.instrumentAction("JudithRibbon.font.serif", editorPanel, new StyledEditorKit.FontFamilyAction("Serif", "Serif"));
		ActionManager.instrumentAction("JudithRibbon.font.sans", editorPanel, new StyledEditorKit.FontFamilyAction("Serif", "SansSerif"));
		ActionManager.instrumentAction("JudithRibbon.font.mono", editorPanel, new StyledEditorKit.FontFamilyAction("Serif", "Monospaced"));

		// police
		RibbonTab style = new RibbonTab(this, null, "JudithRibbon.style");
		RibbonGroup group = new RibbonGroup(style, "JudithRibbon.police");
		new ActionButton(group, editorPanel, "JudithRibbon.normal");
		new ActionButton(group, editorPanel, "JudithRibbon.bold");
		new ActionButton(group, editorPanel, "JudithRibbon.italic");
		new ActionButton(group, editorPanel, "JudithRibbon.underline");


		// Reassigning group puts the size buttons into a second group on the same style tab.
		group = new RibbonGroup(style, "JudithRibbon.size");
		new ActionButton(group, editorPanel, "JudithRibbon.size.10");
		new ActionButton(group, editorPanel, "JudithRibbon.size.12");
		new ActionButton(group, editorPanel, "JudithRibbon.size.14");
		new ActionButton(group, editorPanel, "JudithRibbon.size.18");

		// Main colors
		RibbonTab foreground = new RibbonTab(this, null, "JudithRibbon.foreground");
		// Colour buttons are added straight to the tab, with no RibbonGroup between them.
		new ActionButton(foreground, editorPanel, "JudithRibbon.foreground.red");
		new ActionButton(foreground, editorPanel, "JudithRibbon.foreground.orange");
		new ActionButton(foreground, editorPanel, "JudithRibbon.foreground.yellow");
		new ActionButton(foreground, editorPanel, "JudithRibbon.foreground.green");
		new ActionButton(foreground, editorPanel, "JudithRibbon.foreground.blue");
		new ActionButton(foreground, editorPanel, "JudithRibbon.foreground.magenta");
		new ActionButton(foreground, editorPanel, "JudithRibbon.foreground.cyan");
		new ActionButton(foreground, editorPanel, "JudithRibbon.foreground.pink");

		// Other colors
		RibbonTab grays = new RibbonTab(this, null, "JudithRibbon.grays");
		// Black is registered among the foreground keys above, but its button sits on this tab
		// with the other neutral tones.
		new ActionButton(grays, editorPanel, "JudithRibbon.foreground.black");
		new ActionButton(grays, editorPanel, "JudithRibbon.foreground.darkgray");
		new ActionButton(grays, editorPanel, "JudithRibbon.foreground.gray");
		new ActionButton(grays, editorPanel, "JudithRibbon.foreground.lightgray");
		new ActionButton(grays, editorPanel, "JudithRibbon.foreground.white");

		// misc
		RibbonTab misc = new RibbonTab(this, null, "JudithRibbon.misc");

		// control buttons
		RibbonGroup actions = new RibbonGroup(misc, "JudithRibbon.actions");
		// These two keys are registered by EditorPanel before it builds this ribbon, not in the
		// list above.
		new ActionButton(actions, editorPanel, "JudithRibbon.actions.undo");
		new ActionButton(actions, editorPanel, "JudithRibbon.actions.redo");

		// police
		RibbonGroup fonts = new RibbonGroup(misc, "JudithRibbon.fonts");
		new ActionButton(fonts, editorPanel, "JudithRibbon.font.serif");
		new ActionButton(fonts, editorPanel, "JudithRibbon.font.sans");
		new ActionButton(fonts, editorPanel, "JudithRibbon.font.mono");
	}
	
	 /**
	  * Clears bold, italic and underline in one step, whereas the toggle actions above each flip a
	  * single attribute.
	  */
	 public static class NormalAction extends StyledEditorKit.StyledTextAction 
	    {

	        /**
	         * Creates a new instance of NormalAction.
	         */
	        public NormalAction() 
	        {
	            super("font-normal");
	        }

	        /**
	         * Invoked when an action occurs.
	         */
	        public void actionPerformed(ActionEvent e) 
	        {
	            // getEditor takes the event source, or else the focused text component, and yields
	            // null when that is not a JEditorPane, hence the check.
	            JEditorPane editor = getEditor(e);
	            if (editor != null) 
	            {
	                SimpleAttributeSet sas = new SimpleAttributeSet();
                    StyleConstants.setBold(sas, false);
	                StyleConstants.setItalic(sas, false);
	                StyleConstants.setUnderline(sas, false);
	                // Passing false merges these three settings into the existing attributes, so
	                // the selection keeps its size, colour and family; the input attributes for
	                // the next typed text are updated as well.
	                setCharacterAttributes(editor, sas, false);
	            }
	        }

	    }
		
	
}
