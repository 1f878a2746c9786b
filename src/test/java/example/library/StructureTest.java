/*
 * Starts one Host over a temporary folder that holds a well-formed library model and a truncated
 * one, and sends everything the host prints to one shared buffer. The tests run host commands
 * through run, which clears the buffer first so each command's output can be checked alone. One
 * test builds the Structure explorer directly instead, with a context that holds only the file's
 * node. The host is shared by every test and is quit once after all of them.
 */
package example.library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.mof.ide.addin.MOFAddin;
import oracle.mof.ide.explorer.MOFStructureExplorer;

/**
 * The Structure window of the example host: the tree of a model file and a Filter toggle, and
 * the error a file that cannot be loaded shows.
 */
public class StructureTest {
    /**
     * JUnit makes this static folder once, before start runs, and every test in the class shares
     * it.
     */
    @TempDir
    static File folder;
    /**
     * The host prints through an autoflushing PrintStream on this buffer.
     */
    static ByteArrayOutputStream out = new ByteArrayOutputStream();
    static Host host;

    @BeforeAll
    static void start() throws Exception {
        File models = new File(folder, "models");
        models.mkdirs();
        // A Library named City with keywords and a shelf code, which contains one Book, Atlas,
        // under its books property.
        Files.writeString(new File(models, "city.library").toPath(),
            "<model xmlns=\"urn:x-mof-lite:model:1\"><object type=\"http://example.com/mof/library#Library\""
            + " uuid=\"urn:uuid:00000000-0000-0000-0000-00000000a001\"><value property=\"name\">City</value>"
            + "<value property=\"keywords\">maps</value><value property=\"shelfCode\">C-7</value>"
            + "<object property=\"books\" type=\"http://example.com/mof/library#Book\""
            + " uuid=\"urn:uuid:00000000-0000-0000-0000-00000000b001\"><value property=\"name\">Atlas</value>"
            + "</object></object></model>");
        // Truncated XML, so loading this file fails.
        Files.writeString(new File(models, "broken.library").toPath(), "<model><object");
        host = new Host(folder, new PrintStream(out, true));
    }

    @AfterAll
    static void quit() throws Exception {
        host.execute("quit");
    }

    /**
     * Fails the test if the host does not accept the command, and returns only that command's
     * output.
     */
    private static String run(String command) throws Exception {
        out.reset();
        assertTrue(host.execute(command));
        return out.toString();
    }

    @Test
    public void theTreeShowsPropertiesAsFilteredAndShowOnlyCompositeDropsTheOthers() throws Exception {
        String tree = run("structure city.library");
        // Each tree level indents two more spaces: file, object, property, value.
        assertTrue(tree.startsWith("city.library\n  City\n    Name\n      City\n"), tree);
        assertTrue(tree.contains("\n    Keywords\n      maps\n    Books\n      Atlas\n        Name\n"), tree);
        // Derived and expert-mode properties are left out until their toggles are on.
        assertFalse(tree.contains("Book Count"), tree);
        assertFalse(tree.contains("Shelf Code"), tree);

        // With the toggle on, only the composite Books property remains, and Atlas loses its Name
        // row too.
        assertEquals("city.library\n  City\n    Books\n      Atlas\n", run("filter Show Only Composite"));
    }

    @Test
    public void withoutAProjectTheExplorerShowsTheFileAndStillGetsItsFilterButton() throws Exception {
        Node node = NodeFactory.findOrCreate(new File(folder, "models/city.library").toURI().toURL());
        Context context = new Context();
        context.setNode(node);
        context.setElement(node);
        MOFStructureExplorer explorer = new MOFAddin.MOFExplorerInvoker();
        explorer.setContext(context);
        explorer.stateChanged(0);
        assertEquals("city.library", explorer.getRoot().toString());
        assertEquals(1, explorer.owner().getToolbar().getComponentCount());
        explorer.stateChanged(2);
    }

    @Test
    public void aFileThatCannotBeLoadedShowsOneErrorUnderItsName() throws Exception {
        // split drops the trailing empty string, so a final newline adds no element.
        String[] tree = run("structure broken.library").split("\n");
        assertEquals(2, tree.length);
        assertEquals("broken.library", tree[0]);
        // Only the prefix is checked, because the message after the colon comes from the failed
        // load.
        assertTrue(tree[1].startsWith("  broken.library: "), tree[1]);
    }
}
