/*
 * Checks the Glider store through the element types built on it: the order scenes take when
 * inserted at an index, removal of a relation that does not exist, lookup of entities by exact
 * class, configuration items kept across save and load, and refusal of a file that is not a store.
 * Each test loads a path in a fresh temporary directory that does not exist yet, which gives a new
 * empty store, and works only on that store.
 */
package net.renlenix.glide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.renlenix.glide.bdd.Configuration;
import net.renlenix.writekeeper.data.elements.config.Config;
import net.renlenix.writekeeper.data.elements.persons.Category;
import net.renlenix.writekeeper.data.elements.story.Chapter;
import net.renlenix.writekeeper.data.elements.story.Part;
import net.renlenix.writekeeper.data.elements.story.Scene;
import net.renlenix.writekeeper.data.elements.story.StoryElement;

class GliderTest
{
    @TempDir
    Path dir;

    private Glider newGlider() throws GException
    {
        // The path does not exist yet, so this gives a new, empty store; the two other arguments
        // are left null, as in every load here.
        return Glider.load(dir.resolve("new.wk").toString(), null, null);
    }

    @Test
    void orderedInsertTakesItsPlaceAmongSiblingsWhileMaxValueAppends() throws Exception
    {
        Glider glider = newGlider();
        Chapter chapter = Chapter.createChapter(glider, "Chapter", null);
        for (String name : List.of("a", "b", "c"))
        {
            Scene.createScene(glider, name, chapter);
        }
        // Trace: creating a, b and c in the chapter gives [a, b, c]; inserting d at 1 gives [a, d,
        // b, c].
        chapter.insertScene(Scene.createScene(glider, "d"), 1);
        // 99 is past the end of the four scenes, so e is expected to go last: [a, d, b, c, e].
        chapter.insertScene(Scene.createScene(glider, "e"), 99);
        // Index 2 holds b, so the list becomes [a, d, c, e].
        chapter.removeScene(chapter.getScenes().get(2));
        // f at index 2 gives [a, d, f, c, e], and creating g with the chapter as parent then
        // appends it.
        chapter.insertScene(Scene.createScene(glider, "f"), 2);
        Scene.createScene(glider, "g", chapter);

        assertEquals(List.of("a", "d", "f", "c", "e", "g"), chapter.getScenes().stream().map(Scene::getName).toList());
    }

    @Test
    void removingAMissingRelationDoesNothing() throws Exception
    {
        Glider glider = newGlider();
        Category family = Category.createCategory(glider, "Family");
        Category cousins = Category.createCategory(glider, "Cousins");
        family.addSubCategory(cousins);

        // family is not its own subcategory, so this removal is expected to leave the list
        // unchanged instead of failing.
        family.removeSubCategory(family);
        assertEquals(List.of(cousins), family.getSubCategories());
    }

    @Test
    void classEntitiesAreThoseOfTheExactClass() throws Exception
    {
        Glider glider = newGlider();
        Part part = Part.createPart(glider, "Part", null);
        Chapter.createChapter(glider, "Chapter", part);

        // The chapter made under the part is not a Part, so only the part itself is listed.
        assertEquals(List.of(part), Part.getParts(glider));
        // StoryElement is a parent type of the story classes but has no entities of its own class,
        // so the lookup is empty.
        assertTrue(glider.getClassEntities(StoryElement.class.getName()).isEmpty());
        // Asking twice for the configuration is expected to give the same object, not a new one
        // each time.
        assertSame(Config.getConfig(glider), Config.getConfig(glider));
    }

    @Test
    void configurationItemsAreSavedWithTheGliderAndNullGliderKeepsNone() throws Exception
    {
        String path = dir.resolve("conf.wk").toString();
        Glider glider = Glider.load(path, null, null);
        Configuration.setItem(glider, "width", 640);
        // The item must be saved with the store for the second load of the same path to see it.
        glider.save();

        Glider loaded = Glider.load(path, null, null);
        assertEquals(640, Configuration.getIntegerItem(loaded, "width"));
        // Only width was set, so height is expected to be missing.
        assertFalse(Configuration.hasItem(loaded, "height"));
        // With a null store the set is expected to keep nothing, so the following read gives null.
        Configuration.setItem(null, "width", 640);
        assertNull(Configuration.getItem(null, "width"));
    }

    @Test
    void fileThatIsNoStoreIsNotLoaded() throws Exception
    {
        Path path = dir.resolve("notes.txt");
        Files.writeString(path, "some notes");
        // A plain text file is not a store, so loading it is expected to throw GException.
        assertThrows(GException.class, () -> Glider.load(path.toString(), null, null));
    }
}
