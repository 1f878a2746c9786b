package example.library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Ide;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFNamedElement;
import oracle.mof.ide.addin.MOFHook;
import oracle.mof.ide.edit.dialoginvocation.DialogInvoker;
import oracle.mof.model.Facility;
import oracle.mof.model.Transaction;

/**
 * The Properties dialog as the example host opens it (context menu, double-click, gallery), each
 * answered from the test thread while the command waits for it.
 */
public class PropertiesDialogTest {
    @TempDir
    static File folder;
    static Host host;
    static ByteArrayOutputStream out = new ByteArrayOutputStream();
    static String library;

    @BeforeAll
    static void start() throws Exception {
        host = new Host(folder, new PrintStream(out, true));
        host.execute("new Library Models/Library");
        library = new File(folder, "models").list((dir, name) -> name.endsWith(".library"))[0];
    }

    @AfterAll
    static void closeWindows() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /** Runs a host command on another thread, as the IDE's main window waits for its dialog. */
    private static CompletableFuture<String> run(String command) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                synchronized (out) {
                    out.reset();
                    host.execute(command);
                    return out.toString();
                }
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    private static JEWTDialog awaitDialog() throws Exception {
        for (int i = 0; i < 200; i++) {
            JEWTDialog d = JEWTDialog.getRunningDialog();
            if (d != null && d.isShowing()) {
                return d;
            }
            Thread.sleep(50);
        }
        return fail("no dialog");
    }

    /** Closes the "Validation Failed" message once it shows. */
    private static void dismissMessage() throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if ("MessageDialog".equals(w.getName()) && w.isShowing()) {
                    SwingUtilities.invokeAndWait(() -> w.setVisible(false));
                    return;
                }
            }
            Thread.sleep(50);
        }
        fail("no message");
    }

    /** Types text into the value cell of the property on the dialog's current page. */
    private static void edit(JEWTDialog dialog, String property, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JTable table = find(dialog, JTable.class);
            for (int row = 0; row < table.getRowCount(); row++) {
                if (((CMOFNamedElement) table.getValueAt(row, 0)).getName().equals(property)) {
                    table.editCellAt(row, 1);
                    ((JTextField) table.getEditorComponent()).setText(text);
                    table.getCellEditor().stopCellEditing();
                }
            }
        });
    }

    private static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c) && c.isShowing()) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void press(JEWTDialog dialog, boolean ok) {
        SwingUtilities.invokeLater(() -> dialog.closeDialog(ok));
    }

    @Test
    public void propertiesFromTheContextMenuEditsAndOkCommitsToTheModel() throws Exception {
        CompletableFuture<String> command = run("properties " + library);
        JEWTDialog dialog = awaitDialog();
        assertTrue(dialog.getTitle().startsWith("Library"), dialog.getTitle());
        edit(dialog, "name", "City");
        // The tree measures the root's new name again.
        JTree tree = find(dialog, JTree.class);
        SwingUtilities.invokeAndWait(() -> assertEquals(tree.getCellRenderer().getTreeCellRendererComponent(
            tree, tree.getModel().getRoot(), true, false, false, 0, false).getPreferredSize().width,
            tree.getRowBounds(0).width));
        press(dialog, true);
        assertEquals("dirty: true\n", command.get(10, TimeUnit.SECONDS));
        assertTrue(run("list").get().contains(library + ": Library \"City\""));
    }

    @Test
    public void retypingANumberReplacesTheValue() throws Exception {
        CompletableFuture<String> command = run("properties " + library);
        JEWTDialog dialog = awaitDialog();
        edit(dialog, "founded", "1901");
        // Replacing the text removes it first, which hands the property an empty text.
        edit(dialog, "founded", "1960");
        press(dialog, true);
        assertEquals("dirty: true\n", command.get(10, TimeUnit.SECONDS));
        run("save " + library).get();
        assertTrue(Files.readString(new File(folder, "models/" + library).toPath())
            .contains("<value property=\"founded\">1960</value>"));
    }

    @Test
    public void theDoubleClickOpensItAndCancelRollsBack() throws Exception {
        String before = run("list").get();
        CompletableFuture<String> command = run("open " + library);
        JEWTDialog dialog = awaitDialog();
        edit(dialog, "name", "Changed");
        press(dialog, false);
        assertEquals("dirty: false\n", command.get(10, TimeUnit.SECONDS));
        assertEquals(before, run("list").get());
    }

    @Test
    public void aRequiredValueLeftEmptyFailsAndKeepsTheDialogAndItsTransactionOpen() throws Exception {
        CompletableFuture<String> command = run("new Library Models/Catalog");
        JEWTDialog dialog = awaitDialog();
        press(dialog, true);
        dismissMessage();
        assertSame(dialog, awaitDialog());
        edit(dialog, "name", "Spring");
        press(dialog, true);
        assertEquals("created: Catalog\n", command.get(10, TimeUnit.SECONDS));
        assertTrue(new File(folder, "models/Spring.catalog").isFile());

        // The same check where the dialog's transaction is nested in another.
        Facility facility = MOFHook.getHook().getFacilityManager().getFacility(
            Ide.getCurrentContext().getProject());
        Transaction outer = facility.startTransaction();
        CMOFClass catalog = (CMOFClass) facility.getManager().getElement(
            "http://example.com/mof/library#Catalog");
        CompletableFuture<Void> nested = CompletableFuture.runAsync(() ->
            facility.getManager().getExtension(DialogInvoker.class).invokeDialog(
                Ide.getMainWindow(), outer, catalog, new HashMap<Object, Object>(), true));
        dialog = awaitDialog();
        press(dialog, true);
        dismissMessage();
        assertSame(dialog, awaitDialog());
        press(dialog, false);
        nested.get(10, TimeUnit.SECONDS);
        outer.rollback();
    }
}
