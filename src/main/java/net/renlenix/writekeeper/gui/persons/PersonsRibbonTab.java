/*
 * Builds the Persons ribbon tab, whose controls set how the person list in a PersonsContentView is
 * filtered, sorted and laid out. Every control is wired, through ActionManager or ManagedSelection
 * listeners, to showPersons. That method reloads all persons from the glider, applies the
 * property-value filter and the sort key, works out the columns and hands the result to the pane.
 * Each showPersons call first runs setPersonsPropsSelectionItems, which rebuilds the sort and
 * column choices from the first person's property keys and keeps them in savedKeys. The allowLoop
 * flag stops that rebuild from running inside itself.
 */
package net.renlenix.writekeeper.gui.persons;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.ButtonGroup;

import net.renlenix.glide.GException;
import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.utils.GliderRibbon;
import net.renlenix.glideui.utils.PropertySelectionAction;
import net.renlenix.swing.action.ActionManager;
import net.renlenix.swing.action.ActionMultipleSelector;
import net.renlenix.swing.action.ActionRadioButton;
import net.renlenix.swing.action.ActionSelector;
import net.renlenix.swing.action.ManagedSelection;
import net.renlenix.swing.pageelements.Redrawable;
import net.renlenix.swing.ribbon.RibbonGroup;
import net.renlenix.swing.ribbon.RibbonTab;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.StreamLister;
import net.renlenix.writekeeper.data.elements.persons.Person;

public class PersonsRibbonTab extends RibbonTab implements Redrawable
{
   private GliderUi ui;
   /**
    * Cleared while the selector items are being rebuilt, so a nested call to
    * setPersonsPropsSelectionItems returns at once without doing anything.
    */
   private boolean allowLoop = true; 
   private PersonsContentView pane;
   /**
    * While true, showPersons still reloads and refreshes the UI but leaves the pane untouched.
    */
   private boolean updating = false;

   /** The persons props. */
   private ActionSelector<String> personPropsSelection;

   /** The saved keys. */
   List<String> savedKeys = new LinkedList<>();

   /** The props selection. */
   private ActionMultipleSelector<String> propsSelection;

   /** The others selection. */
   private ActionMultipleSelector<String> othersSelection;

   /** The prop sel. */
   private PropertySelectionAction propSel;

   private ActionRadioButton useList;

   private ActionRadioButton useTable;

   /**
    * Instantiates a new persons ribbon tab.
    *
    * @param ui the ui
    * @param ribbon the ribbon
    * @param pane persons pane
    */
   public PersonsRibbonTab(GliderUi ui, GliderRibbon ribbon, PersonsContentView pane)
   {
      // The tab's own action brings up the filteredPersons card, the same card that showPersons
      // draws into.
      super(ribbon, "persons", "PersonsRibbon.persons", 
            () -> ui.showCardPane("filteredPersons"));
      
      this.ui = ui;
      this.pane = pane;
      
      RibbonGroup radiogrp = new RibbonGroup(this, "Ribbon.scenes.show");
      ButtonGroup group = new ButtonGroup();
      // Both radio buttons redraw through showPersons, which reads useTable to choose table or
      // list layout; table is the initial choice.
      ActionManager.instrumentAction("Ribbon.scenes.show.table", null, this::showPersons);
      useTable = new ActionRadioButton(radiogrp, null, "Ribbon.scenes.show.table");
      useTable.setSelected(true);
      group.add(useTable);
      ActionManager.instrumentAction("Ribbon.scenes.show.list", null, this::showPersons);
      useList = new ActionRadioButton(radiogrp, null, "Ribbon.scenes.show.list");
      group.add(useList);
      
      RibbonGroup selectiongrp = new RibbonGroup(this, "PersonsRibbonTab.persons.order");
      // Each listener is registered under its action key before the selector that uses the key is
      // created, so any change of sort key, columns or filter reruns showPersons.
      ManagedSelection.putListener("PersonsRibbonTab.persons.byprop", null, this::showPersonsOnSelection);
      personPropsSelection = new ActionSelector<>(selectiongrp, null, "PersonsRibbonTab.persons.byprop");
      personPropsSelection.allowNull(false);
      
      RibbonGroup showgrp = new RibbonGroup(this, "PersonsRibbonTab.persons.show");
      ManagedSelection.putListener("PersonsRibbonTab.showprops", null, this::showPersonsOnSelection);
      propsSelection = new ActionMultipleSelector<>(showgrp, null, "PersonsRibbonTab.showprops");
      ManagedSelection.putListener("PersonsRibbonTab.showothers", null, this::showPersonsOnSelection);
      othersSelection = new ActionMultipleSelector<>(showgrp, null, "PersonsRibbonTab.showothers");
      // The pane receives these extra columns only as selected indexes, so their order here
      // (surname, description, relations, dates) is what each index means.
      List<String> otherKeys = new LinkedList<>();
      otherKeys.add(MultiMessages.get("PersonsRibbonTab.others.surname"));
      otherKeys.add(MultiMessages.get("PersonsRibbonTab.others.description"));
      otherKeys.add(MultiMessages.get("PersonsRibbonTab.others.relations"));
      otherKeys.add(MultiMessages.get("PersonsRibbonTab.others.dates"));
      othersSelection.setItems(otherKeys);

      // Filter on one Person property value; showPersons reads the selected key and value from it.
      propSel = new PropertySelectionAction(showgrp, ui.getGlider(), 
            Person.class.getName(), "PersonsRibbonTab.showpropertyvalues");
      ManagedSelection.putListener("PersonsRibbonTab.showpropertyvalues", null, this::showPersonsOnSelection);
      // Initial render, once all controls exist.
      showPersons();
   }

   /**
    * Shows the persons again when a selection changes.
    *
    * @param object the object
    */
   private void showPersonsOnSelection(Object object)
   {
      showPersons();
   }

   /**
    * Show persons.
    */
   private void showPersons()
   {
      setPersonsPropsSelectionItems();
      List<Person> output = null;
      // Columns default to every saved key when none is picked. Example: no column selected,
      // savedKeys [age, eyes] and sort key name give toShow [name, age, eyes].
      List<Integer> otherselecteds = othersSelection.getSelectedIndexes();
      List<String> toShow = new ArrayList<>(propsSelection.getSelectedItems());
      if (toShow.size() == 0)
      {
         toShow = new ArrayList<>(savedKeys);
      }
      
      try
      {
         output = Person.getPersons(ui.getGlider());
         if (propSel != null)
         {
            String propkey = propSel.getSelectedKey();
            String propvalue = propSel.getSelectedValue();
            // An empty key means no filter. Otherwise only persons whose value for that key equals
            // the selected value are kept, and Objects.equals lets a null value match a null
            // selection.
            if (!"".equals(propkey))
            {
               output = output.stream().filter(p -> 
                  Objects.equals(p.getProp(propkey), propvalue))
                  .collect(Collectors.toList());
            }
         }
         if (personPropsSelection != null)
         {
            String key = personPropsSelection.getSelectedItem();
            if (key != null)
            {
               // The comparator writes an empty string into any missing sort property on the
               // persons themselves, so compareTo never sees null. Null persons sort last.
               output = StreamLister.getByComparison(output, (a, b) -> 
               {
                  if (a == null) return 1;
                  if (a.getProp(key) == null) a.setProp(key, "");
                  if (b == null) return -1;
                  if (b.getProp(key) == null) b.setProp(key, "");
                  return a.getProp(key).compareTo(b.getProp(key));
               });
               // The sort column is put first unless it is already among the columns.
               if (!toShow.contains(key))
                  toShow.add(0, key);
            }
         }
      }
      catch (GException e)
      {
         e.printStackTrace();
      }
      // If loading fails, output is still null and the pane keeps its previous content. The UI is
      // refreshed in every case.
      if (!updating && (output != null))
      {
         // Duplicate column keys are dropped, and the first occurrence keeps its position.
         List<String> listWithoutDuplicates = toShow.stream().distinct().collect(Collectors.toList());
         pane.showPersons(output, listWithoutDuplicates, otherselecteds, useTable.isSelected());
         ui.showCardPane("filteredPersons");
      }
      ui.refresh();
   }

   /**
    * Sets the persons props selection items.
    */
   private void setPersonsPropsSelectionItems()
   {
      if (allowLoop)
      {
         // Restored after the work below, including after a caught GException.
         allowLoop = false;
         try
         {
            List<Person> persons = Person.getPersons(ui.getGlider());
            if (!persons.isEmpty())
            {
               // Only the first person's keys are read, so keys that only other persons have never
               // become choices.
               Person person = persons.get(0);
               List<String> keys = new LinkedList<>(person.propsProperty().keySet());
               List<String> temp = new LinkedList<>(person.propsProperty().keySet());
               // retainAll returns true when the first person has a key missing from savedKeys,
               // and the size check catches keys that were dropped. Example: savedKeys [a, b] with
               // keys [a, c] loses c, so different is true; with keys [a] nothing is removed, but
               // size 1 differs from 2.
               boolean different = temp.retainAll(savedKeys);

               if (different || savedKeys.isEmpty() || (keys.size() != savedKeys.size()))
               {
                  // The same key list feeds the sort selector, savedKeys and, through
                  // setPropsSelectionItems, the column selector.
                  personPropsSelection.setItems(keys);
                  savedKeys.clear();
                  savedKeys.addAll(keys);
                  setPropsSelectionItems();
               }
            }
         }
         catch (GException e)
         {
            e.printStackTrace();
         }
         allowLoop = true;
      }
   }

   /**
    * Sets the props selection items.
    */
   private void setPropsSelectionItems()
   {
      if (savedKeys != null)
      {
         propsSelection.setItems(savedKeys);
      }
   }

   @Override
   public void doRedraw()
   {
      // Redraw requests go through the full reload in showPersons.
      showPersons();
   }
}
