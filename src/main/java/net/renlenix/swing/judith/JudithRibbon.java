/*
 * Builds the formatting ribbon for an EditorPanel. The constructor first registers one Swing text
 * action per key with ActionManager for that panel. It then creates four RibbonTab groups whose
 * ActionButtons name those keys. The styled-text actions act on the editor pane that the action
 * event resolves to, and change the character attributes of the selection and the input attributes
 * used for typing. The undo and redo buttons reuse keys that EditorPanel registers before it
 * constructs this ribbon, so that order in the EditorPanel constructor has to be kept.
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
import net.renlenix.swing.ribbon.RibbonTab;

/**
 * The Class JudithRibbon.
 */
public class JudithRibbon extends Ribbon
{
    /**
     * The normal action class.
     */
    public static class NormalAction  extends StyledEditorKit.StyledTextAction
    {
        public NormalAction()
        {
        	super("font-normal");
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // getEditor resolves the target JEditorPane from the event; null means no editor pane
            // is reachable, and the action then does nothing.
            JEditorPane editor = getEditor(e);
            if (editor != null)
            {
            	// Only these three attributes go into the set, so font family, size and color
            	// already on the text stay as they are.
            	SimpleAttributeSet sas = new SimpleAttributeSet();   
            	StyleConstants.setBold(sas, false);
            	StyleConstants.setItalic(sas, false);
            	StyleConstants.setUnderline(sas, false);
                // replace=false merges the set into the existing attributes instead of replacing
                // them: a selected "ab" in bold red becomes plain red "ab". The kit's input
                // attributes for later typing are updated as well.
                setCharacterAttributes(editor, sas, false);
            }
        }
    }

	/**
	 * instantiates a new judith ribbon.
	 *
	 * @param editorPanel the editor panel
	 */
	public JudithRibbon(EditorPanel editorPanel)
	{
        // set actions
        ActionManager.instrumentAction("JudithRibbon.normal", editorPanel, new NormalAction());
        // Bold, italic and underline toggle their attribute from the current input attributes,
        // whereas NormalAction always clears all three.
        ActionManager.instrumentAction("JudithRibbon.bold", editorPanel, new StyledEditorKit.BoldAction());
        ActionManager.instrumentAction("JudithRibbon.italic", editorPanel, new StyledEditorKit.ItalicAction());
        ActionManager.instrumentAction("JudithRibbon.underline", editorPanel, new StyledEditorKit.UnderlineAction());
        // The string is the action name and the integer is the font size applied; each of the four
        // sizes gets a button on the style tab.
        ActionManager.instrumentAction("JudithRibbon.size.10", editorPanel, new StyledEditorKit.FontSizeAction("10", 10));
        ActionManager.instrumentAction("JudithRibbon.size.12", editorPanel, new StyledEditorKit.FontSizeAction("12", 12));
        ActionManager.instrumentAction("JudithRibbon.size.14", editorPanel, new StyledEditorKit.FontSizeAction("14", 14));
        ActionManager.instrumentAction("JudithRibbon.size.18", editorPanel, new StyledEditorKit.FontSizeAction("18", 18));
        // Thirteen colors are registered here; eight get buttons on the foreground tab and the
        // five neutral ones on the grays tab. A new color therefore needs both a registration here
        // and a button below.
        ActionManager.instrumentAction("JudithRibbon.foreground.red", editorPanel, new StyledEditorKit.ForegroundAction("Red", Color.red));
        ActionManager.instrumentAction("JudithRibbon.foreground.orange", editorPanel, new StyledEditorKit.ForegroundAction("Orange", Color.orange));
        ActionManager.instrumentAction("JudithRibbon.foreground.yellow", editorPanel, new StyledEditorKit.ForegroundAction("Yellow", Color.yellow));
        ActionManager.instrumentAction("JudithRibbon.foreground.green", editorPanel, new StyledEditorKit.ForegroundAction("Green", Color.green));
        ActionManager.instrumentAction("JudithRibbon.foreground.blue", editorPanel, new StyledEditorKit.ForegroundAction("Blue", Color.blue));
        ActionManager.instrumentAction("JudithRibbon.foreground.magenta", editorPanel, new StyledEditorKit.ForegroundAction("Magenta", Color.magenta));
        ActionManager.instrumentAction("JudithRibbon.foreground.black", editorPanel, new StyledEditorKit.ForegroundAction("Black", Color.black));
        ActionManager.instrumentAction("JudithRibbon.foreground.cyan", editorPanel, new StyledEditorKit.ForegroundAction("Cyan", Color.cyan));
        ActionManager.instrumentAction("JudithRibbon.foreground.darkgray", editorPanel, new StyledEditorKit.ForegroundAction("DarkGray", Color.darkGray));
        ActionManager.instrumentAction("JudithRibbon.foreground.gray", editorPanel, new StyledEditorKit.ForegroundAction("Gray", Color.gray));
        ActionManager.instrumentAction("JudithRibbon.foreground.lightgray", editorPanel, new StyledEditorKit.ForegroundAction("LightGray", Color.lightGray));
        ActionManager.instrumentAction("JudithRibbon.foreground.pink", editorPanel, new StyledEditorKit.ForegroundAction("Pink", Color.pink));
        ActionManager.instrumentAction("JudithRibbon.foreground.white", editorPanel, new StyledEditorKit.ForegroundAction("White", Color.white));
      		
        // The second argument is the family that is applied; the first is the action's name.
        ActionManager.instrumentAction("JudithRibbon.font.serif", editorPanel, new StyledEditorKit.FontFamilyAction("Serif", "Serif"));
        ActionManager.instrumentAction("JudithRibbon.font.sans", editorPanel, new StyledEditorKit.FontFamilyAction("Serif", "SansSerif"));
        ActionManager.instrumentAction("JudithRibbon.font.mono", editorPanel, new StyledEditorKit.FontFamilyAction("Serif", "Monospaced"));
 
        // build the ribbon
        RibbonTab style = new RibbonTab(this, null, "JudithRibbon.style");
        // Each button names a key that is registered above with the same editorPanel.
        new ActionButton(style, editorPanel, "JudithRibbon.normal");
        new ActionButton(style, editorPanel, "JudithRibbon.bold");
        new ActionButton(style, editorPanel, "JudithRibbon.italic");
        new ActionButton(style, editorPanel, "JudithRibbon.underline");
        new ActionButton(style, editorPanel, "JudithRibbon.size.10");
        new ActionButton(style, editorPanel, "JudithRibbon.size.12");
        new ActionButton(style, editorPanel, "JudithRibbon.size.14");
        new ActionButton(style, editorPanel, "JudithRibbon.size.18");

        RibbonTab foreground = new RibbonTab(this, null, "JudithRibbon.foreground");
        new ActionButton(foreground, editorPanel, "JudithRibbon.foreground.red");
        new ActionButton(foreground, editorPanel, "JudithRibbon.foreground.orange");
        new ActionButton(foreground, editorPanel, "JudithRibbon.foreground.yellow");
        new ActionButton(foreground, editorPanel, "JudithRibbon.foreground.green");
        new ActionButton(foreground, editorPanel, "JudithRibbon.foreground.blue");
        new ActionButton(foreground, editorPanel, "JudithRibbon.foreground.magenta");
        new ActionButton(foreground, editorPanel, "JudithRibbon.foreground.cyan");
        new ActionButton(foreground, editorPanel, "JudithRibbon.foreground.pink");

        RibbonTab grays = new RibbonTab(this, null, "JudithRibbon.grays");
        new ActionButton(grays, editorPanel, "JudithRibbon.foreground.black");
        new ActionButton(grays, editorPanel, "JudithRibbon.foreground.darkgray");
        new ActionButton(grays, editorPanel, "JudithRibbon.foreground.gray");
        new ActionButton(grays, editorPanel, "JudithRibbon.foreground.lightgray");
        new ActionButton(grays, editorPanel, "JudithRibbon.foreground.white");

        RibbonTab misc = new RibbonTab(this, null, "JudithRibbon.misc");
        // These keys are registered in the EditorPanel constructor, whose actions update their
        // enabled state and names from the panel's shared UndoManager.
        new ActionButton(misc, editorPanel, "JudithRibbon.actions.undo");
        new ActionButton(misc, editorPanel, "JudithRibbon.actions.redo");
        new ActionButton(misc, editorPanel, "JudithRibbon.font.serif");
        new ActionButton(misc, editorPanel, "JudithRibbon.font.sans");
        new ActionButton(misc, editorPanel, "JudithRibbon.font.mono");
	}
}
