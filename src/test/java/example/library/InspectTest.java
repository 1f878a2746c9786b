/*
 * Drives the Property Inspector through one Host that all tests share, built over a class-wide
 * temporary folder, whose printed output goes into a byte buffer that run clears before each
 * command and returns after it. A command that raises a modal dialog blocks until that dialog
 * closes. So a test first starts a polling thread, which finds the dialog among the open windows,
 * reads or changes it and closes it on the Swing event thread, and the test joins that thread once
 * the command returns.
 */
package example.library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.bali.ewt.dialog.JEWTDialog;

/**
 * The Property Inspector through the example host's inspect command: the rows of a model file's
 * root object, an edit that reaches the file, an edit the commit refuses, and the expert
 * preference set through the preferences command showing and hiding a row of the open inspector.
 */
public class InspectTest {
    @TempDir
    static File folder;
    static File models;
    static ByteArrayOutputStream out = new ByteArrayOutputStream();
    static Host host;

    @BeforeAll
    static void start() throws Exception {
        models = new File(folder, "models");
        models.mkdirs();
        // A catalog the facility finds when it starts.
        Files.writeString(new File(models, "main.catalog").toPath(), "<model xmlns=\"urn:x-mof-lite:model:1\"><object"
            + " type=\"http://example.com/mof/library#Catalog\" uuid=\"urn:uuid:00000000-0000-0000-0000-0000000000c1\">"
            + "<value property=\"name\">Main</value></object></model>");
        // Built only after the catalog file exists; the autoflushing stream sends each printed
        // line straight into out.
        host = new Host(folder, new PrintStream(out, true));
    }

    /**
     * Disposes every window still open, the inspector and any leftover dialog, once the class is
     * done.
     */
    @AfterAll
    static void closeWindows() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /**
     * Clearing out first makes the returned text only what this command printed; the assertion
     * fails the test if execute reports false.
     */
    private static String run(String command) throws Exception {
        out.reset();
        assertTrue(host.execute(command));
        return out.toString();
    }

    @Test
    public void theRowsOfALibraryAndAnEditThatIsSaved() throws Exception {
        run("new Library Models/Library");
        File file = models.listFiles((dir, name) -> name.endsWith(".library"))[0];
        // A new library lists every row with an empty value, under its bracketed heading, in this
        // fixed order.
        assertEquals("[Library Model]\nName = \nDescription = \nFounded = \nKeywords = \nKind = \nOpen = \n",
                     run("inspect " + file.getName()));

        // The name=value argument edits the row and the rows are printed again; the newlines on
        // both sides make the check match one whole row.
        assertTrue(run("inspect " + file.getName() + " founded=1901").contains("\nFounded = 1901\n"));
        run("save " + file.getName());
        // The edit reaches the file only after save, as a value element for the founded property.
        assertTrue(Files.readString(file.toPath()).contains("<value property=\"founded\">1901</value>"));
    }

    @Test
    public void aClearedRequiredNameIsShownAsAnErrorAndRolledBack() throws Exception {
        String[] shown = new String[2];
        // Polls up to 200 times, 50 ms apart, about ten seconds, until it records a showing window
        // named MessageDialog; run blocks meanwhile because the error dialog is modal.
        Thread answer = new Thread(() -> {
            for (int i = 0; i < 200 && shown[0] == null; i++) {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && "MessageDialog".equals(w.getName())) {
                        JDialog dialog = (JDialog) w;
                        shown[0] = dialog.getTitle();
                        shown[1] = (String) ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage();
                        // Disposing on the event thread lets the blocked command continue.
                        SwingUtilities.invokeLater(dialog::dispose);
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        answer.start();
        String rows = run("inspect main.catalog name=");
        // Joined after run so shown is filled before the asserts read it.
        answer.join();
        assertEquals("Error", shown[0], rows);
        assertEquals("Catalog: name needs a value", shown[1]);
        assertTrue(rows.contains("\nName = Main\n"), rows);
        // No empty Name row: the refused value was rolled back to Main.
        assertFalse(rows.contains("Name = \n"), rows);
    }

    @Test
    public void theExpertPreferenceShowsAndHidesTheExpertRowOfTheOpenInspector() throws Exception {
        run("new Library Models/Library");
        run("inspect " + models.listFiles((dir, name) -> name.endsWith(".library"))[0].getName());
        // The text the preferences command prints includes the open inspector's rows, so the
        // expert row shows up there.
        assertTrue(preferences(true).contains("\nShelf Code = \n"));
        assertFalse(preferences(false).contains("Shelf Code"));
    }

    /** The preferences command, answered by ticking or unticking the page's box and OK. */
    private static String preferences(boolean expert) throws Exception {
        // Waits, with no limit, until a preferences dialog is running and showing, while the
        // command blocks the test thread.
        Thread answer = new Thread(() -> {
            try {
                while (JEWTDialog.getRunningDialog() == null || !JEWTDialog.getRunningDialog().isShowing()) {
                    Thread.sleep(50);
                }
            } catch (InterruptedException e) {
                return;
            }
            JEWTDialog dialog = JEWTDialog.getRunningDialog();
            SwingUtilities.invokeLater(() -> {
                JCheckBox box = (JCheckBox) find(dialog, "expertMode");
                // Clicking only on a mismatch leaves the box in the wanted state whatever it was
                // before.
                if (box.isSelected() != expert) {
                    box.doClick();
                }
                // True closes the dialog as OK, so the command reports OK.
                dialog.closeDialog(true);
            });
        });
        answer.start();
        String said = run("preferences");
        answer.join();
        assertTrue(said.startsWith("preferences: OK\n"), said);
        return said;
    }

    /**
     * Depth-first search by component name over c's descendants, not c itself; the first match
     * wins, and the result is null when none matches.
     */
    private static Component find(Container c, String name) {
        for (Component child : c.getComponents()) {
            Component found = name.equals(child.getName()) ? child
                : child instanceof Container ? find((Container) child, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
