/*
 * Turns manuscript .docx text into a Story hierarchy of parts, chapters and scenes inside the
 * application's glider, then refreshes the storyline tree. Both entry points first reload every
 * Person into the shared static list. They then parse either one whole-story file or a directory
 * of chapter files into the lightweight Internal holders and hand those to injectInGlider. Scenes
 * are split on chapter headings and on lines holding only U+2042. Each scene's size is the sum of
 * its line lengths, and a person is linked to a scene when its name or one of its aliases appears
 * in the scene text.
 */
package net.renlenix.writekeeper.utils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.renlenix.docwork.DocWorkFile;
import net.renlenix.glide.Entity;
import net.renlenix.glide.GException;
import net.renlenix.writekeeper.data.elements.Story;
import net.renlenix.writekeeper.data.elements.persons.Person;
import net.renlenix.writekeeper.data.elements.story.Chapter;
import net.renlenix.writekeeper.data.elements.story.Part;
import net.renlenix.writekeeper.data.elements.story.Scene;
import net.renlenix.writekeeper.gui.Gui;
import net.renlenix.writekeeper.gui.storyline.Storyline;

public class DocumentAnalyzer
{
   /**
    * Static and shared by all analyses; getAllPersons fills it anew for each analysis.
    */
   private static List<Person> personsList = new LinkedList<>(); 
   
   /**
    * Reads every matching chapter file of the directory into a single part, and the story takes
    * the directory's name. getAllPersons must run before injection because addPersonsRelations
    * matches against personsList.
    */
   public static void analyzeDocuments(File directory, String prefix)
   {
      getAllPersons();
      List<InternalPart> histoire = readDirectoryContent(directory, prefix);
      String name = directory.getName();

      if((name != null) && (histoire != null))
      {
         injectInGlider(name, histoire);
         updateStoryline();
      }
   }
   
   /**
    * Directories are delegated to analyzeDocuments with an empty prefix, which matches every .docx
    * file. For a file, the story name is the file name up to its last dot, so roman.docx gives
    * roman.
    */
   public static void analyzeDocument(File input)
   {
      if(input.isDirectory())
      {
         analyzeDocuments(input, "");
         return;
      }
      
      getAllPersons();
      List<InternalPart> histoire = null;
      String name = null;
      if(input.isFile())
      {
         histoire = readFullStoryFileContent(input);
         name = input.getName().substring(0, input.getName().lastIndexOf("."));
         if((name != null) && (histoire != null))
         {
            injectInGlider(name, histoire);
            updateStoryline();
         }
      }
   }
   
   private static List<InternalPart> readDirectoryContent(File directory, String prefix)
   {
      List<InternalPart> inStory = new LinkedList<>();
      InternalPart part = new InternalPart();
      part.name = "";
      
      // Keyed by file name so the names can be sorted; the sort is lexicographic, so chap10.docx
      // comes before chap2.docx.
      Map<String, File> map = new HashMap<>();
      for (File file : directory.listFiles())
      {
         if(file.getName().startsWith(prefix) && file.getName().endsWith(".docx"))
         {
            map.put(file.getName(), file);
         }
         
      }
      List<String> names = new LinkedList<String>(map.keySet());
      Collections.sort(names);
      for (String name : names)
      {
         part.chapters.add(readChapterFileContent(map.get(name)));
      }
      // Every chapter goes into one part with an empty name, so directory mode yields exactly one
      // part.
      inStory.add(part);
      return inStory;
   }
   
   /**
    * Splits the file's text into lines and walks them once, tracking the current part, chapter and
    * scene. Text lines accumulate into sceneText until the next heading or separator closes the
    * current scene by storing that text.
    */
   private static List<InternalPart> readFullStoryFileContent(File inputFile)
   {
      DocWorkFile workFile = DocWorkFile.loadDocWorkFile(inputFile);
      String completeText = workFile.getText();
      String[] lines = completeText.split("\n");
      
      List<InternalPart> inStory = new LinkedList<>();
      // The default unnamed part is always in the result, so chapters that appear before any
      // Partie line land in it, and it remains in the list, possibly empty, even when Partie lines
      // exist.
      InternalPart inPart = new InternalPart();
      inPart.name = "";
      inStory.add(inPart);
      InternalChapter inChapter = null;
      // sceneNum is never reset per chapter, so scene numbers run across the whole story: two
      // scenes in chapter 1 get 1 and 2, and the first scene of chapter 2 gets 3.
      int sceneNum = 1;
      InternalScene currentScene = new InternalScene();
      String sceneText = "";

      for (int i = 0; i < lines.length; i++)
      {
         String line = lines[i];
         if(line.toLowerCase().contains("partie"))
            System.out.println(line);

         // Only lines starting exactly with Partie open a new part; the case-insensitive check
         // above merely prints lines.
         if(line.startsWith("Partie"))
         {
            System.out.println(" is part.");
            inPart = new InternalPart();
            inPart.name = line;
            inStory.add(inPart);
         }
         else if(line.matches("^\\s*Chapitre\\s*[0-9]+\\s*$"))
         {
            // A chapter heading such as "Chapitre 12", with optional surrounding whitespace,
            // closes the running scene and opens the chapter together with its first scene.
            currentScene.content = sceneText;
            sceneText = " ";
            inChapter = new InternalChapter();
            inChapter.name = line;
            inPart.chapters.add(inChapter);
            InternalScene newScene = new InternalScene();
            newScene.num = sceneNum++;
            inChapter.scenes.add(newScene);
            currentScene = newScene;
         }
         else if(line.matches("^\\s*\u2042\\s*$"))
         {
            // A separator line holding only U+2042 closes the current scene; the new scene is
            // attached only when a chapter has already been opened.
            currentScene.content = sceneText;
            sceneText = " ";
            InternalScene newScene = new InternalScene();
            newScene.num = sceneNum++;
            if(inChapter != null)
               inChapter.scenes.add(newScene);
            currentScene = newScene;
         }
         else
         {
            if(currentScene != null)
            {
               // Size counts the characters of each text line, excluding the newlines removed by
               // split.
               currentScene.size += line.length();
               sceneText = sceneText + " " + line;
            }
         }
      }
      // Stores the text of the last scene, which no heading or separator closed.
      currentScene.content = sceneText;

      return inStory;
   }
   
   /**
    * Uses the same scene splitting as the full-story reader, but one file is one chapter and
    * chapter headings are ignored. The scene created before the loop is already in the list, so it
    * holds the text before the first separator and keeps num 0, while later scenes are numbered
    * from 1.
    */
   private static InternalChapter readChapterFileContent(File inputFile)
   {
      DocWorkFile workFile = DocWorkFile.loadDocWorkFile(inputFile);
      String completeText = workFile.getText();
      String[] lines = completeText.split("\n");
      
      List<InternalScene> inChapter = new LinkedList<>();
      int sceneNum = 1;
      InternalScene currentScene = new InternalScene();
      inChapter.add(currentScene);
      String sceneText = "";

      for (int i = 0; i < lines.length; i++)
      {
         String line = lines[i];
         if(line.matches("^\\s*Chapitre\\s*[0-9]+\\s*$"))
         {
            // chapter title lines are skipped
         }
         else if(line.matches("^\\s*\u2042\\s*$"))
         {
            currentScene.content = sceneText;
            sceneText = " ";
            InternalScene newScene = new InternalScene();
            newScene.num = sceneNum++;
            inChapter.add(newScene);
            currentScene = newScene;
         }
         else
         {
            if(currentScene != null)
            {
               currentScene.size += line.length();
               sceneText = sceneText + " " + line;
            }
         }
      }
      currentScene.content = sceneText;

      InternalChapter chapter = new InternalChapter();
      // Drops the last five characters, the .docx extension required by the directory filter:
      // chap01.docx becomes chap01.
      chapter.name = inputFile.getName().substring(0, inputFile.getName().length() - 5);
      chapter.scenes = inChapter;
      return chapter;
   }
   
   /**
    * Creates the entities top-down, each child created with its parent, and runs updateSizes once
    * after all scenes have their sizes set. If any glider call throws GException, the trace is
    * printed and null is returned.
    */
   private static Story injectInGlider(String name, List<InternalPart> histoire)
   {
      try
      {
         Story story = Story.createStory(Gui.getStaticGlider(), name);
         story.setName(name);
         for (InternalPart storyPart : histoire)
         {
            System.out.println("PARTIE : '" + storyPart.name + "'");
            Part part = Part.createPart(Gui.getStaticGlider(), storyPart.name, null);
            story.addStoryPart(part);
            for (InternalChapter chap : storyPart.chapters)
            {
               System.out.println("    CHAPITRE : '" + chap.name + "'");
               Chapter chapt = Chapter.createChapter(Gui.getStaticGlider(), chap.name, part);
               for (InternalScene sc : chap.scenes)
               {
                  System.out.println("      SCENE : '" + sc.num + "' " + sc.size);
                  // Scenes are named from their number, e.g. "scene 3".
                  Scene theScene = Scene.createScene(Gui.getStaticGlider(), "scene " + sc.num, chapt);
                  theScene.setSize(sc.size);
                  addPersonsRelations(theScene, sc.content);
               }
            }
         }
         story.updateSizes();
         return story;
      }
      catch (GException e)
      {
         e.printStackTrace();
      }
      return null;
   }

   private static void updateStoryline()
   {
      Storyline storyline = Gui.getGuiInstance().getStoryline();
      // The tree state is saved before its input is replaced and restored afterwards, so these
      // three calls must stay in this order.
      storyline.getTree().saveState();
      storyline.getTree().setInput(storyline.validateTreeNodes(Story.class));
      storyline.getTree().restoreState();
   }
   
   private static void getAllPersons()
   {
      // Cleared first so persons from a previous analysis do not accumulate; on GException the
      // list stays partly filled.
      personsList.clear();
      try
      {
         for (Entity entity : Gui.getStaticGlider().getClassEntities(Person.class.getName()))
         {
            Person person = (Person) entity;
            personsList.add(person);
         }
      }
      catch (GException e)
      {
         e.printStackTrace();
      }
   }
   
   /**
    * Name matching is a case-sensitive substring test on the trimmed name, and aliases are only
    * checked when the name is absent from the text.
    */
   private static void addPersonsRelations(Scene scene, String text)
   {
      if((text == null) || (scene == null))
         return;
      
      try
      {
         for (Person person : personsList)
         {
            String name = person.getName().trim();
            if(text.contains(name))
               scene.addPerson(person);
            else
            {
               String completeAliases = person.getAlias();
               if(completeAliases != null)
               {
                  boolean found = false;
                  // Aliases form one comma-separated string, e.g. "Jo , Joey" gives Jo and Joey.
                  // Empty entries are skipped, and found stops a second alias from adding the same
                  // person twice.
                  String[] aliases = person.getAlias().split("\\s*,\\s*");
                  for (String alias : aliases)
                  {
                     if(! found && ! alias.trim().isEmpty() && text.contains(alias.trim()))
                     {
                        scene.addPerson(person);
                        found = true;
                     }
                  }
               }
            }
         }
      }
      catch (GException e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Plain holders for the parsed structure before it is written to the glider.
    */
   static class InternalPart
   {
      String name;
      List<InternalChapter> chapters = new LinkedList<>();
   }

   static class InternalChapter
   {
      String name;
      List<InternalScene> scenes = new LinkedList<>();
   }

   static class InternalScene
   {
      int num;
      /**
       * Character count accumulated during parsing and copied to the scene through setSize.
       */
      int size = 0;
      String content;
   }
}
