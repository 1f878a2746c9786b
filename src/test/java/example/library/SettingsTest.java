/*
 * Checks the model-folder content set that a project gets and the Project Properties page that the
 * settings command opens. settings runs the command on the test thread, where it blocks until the
 * dialog closes. Meanwhile a FutureTask on a new thread waits for the dialog, hands its
 * ContentSetPanel to an Answer and then cancels the dialog if it still shows. Reading the task
 * afterwards rethrows any assertion that failed inside the answer. message waits for a refusal
 * window, returns its text and disposes it, and await limits every wait to about ten seconds.
 */
package example.library;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.model.ContentSetProvider;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.model.ContentSetPanel;

/**
 * The project's model folders: the content set a new project gets, and the Project Properties
 * page that the example's settings command opens, answered from another thread as a user would.
 */
public class SettingsTest {
    @TempDir
    static File folder;
    static ByteArrayOutputStream out = new ByteArrayOutputStream();
    static Host host;

    @BeforeAll
    static void start() throws Exception {
        // One Host, built once for all tests over the class-wide folder.
        host = new Host(folder, new PrintStream(out, true));
    }

    /**
     * Returns only what this command printed, and fails if execute reports false.
     */
    private static String run(String command) throws Exception {
        out.reset();
        assertTrue(host.execute(command));
        return out.toString();
    }

    /** What the user does on the page. */
    interface Answer {
        /**
         * Runs on the answering thread and may throw; the failure reaches the test through the
         * FutureTask.
         */
        void answer(JEWTDialog dialog, ContentSetPanel panel) throws Exception;
    }

    /** Runs settings while answer works the page from another thread; the dialog is closed after. */
    private static String settings(Answer answer) throws Exception {
        // A FutureTask stores whatever its body throws and get rethrows it wrapped, so a failed
        // assertion inside the answer fails the test.
        FutureTask<Void> answering = new FutureTask<Void>(() -> {
            JEWTDialog dialog = await(() -> {
                JEWTDialog d = JEWTDialog.getRunningDialog();
                return d != null && d.isShowing() ? d : null;
            });
            try {
                answer.answer(dialog, find(dialog, ContentSetPanel.class));
            } finally {
                // Queued for the event thread and run even when the answer throws, because
                // cancelling a dialog that is still open lets the settings command return.
                SwingUtilities.invokeLater(() -> {
                    if (dialog.isShowing()) {
                        dialog.closeDialog(false);
                    }
                });
            }
            return null;
        });
        new Thread(answering).start();
        String said = run("settings");
        // Waits at most 20 seconds for the answer to finish.
        answering.get(20, TimeUnit.SECONDS);
        return said;
    }

    /** The text of the message window now showing, which is then closed. */
    private static String message() throws Exception {
        Window window = await(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && "MessageDialog".equals(w.getName())) {
                    return w;
                }
            }
            return null;
        });
        // String.valueOf turns a null message into the text null rather than throwing; disposing
        // the window on the event thread ends the modal message.
        String text = String.valueOf(find(window, JOptionPane.class).getMessage());
        SwingUtilities.invokeAndWait(window::dispose);
        return text;
    }

    /**
     * Polls up to 200 times, 50 ms apart, and returns the first non-null result.
     */
    private static <T> T await(Callable<T> found) throws Exception {
        for (int i = 0; i < 200; i++) {
            T t = found.call();
            if (t != null) {
                return t;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing showed up");
    }

    /**
     * Depth first over c's descendants in child order, skipping c itself; hidden components match
     * too.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (java.awt.Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            T t = child instanceof Container ? find((Container) child, type) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void aNewProjectStartsWithItsDefaultFolder() throws Exception {
        // The first registered provider is the Host's content set, shown as packages.
        ContentSetProvider provider = ProjectContent.getContentSetProviders().get(0);
        assertEquals(Host.CONTENT_SET, provider.getId());
        assertEquals("Library Models", provider.getLabel());
        assertTrue(provider.displayFoldersAsPackages());
        File other = new File(folder, "other");
        Project project = new Project(new File(other, "project.xml").toURI().toURL());
        // A project file in other gets one default folder: models, beside the project file.
        assertArrayEquals(new String[] { new File(other, "models").getPath() },
                          ProjectContent.getInstance(project).getContentSet(Host.CONTENT_SET)
                                        .getURLPath().toStrings());
    }

    @Test
    public void aChangedFolderListMovesTheModelToTheNewFolders() throws Exception {
        // A library in the default folder, which the folder change should drop from list.
        run("new Library Models/Library");
        File more = new File(folder, "more");
        more.mkdirs();
        Files.writeString(new File(more, "branch.library").toPath(),
            "<model xmlns=\"urn:x-mof-lite:model:1\"><object type=\"http://example.com/mof/library#Library\""
            + " uuid=\"urn:uuid:00000000-0000-0000-0000-0000000000b2\"><value property=\"name\">Branch</value>"
            + "</object></model>");

        String said = settings((dialog, panel) -> {
            SwingUtilities.invokeAndWait(() -> {
                // Removes every folder and then adds more, with invokeAndWait so the list is final
                // before OK; the checked URL exception is rethrown unchecked because a Runnable
                // cannot throw it.
                for (URL url : panel.getURLPath().asList()) {
                    panel.removeFolder(url);
                }
                try {
                    panel.addFolders(new URL[] { more.toURI().toURL() });
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            // OK is queued, since it closes the modal dialog that the command waits on.
            SwingUtilities.invokeLater(() -> dialog.closeDialog(true));
        });
        assertEquals("OK, model folders: " + more.getPath() + "\n", said);
        // Only the model in the new folder is listed.
        assertEquals("branch.library: Library \"Branch\"\n", run("list"));
    }

    @Test
    public void nestedOrRepeatedFoldersAndAnEmptyListAreRefused() throws Exception {
        String said = settings((dialog, panel) -> {
            URLPath before = panel.getURLPath();
            URL first = before.getFirstEntry();
            SwingUtilities.invokeLater(() -> {
                try {
                    // sub/ resolved against the first folder lies inside it, and first repeats an
                    // existing entry; addFolders shows a modal refusal, so the call is queued with
                    // invokeLater.
                    panel.addFolders(new URL[] { new URL(first, "sub/"), first });
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            String text = message();
            String path = before.toStrings()[0];
            // The refusal names the nested folder under the overlap heading, then ends with the
            // duplicate under its own heading.
            assertTrue(text.startsWith("The following will cause path overlaps and so will not be added:\n\n"
                                       + path + File.separator + "sub\n\n"
                                       + "The following duplicate existing paths"), text);
            assertTrue(text.endsWith("\n\n" + path + "\n"), text);
            // Neither folder was added.
            assertEquals(before, panel.getURLPath());

            SwingUtilities.invokeAndWait(() -> {
                for (URL url : before.asList()) {
                    panel.removeFolder(url);
                }
            });
            // OK with an empty list, queued because the refusal it raises is modal.
            SwingUtilities.invokeLater(() -> dialog.closeDialog(true));
            assertEquals("At least one content folder is required.", message());
            // The refusal kept the dialog open and running.
            assertSame(dialog, JEWTDialog.getRunningDialog());
            assertTrue(dialog.isShowing());
        });
        // settings then cancelled the dialog, so the original folder list, which is not empty, was
        // kept and printed.
        assertTrue(said.startsWith("cancelled, model folders: "), said);
        assertFalse(said.endsWith(": \n"), said);
    }
}
