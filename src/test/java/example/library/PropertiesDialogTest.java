/*
 * Opens Properties dialogs through host commands and works them as a user would. Each command
 * blocks until its modal dialog closes, so run executes it on a pool thread and hands back a
 * future. Meanwhile the test thread finds the dialog with awaitDialog, edits it on the Swing event
 * thread, closes it with press and reads the command's printout from the future. Commands share
 * one output buffer, so run serializes them on it. The old.archive model and the archive.xml
 * description given to the Host supply the subset and own-dialog cases, with ArchiveDialog and
 * NamePage as the classes its tags name.
 */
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
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFNamedElement;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.ide.addin.MOFHook;
import oracle.mof.ide.addin.MOFNode;
import oracle.mof.ide.edit.control.Controller;
import oracle.mof.ide.edit.dialoginvocation.DialogInvoker;
import oracle.mof.ide.edit.elementdialog.MOFDialog;
import oracle.mof.ide.edit.elementdialog.Page;
import oracle.mof.ide.edit.field.FieldLayoutBuilder;
import oracle.mof.ide.edit.field.ReferencePicker;
import oracle.mof.ide.tree.CompositeTreeNode;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.Transaction;
import oracle.mof.naming.NameBuilder;

/**
 * The Properties dialog as the example host opens it (context menu, double-click, gallery), each
 * answered from the test thread while the command waits for it; also over a client whose archives
 * keep highlights, a subset of their items, and whose tags name the dialog and pages they open in.
 */
public class PropertiesDialogTest {
    @TempDir
    static File folder;
    static Host host;
    static ByteArrayOutputStream out = new ByteArrayOutputStream();
    static String library;
    /**
     * Namespace of the archive client: a class id is this plus the class name, a property id this
     * plus Class-property, as in Archive-items.
     */
    static final String ARCHIVE = "http://example.com/mof/archive#";

    @BeforeAll
    static void start() throws Exception {
        // Three items, Map, Deed and Seal in that order, all held in the archive's items list;
        // highlights starts empty.
        StringBuilder items = new StringBuilder();
        for (String item : new String[] { "Map", "Deed", "Seal" }) {
            items.append("<object property=\"items\" type=\"" + ARCHIVE + "Item\" uuid=\"urn:uuid:" + item
                         + "\"><value property=\"name\">" + item + "</value></object>");
        }
        new File(folder, "models").mkdirs();
        // Written before the Host is built so the archive is present when it starts.
        Files.writeString(new File(folder, "models/old.archive").toPath(), "<model xmlns=\"urn:x-mof-lite:model:1\">"
            + "<object type=\"" + ARCHIVE + "Archive\" uuid=\"urn:uuid:Old\"><value property=\"name\">Old</value>"
            + items + "</object></model>");
        // The third argument is archive.xml, found beside this class on the classpath.
        host = new Host(folder, new PrintStream(out, true), PropertiesDialogTest.class.getResource("archive.xml"));
        host.execute("new Library Models/Library");
        // At this point the only .library file, so index 0 is the new library.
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
        // Runs on the common pool so the test thread stays free to answer the dialog; a thrown
        // exception comes back wrapped when the future is read.
        return CompletableFuture.supplyAsync(() -> {
            try {
                // Holding out across reset, execute and read keeps another command from mixing
                // into this printout; that command waits until this one, dialog included, has
                // finished.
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
        // Up to 200 polls, 50 ms apart; a dialog still showing is returned again, so a caller that
        // wants a new one compares identity and retries.
        for (int i = 0; i < 200; i++) {
            JEWTDialog d = JEWTDialog.getRunningDialog();
            if (d != null && d.isShowing()) {
                return d;
            }
            Thread.sleep(50);
        }
        // fail always throws; its generic return type only lets it stand as the return value.
        return fail("no dialog");
    }

    /** Closes the "Validation Failed" message once it shows. */
    private static void dismissMessage() throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if ("MessageDialog".equals(w.getName()) && w.isShowing()) {
                    // Hiding it on the event thread ends the modal message and returns control to
                    // the code that showed it.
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
                // Column 0 holds the property element, and every row whose name matches is edited.
                if (((CMOFNamedElement) table.getValueAt(row, 0)).getName().equals(property)) {
                    table.editCellAt(row, 1);
                    ((JTextField) table.getEditorComponent()).setText(text);
                    // stopCellEditing commits the editor's text to the table, as leaving the cell
                    // would.
                    table.getCellEditor().stopCellEditing();
                }
            }
        });
    }

    private static <T> T find(Component c, Class<T> type) {
        return find(c, type, null);
    }

    /** The first showing component of the type, with that text (or, for an icon, name) if it is a button. */
    private static <T> T find(Component c, Class<T> type, String text) {
        // Checks c before its children, depth first; hidden components never match, so only the
        // page now showing counts. A text is compared with the accessible name after a cast to
        // JButton, so it suits button types only.
        if (type.isInstance(c) && c.isShowing()
            && (text == null || text.equals(((JButton) c).getAccessibleContext().getAccessibleName()))) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * In the archive's Properties dialog, Edit… on the Highlights node, moves the item at index of
     * the shuttle's left list (in) or right list (out) across, and OK in both dialogs.
     */
    private static void editHighlights(boolean in, int index) throws Exception {
        CompletableFuture<String> command = run("properties old.archive");
        JEWTDialog dialog = awaitDialog();
        SwingUtilities.invokeAndWait(() -> {
            JTree tree = find(dialog, JTree.class);
            // Selects the row of the highlights property node, which the Edit button then acts on.
            for (int row = 0; row < tree.getRowCount(); row++) {
                Object node = tree.getPathForRow(row).getLastPathComponent();
                if (node instanceof CompositeTreeNode
                    && ((CompositeTreeNode) node).getProperty().getName().equals("highlights")) {
                    tree.setSelectionRow(row);
                }
            }
        });
        JButton edit = find(dialog, JButton.class, "Edit...");
        // invokeLater, not invokeAndWait: the click opens a modal chooser and would not return
        // until that chooser closed.
        SwingUtilities.invokeLater(edit::doClick);
        JEWTDialog subset;
        // awaitDialog keeps finding the Properties dialog until the chooser opens over it.
        while ((subset = awaitDialog()) == dialog) {
            Thread.sleep(50);
        }
        // An effectively final copy for the lambda.
        JEWTDialog chooser = subset;
        SwingUtilities.invokeAndWait(() -> {
            Shuttle shuttle = find(chooser, Shuttle.class);
            // in picks the from side, the items not yet highlights, and out picks the to side, the
            // highlights. editHighlights(true, 1) moves Deed, the second of Map, Deed and Seal, as
            // the test expects.
            ReferencePicker side = (ReferencePicker) (in ? shuttle.getFromPicker() : shuttle.getToPicker());
            find(side.getComponent(), JList.class).setSelectedIndex(index);
            if (in) {
                shuttle.addSelected();
            } else {
                shuttle.removeSelected();
            }
        });
        press(chooser, true);
        // Waits until the Properties dialog is the running one again before pressing OK on it.
        while (awaitDialog() != dialog) {
            Thread.sleep(50);
        }
        press(dialog, true);
        // The command prints whether the model became dirty.
        assertEquals("dirty: true\n", command.get(10, TimeUnit.SECONDS));
    }

    /** The names of the archive's items, then of its highlights. */
    private static String archive() throws Exception {
        // Resolves the archive's node by its URL and takes its first root object in the current
        // project.
        FacilityObject old = ((MOFNode) NodeFactory.findOrCreate(new File(folder, "models/old.archive").toURI().toURL()))
            .getRootFacilityObjects(Ide.getCurrentContext().getProject())[0];
        StringBuilder names = new StringBuilder();
        for (String property : new String[] { "items", "highlights" }) {
            names.append(property).append(':');
            // Each list property is looked up by id, such as Archive-items; every element's name
            // follows a space, so an empty list gives highlights:; as the test expects.
            for (Object item : (List<?>) old.get((CMOFProperty) old.getFacility().getManager()
                                                 .getElement(ARCHIVE + "Archive-" + property))) {
                names.append(' ').append(new NameBuilder().getName((FacilityObject) item));
            }
            names.append(';');
        }
        return names.toString();
    }

    /** The dialog that the archive's class names in its tag. */
    public static class ArchiveDialog extends MOFDialog {
        @Override
        protected String createTitleBarText() {
            // The title the tagged-dialog test checks for.
            return "Archive dialog";
        }
    }

    /** The first of an item's two pages: a field for its name, stored when the page is closed. */
    public static class NamePage extends Page {
        /**
         * The page's only control: it is filled when the page is selected and read back by save.
         */
        final JTextField field = new JTextField();

        private CMOFProperty name() {
            // Looks up the Item-name property on every call through the page editor's facility.
            return (CMOFProperty) getPageEditor().getFacility().getManager().getElement(ARCHIVE + "Item-name");
        }

        @Override
        public String getPageTitle() {
            return "Name";
        }

        /**
         * Nothing is laid out here; populateControlPanel adds the field itself.
         */
        @Override
        protected void init(FieldLayoutBuilder flb) {
        }

        @Override
        protected void populateControlPanel(JPanel panel, Controller controller) {
            panel.add(field);
        }

        @Override
        protected void selected() {
            // Loads the item's current name each time the page is selected.
            field.setText((String) getPageEditor().getProperty(name()));
        }

        @Override
        protected void save() {
            // Writes the field's text through the page editor; the tab-switch test needs this to
            // keep the typed name.
            getPageEditor().setProperty(name(), field.getText());
        }
    }

    private static void press(JEWTDialog dialog, boolean ok) {
        // True is OK and false is Cancel; queued for the event thread so this returns at once
        // while the command thread sees the dialog close.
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
        // Compares the renderer's preferred width for the root, drawn selected and expanded at row
        // 0, with row 0's laid-out width; they match only if the row was sized again for City.
        SwingUtilities.invokeAndWait(() -> assertEquals(tree.getCellRenderer().getTreeCellRendererComponent(
            tree, tree.getModel().getRoot(), true, false, false, 0, false).getPreferredSize().width,
            tree.getRowBounds(0).width));
        press(dialog, true);
        assertEquals("dirty: true\n", command.get(10, TimeUnit.SECONDS));
        // Once committed, list shows the library under its new name.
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
        // Saved so that the file itself is checked for the retyped value 1960.
        run("save " + library).get();
        assertTrue(Files.readString(new File(folder, "models/" + library).toPath())
            .contains("<value property=\"founded\">1960</value>"));
    }

    @Test
    public void editOnASubsetKeepsItsElementsInTheSuperset() throws Exception {
        // Moves Deed in from the left list, and items keeps all three, so the subset holds a
        // reference and does not move the item.
        editHighlights(true, 1);
        assertEquals("items: Map Deed Seal;highlights: Deed;", archive());
        run("save old.archive").get();
        // Revert reloads from disk, so the same names afterwards show the saved file kept the
        // subset.
        run("revert old.archive").get();
        assertEquals("items: Map Deed Seal;highlights: Deed;", archive());
        // Index 0 of the right list is Deed, the only highlight; removing it empties highlights
        // and leaves Deed among the items.
        editHighlights(false, 0);
        assertEquals("items: Map Deed Seal;highlights:;", archive());
        run("save old.archive").get();
        run("revert old.archive").get();
        assertEquals("items: Map Deed Seal;highlights:;", archive());
    }

    @Test
    public void theDialogTaggedOnTheArchivesClassOpensForIt() throws Exception {
        CompletableFuture<String> command = run("properties old.archive");
        JEWTDialog dialog = awaitDialog();
        // Read while the dialog is still open.
        String title = dialog.getTitle();
        press(dialog, false);
        // Cancel leaves the model clean.
        assertEquals("dirty: false\n", command.get(10, TimeUnit.SECONDS));
        assertEquals("Archive dialog", title);
    }

    @Test
    public void anEditOnAnItemsFirstTabIsKeptWhenTheUserSwitchesTabs() throws Exception {
        CompletableFuture<String> command = run("properties old.archive");
        JEWTDialog dialog = awaitDialog();
        SwingUtilities.invokeAndWait(() -> {
            JTree tree = find(dialog, JTree.class);
            for (int row = 0; row < tree.getRowCount(); row++) {
                TreePath path = tree.getPathForRow(row);
                Object node = path.getLastPathComponent();
                // Selects the first child under the items node, the item Map, whose Name page then
                // shows.
                if (node instanceof CompositeTreeNode
                    && ((CompositeTreeNode) node).getProperty().getName().equals("items")) {
                    tree.setSelectionPath(path.pathByAddingChild(tree.getModel().getChild(node, 0)));
                }
            }
        });
        SwingUtilities.invokeAndWait(() -> {
            find(dialog, JTextField.class).setText("Atlas");
            // The user leaves the Name tab before OK, yet the first item must still become Atlas.
            find(dialog, JTabbedPane.class).setSelectedIndex(1);
        });
        press(dialog, true);
        assertEquals("dirty: true\n", command.get(10, TimeUnit.SECONDS));
        assertTrue(archive().startsWith("items: Atlas Deed Seal;"), archive());
        // The change was never saved, so revert restores old.archive for the other tests.
        run("revert old.archive").get();
    }

    @Test
    public void showAllPropertiesCanBeTickedTwiceWhileAChildIsSelected() throws Exception {
        CompletableFuture<String> command = run("properties old.archive");
        JEWTDialog dialog = awaitDialog();
        try {
            SwingUtilities.invokeAndWait(() -> {
                // Row 1 is the first row under the root; the check box is clicked on and off
                // within one event-thread task.
                find(dialog, JTree.class).setSelectionRow(1);
                find(dialog, JCheckBox.class).doClick();
                find(dialog, JCheckBox.class).doClick();
            });
        }
        finally {
            // Always cancels, so the command thread is not left waiting even when a click throws.
            press(dialog, false);
            assertEquals("dirty: false\n", command.get(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void downAndBottomWithNoRowSelectedMoveNothing() throws Exception {
        // A library holding two keywords, alpha then beta; refresh lets the host find the new
        // file.
        Files.writeString(new File(folder, "models/kw.library").toPath(), "<model xmlns=\"urn:x-mof-lite:model:1\">"
            + "<object type=\"http://example.com/mof/library#Library\" uuid=\"urn:uuid:Kw\">"
            + "<value property=\"keywords\">alpha</value><value property=\"keywords\">beta</value></object></model>");
        run("refresh").get();
        CompletableFuture<String> command = run("properties kw.library");
        JEWTDialog dialog = awaitDialog();
        // invokeLater because the ... button opens a modal values dialog.
        SwingUtilities.invokeLater(() -> {
            JTable table = find(dialog, JTable.class);
            for (int row = 0; row < table.getRowCount(); row++) {
                if (((CMOFNamedElement) table.getValueAt(row, 0)).getName().equals("keywords")) {
                    table.setRowSelectionInterval(row, row);
                    table.editCellAt(row, 1);
                    // The ... button belongs to the cell editor started just before.
                    find(table, JButton.class, "...").doClick();
                }
            }
        });
        JEWTDialog keywords;
        while ((keywords = awaitDialog()) == dialog) {
            Thread.sleep(50);
        }
        // An effectively final copy for the lambda.
        JEWTDialog values = keywords;
        String[] order = new String[1];
        try {
            // The list opens with no row selected.
            SwingUtilities.invokeAndWait(() -> {
                find(values, JButton.class, "Down").doClick();
                find(values, JButton.class, "Bottom").doClick();
                JTable table = find(values, JTable.class);
                // Reads both values back; alpha beta means neither button moved a row.
                order[0] = table.getValueAt(0, 0) + " " + table.getValueAt(1, 0);
            });
        } finally {
            press(values, false);
            while (awaitDialog() != dialog) {
                Thread.sleep(50);
            }
            press(dialog, false);
        }
        assertEquals("alpha beta", order[0]);
        assertEquals("dirty: false\n", command.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void theDoubleClickOpensItAndCancelRollsBack() throws Exception {
        // The list before the edit, compared with the list after cancelling.
        String before = run("list").get();
        // open is the double-click path into the same dialog.
        CompletableFuture<String> command = run("open " + library);
        JEWTDialog dialog = awaitDialog();
        edit(dialog, "name", "Changed");
        press(dialog, false);
        assertEquals("dirty: false\n", command.get(10, TimeUnit.SECONDS));
        // Cancel rolled the name back, so list prints exactly what it printed before.
        assertEquals(before, run("list").get());
    }

    @Test
    public void aRequiredValueLeftEmptyFailsAndKeepsTheDialogAndItsTransactionOpen() throws Exception {
        CompletableFuture<String> command = run("new Library Models/Catalog");
        JEWTDialog dialog = awaitDialog();
        // OK with the name still empty: the Validation Failed message shows and the dialog stays
        // open.
        press(dialog, true);
        dismissMessage();
        // The same dialog instance is still running, so the failed OK did not close it.
        assertSame(dialog, awaitDialog());
        edit(dialog, "name", "Spring");
        press(dialog, true);
        assertEquals("created: Catalog\n", command.get(10, TimeUnit.SECONDS));
        // The new catalog's file is named after the name entered.
        assertTrue(new File(folder, "models/Spring.catalog").isFile());

        // The same check where the dialog's transaction is nested in another.
        Facility facility = MOFHook.getHook().getFacilityManager().getFacility(
            Ide.getCurrentContext().getProject());
        // Started on the test thread; the dialog's transaction is nested inside it.
        Transaction outer = facility.startTransaction();
        CMOFClass catalog = (CMOFClass) facility.getManager().getElement(
            "http://example.com/mof/library#Catalog");
        // invokeDialog blocks until its dialog closes, so it runs on another thread.
        CompletableFuture<Void> nested = CompletableFuture.runAsync(() ->
            facility.getManager().getExtension(DialogInvoker.class).invokeDialog(
                Ide.getMainWindow(), outer, catalog, new HashMap<Object, Object>(), true));
        dialog = awaitDialog();
        press(dialog, true);
        dismissMessage();
        assertSame(dialog, awaitDialog());
        // Cancel after the refused OK lets invokeDialog return.
        press(dialog, false);
        nested.get(10, TimeUnit.SECONDS);
        // Rolling back the outer transaction drops whatever the nested dialog left.
        outer.rollback();
    }
}
