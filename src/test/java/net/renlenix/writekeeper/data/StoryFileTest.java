/*
 * Builds story data in a Glider store and saves it to a file in a temporary directory. After a
 * reload, the tree order, text, props, relations and a portrait image must match what was saved.
 * Other tests load a file naming a class under another package through a Reader placeholder,
 * remove an entity with relations, replace a scene's place, and read the parent of a part that has
 * none. Glider.load on a path with no file yet gives an empty store to work in.
 */
package net.renlenix.writekeeper.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.renlenix.glide.Direction;
import net.renlenix.glide.Glider;
import net.renlenix.glide.Related;
import net.renlenix.storex.Reader;
import net.renlenix.writekeeper.data.elements.Story;
import net.renlenix.writekeeper.data.elements.persons.Category;
import net.renlenix.writekeeper.data.elements.persons.Person;
import net.renlenix.writekeeper.data.elements.place.Place;
import net.renlenix.writekeeper.data.elements.story.Chapter;
import net.renlenix.writekeeper.data.elements.story.Part;
import net.renlenix.writekeeper.data.elements.story.Scene;

class StoryFileTest
{
    @TempDir
    Path dir;

    /**
     * Maps elements to their names in list order, so trees can be compared as lists of strings.
     */
    private List<String> names(List<? extends Element> elements)
    {
        return elements.stream().map(Element::getName).toList();
    }

    @Test
    void savedStoryLoadsWithSameTreeOrderPropsAndRelations() throws Exception
    {
        String path = dir.resolve("novel.wk").toString();
        // The file does not exist yet; load is expected to give an empty store tied to this path,
        // which save then writes.
        Glider glider = Glider.load(path, null, null);
        Story story = Story.createStory(glider, "Novel");
        Part part = Part.createPart(glider, "Part one", null);
        story.addStoryPart(part);
        Chapter chapter = Chapter.createChapter(glider, "Chapter one", part);
        // Second is created inside the chapter and First is inserted before it at index 0, so the
        // reload must give First, Second if insert positions are saved.
        Scene.createScene(glider, "Second", chapter);
        Scene first = Scene.createScene(glider, "First");
        chapter.insertScene(first, 0);
        first.setText("It was night.");
        first.setProp("mood", "dark");
        Category category = Category.createCategory(glider, "Family");
        Person hero = Person.createPerson(glider, "Hero", category);
        hero.addRelated(Person.createPerson(glider, "Sister"), "sister");
        // the image page element sets the field itself
        Field image = Person.class.getDeclaredField("image");
        image.setAccessible(true);
        BufferedImage portrait = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        // One distinct pixel at (2, 1) lets the reload check the image's content, not just its
        // size.
        portrait.setRGB(2, 1, 0x123456);
        image.set(hero, portrait);
        glider.save();

        Glider loaded = Glider.load(path, null, null);
        Story story2 = Story.getStories(loaded).get(0);
        assertEquals("Novel", story2.getTitle());
        Chapter chapter2 = story2.getParts().get(0).getChapters().get(0);
        assertEquals("Chapter one", chapter2.getName());
        assertEquals(List.of(chapter2), story2.getParts().get(0).getChildren());
        List<Scene> scenes = chapter2.getScenes();
        assertEquals(List.of("First", "Second"), names(scenes));
        assertEquals("It was night.", scenes.get(0).getText());
        assertEquals("dark", scenes.get(0).getProp("mood"));
        // A prop never set on an element reads as an empty string, not null.
        assertEquals("", scenes.get(1).getProp("mood"));
        Person hero2 = Category.getCategories(loaded).get(0).getPersons().get(0);
        assertEquals("Hero", hero2.getName());
        assertEquals("Family", hero2.getCategory().getName());
        assertEquals(List.of("Sister"), names(hero2.getRelated()));
        assertEquals("sister", ((Related) hero2.getRelatedRelations().get(0)).getReason());
        BufferedImage portrait2 = hero2.getImage();
        // getRGB also returns the alpha byte, so masking with 0xffffff leaves 0x123456 for the
        // comparison.
        assertEquals(List.of(3, 2, 0x123456), List.of(portrait2.getWidth(), portrait2.getHeight(), portrait2.getRGB(2, 1) & 0xffffff));

        // the elements of a class keep sharing their prop keys after loading
        scenes.get(1).setProp("weather", "rain");
        // Setting weather on one scene adds the key for every scene, while the value stays per
        // element, so First reads empty.
        assertEquals("", scenes.get(0).getProp("weather"));
        assertEquals("", Scene.createScene(loaded, "Third").getProp("mood"));
    }

    @Test
    void fileNamingAnOldClassLoadsAsTheCurrentClass() throws Exception
    {
        Path path = dir.resolve("old.wk");
        Glider glider = Glider.load(path.toString(), null, null);
        Person.createPerson(glider, "Hero");
        glider.save();
        // Rewrites the saved text so that it names Person under a different package than the
        // current one.
        Files.writeString(path, Files.readString(path).replace(Person.class.getName(),
                "net.renlenix.writekeeper.data.persons.Person"));

        // The placeholder maps that name to the current class, so the reload creates Person
        // objects; it must be registered before the load.
        Reader.addVersionPlaceHolder("net.renlenix.writekeeper.data.persons.Person", Person.class.getName());
        assertEquals("Hero", Person.getPersons(Glider.load(path.toString(), null, null)).get(0).getName());
    }

    @Test
    void removingAnEntityDropsItsRelations() throws Exception
    {
        Glider glider = Glider.load(dir.resolve("none.wk").toString(), null, null);
        Category category = Category.createCategory(glider, "Family");
        Person hero = Person.createPerson(glider, "Hero", category);
        Person sister = Person.createPerson(glider, "Sister");
        hero.addRelated(sister, "sister");

        // Removing the hero must also detach it from its category and from the sister's relations,
        // while the sister stays in the store.
        glider.removeEntity(hero);
        assertTrue(category.getPersons().isEmpty());
        assertTrue(sister.getRelations(Direction.BOTH).isEmpty());
        assertEquals(List.of("Sister"), names(Person.getPersons(glider)));
    }

    @Test
    void aSceneKeepsOnlyItsLastPlace() throws Exception
    {
        Glider glider = Glider.load(dir.resolve("none.wk").toString(), null, null);
        Scene scene = Scene.createScene(glider, "Storm");
        Place home = Place.createPlace(glider, "Home");
        // Setting a second place is expected to replace the first relation, leaving Home with
        // none.
        scene.setPlace(home);
        scene.setPlace(Place.createPlace(glider, "Sea"));
        assertEquals("Sea", scene.getPlace().getName());
        assertTrue(home.getRelations(Direction.BOTH).isEmpty());
    }

    @Test
    void relationFromAMissingParentIsNull() throws Exception
    {
        Glider glider = Glider.load(dir.resolve("none.wk").toString(), null, null);
        // The part is created with a null parent, and both the parent getter and the relation
        // getter return null rather than throw.
        Part part = Part.createPart(glider, "Lone part", null);
        assertNull(part.getStoryPartParent());
        assertNull(part.getStoryPartParentRelation());
    }
}
