/*
 * Sets up a temporary models folder holding one plain library file and a folder East whose
 * _.branch file refers to that folder's two library files, then starts one Host for the class that
 * prints to a captured stream and runs list once. Each test starts a helper thread before its
 * delete command. The thread waits for the confirmation dialog, collects its label texts and
 * closes it with OK. The test joins the thread, then checks the texts, the files left on disk and
 * that the facility no longer finds the objects. The folder, host and output are static and
 * shared, and neither test clears the output.
 */
package example.library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Ide;
import oracle.mof.ide.addin.MOFHook;
import oracle.mof.model.Facility;

/**
 * The example's delete command: the confirmation dialog, answered from another thread, and the
 * files and their objects that go on yes.
 */
public class DeleteTest {
    @TempDir
    static File folder;
    /**
     * Never reset, so both tests can still read the lines the single list in start printed.
     */
    static ByteArrayOutputStream out = new ByteArrayOutputStream();
    static Host host;
    static File models;
    /**
     * The first id belongs to the branch and the other two to the libraries it refers to; the
     * folder test checks that the facility finds none of the three.
     */
    static final String[] EAST = { "00000000-0000-0000-0000-0000000000b1", "00000000-0000-0000-0000-0000000000a1",
                                   "00000000-0000-0000-0000-0000000000a2" };
    static final String CENTRAL = "00000000-0000-0000-0000-0000000000a3";

    /** A plain file, and a folder East whose folder file holds the libraries of its two sub-files. */
    @BeforeAll
    static void start() throws Exception {
        models = new File(folder, "models");
        writeObject(new File(models, "Central.library"), "Library", CENTRAL, "Central", "");
        // Each ref becomes one entry of the branch's libraries property, pointing at the uuid of
        // North or South.
        writeObject(new File(models, "East/_.branch"), "Branch", EAST[0], "East",
                    "<ref property=\"libraries\" to=\"urn:uuid:" + EAST[1] + "\"/>"
                    + "<ref property=\"libraries\" to=\"urn:uuid:" + EAST[2] + "\"/>");
        writeObject(new File(models, "East/North.library"), "Library", EAST[1], "North", "");
        writeObject(new File(models, "East/South.library"), "Library", EAST[2], "South", "");
        // Autoflush makes each printed line reach out as soon as the host prints it.
        host = new Host(folder, new PrintStream(out, true));
        host.execute("list");
    }

    /** Presses OK in the confirmation once it shows, after collecting the texts it shows. */
    private static Thread answerYes(List<String> texts) {
        // Started before execute so that it is already polling when the dialog appears; the caller
        // joins it after execute returns.
        Thread answer = new Thread(() -> {
            try {
                JEWTDialog dialog;
                // There is no time limit: the loop ends only when a running dialog exists and is
                // showing.
                while ((dialog = JEWTDialog.getRunningDialog()) == null || !dialog.isShowing()) {
                    Thread.sleep(20);
                }
                // dialog is reassigned in the loop, so the lambda needs an effectively final copy.
                JEWTDialog shown = dialog;
                // Reading the labels and closing run on the event dispatch thread, and this thread
                // waits until both are done; closeDialog(true) is the OK answer.
                SwingUtilities.invokeAndWait(() -> {
                    collectTexts(shown, texts);
                    shown.closeDialog(true);
                });
            } catch (Exception e) {
                // The test thread never sees this exception; it shows up there as missing texts.
                throw new IllegalStateException(e);
            }
        });
        answer.start();
        return answer;
    }

    /**
     * Depth-first and in component order, so the question comes first and the subfile note second.
     * A JLabel is matched before the Container test, so nothing inside a label is searched.
     */
    private static void collectTexts(Container c, List<String> texts) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                texts.add(((JLabel) child).getText());
            } else if (child instanceof Container) {
                collectTexts((Container) child, texts);
            }
        }
    }

    private Facility facility() {
        return MOFHook.getHook().getFacilityManager().getFacility(Ide.getCurrentContext().getProject());
    }

    /**
     * mkdirs creates East before its files are written. refs goes inside the object, after the
     * name value.
     */
    private static void writeObject(File file, String type, String id, String name, String refs) throws Exception {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), "<model xmlns=\"urn:x-mof-lite:model:1\"><object type=\""
            + "http://example.com/mof/library#" + type + "\" uuid=\"urn:uuid:" + id + "\"><value property=\"name\">"
            + name + "</value>" + refs + "</object></model>");
    }

    @Test
    public void aConfirmedFileIsDeletedAndItsObjectLeavesTheFacility() throws Exception {
        // Relies on the list run in start, because out still holds that listing.
        assertTrue(out.toString().contains("Central.library: Library \"Central\""), out.toString());
        List<String> texts = new ArrayList<String>();
        Thread answer = answerYes(texts);
        host.execute("delete Central.library");
        answer.join();
        assertEquals("Are you sure you want to delete Central.library?", texts.get(0));
        assertFalse(new File(models, "Central.library").exists());
        assertNull(facility().findObject(new URI("urn:uuid:" + CENTRAL), false));
    }

    @Test
    public void aFolderFileTakesTheFilesOfItsFolder() throws Exception {
        assertTrue(out.toString().contains("East/North.library: Library \"North\""), out.toString());
        List<String> texts = new ArrayList<String>();
        Thread answer = answerYes(texts);
        host.execute("delete East/_.branch");
        answer.join();
        assertEquals("This includes 2 unselected subfiles.", texts.get(1));
        // The East folder itself stays but is left empty.
        assertEquals(0, new File(models, "East").list().length);
        for (String id : EAST) {
            assertNull(facility().findObject(new URI("urn:uuid:" + id), false));
        }
    }
}
