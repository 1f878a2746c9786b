/*
 * Tests reference browsing against two model files that the setup writes into a temporary folder:
 * a library holding two books, and a catalog with only a name. Most tests start a transaction and
 * build an editor on the catalog as that transaction sees it. They then either press a field's
 * Browse action, with a helper thread answering the modal window on the event thread, or drive
 * tree models, shuttles, lists and editors directly. Each test ends by committing, sometimes
 * saving and reading the file back, or by rolling back. The facility, manager, root objects, frame
 * and button are static and shared. Committed changes stay in the catalog for later tests, which
 * is why plural references are checked only at their end.
 */
package example.library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bm.browse.ElementPicker;
import oracle.bm.browse.ModelBrowser;
import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.bm.javatools.util.HashTransferable;
import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.util.Flavors;
import oracle.javatools.icons.OracleIcons;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.MetaModelManager;
import oracle.mof.cmof.PartialInheritanceGraph;
import oracle.mof.ide.addin.MOFHook;
import oracle.mof.ide.addin.MOFNode;
import oracle.mof.ide.browse.BrowseNode;
import oracle.mof.ide.browse.SelectDialog;
import oracle.mof.ide.edit.editor.AssociatedList;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.ide.edit.editor.FixedEditor;
import oracle.mof.ide.edit.editor.ListEditor;
import oracle.mof.ide.edit.editor.ReferenceEditor;
import oracle.mof.ide.edit.field.FieldFactory;
import oracle.mof.ide.edit.field.PropertyControl;
import oracle.mof.ide.edit.field.SelectElementAction;
import oracle.mof.ide.edit.field.ShuttleField;
import oracle.mof.ide.filter.ModelFilter;
import oracle.mof.ide.filter.ModelFilterOptions;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.Transaction;
import oracle.mof.model.TransactionObject;
import oracle.mof.naming.NameBuilder;

/**
 * Browsing for the element a reference holds, as the Properties dialog's fields do it over the
 * dialog's transaction, with the recognizer the example host registers: the trees offered for a
 * type, picking one or several elements, the shuttle field (over a client whose shelves hold books
 * through slots), creating one by name in the browser, and nothing to pick; also the lists and
 * editors those fields follow a reference with.
 */
public class BrowseTest {
    /**
     * Prefix joined to a short id such as "Book" or "Catalog-library" to form the id that
     * manager.getElement looks up; the model files write it as the type of their objects.
     */
    private static final String LIBRARY = "http://example.com/mof/library#";

    /**
     * JUnit fills this static field with a fresh temporary directory before start runs; the host
     * and both model files live under it.
     */
    @TempDir
    static File folder;
    /**
     * Runs commands such as "save main.catalog", which the tests use to write a model back to its
     * file so its text can be checked.
     */
    static Host host;
    static Facility facility;
    static MetaModelManager manager;
    static FacilityObject catalog;
    static FacilityObject city;
    /** The source of the Browse button's events: a button in a frame, as in a dialog. */
    static JFrame frame = new JFrame();
    static JButton button = new JButton();
    /**
     * Written by the answering thread and rethrown by press on the test thread; press reads it
     * only after join, which makes the thread's write visible.
     */
    static Throwable answerFailure;

    @BeforeAll
    static void start() throws Exception {
        // The host is built over the temporary folder with a metamodel resource found next to this
        // class; the tests reach its shelf, slot and book elements through the manager.
        host = new Host(folder, System.out, BrowseTest.class.getResource("shelves.xml"));
        File models = new File(folder, "models");
        models.mkdirs();
        // The library file holds one root Library named City with two books, Dune and Emma,
        // contained through the books property, in that order; tests rely on Dune being the first
        // value.
        Files.writeString(new File(models, "city.library").toPath(),
            "<model xmlns=\"urn:x-mof-lite:model:1\"><object type=\"" + LIBRARY + "Library\""
            + " uuid=\"urn:uuid:00000000-0000-0000-0000-000000000001\"><value property=\"name\">City</value>"
            + book("Dune", 2) + book("Emma", 3) + "</object></model>");
        // The catalog sets no references, so Catalog-library is unset until a test commits one.
        Files.writeString(new File(models, "main.catalog").toPath(),
            "<model xmlns=\"urn:x-mof-lite:model:1\"><object type=\"" + LIBRARY + "Catalog\""
            + " uuid=\"urn:uuid:00000000-0000-0000-0000-000000000010\"><value property=\"name\">Main</value>"
            + "</object></model>");
        // Both files must exist before root loads them, and their objects belong to the facility
        // of the current project.
        Project project = Ide.getCurrentContext().getProject();
        facility = MOFHook.getHook().getFacilityManager().getFacility(project);
        manager = facility.getManager();
        catalog = root("main.catalog");
        city = root("city.library");
        // Gives the button a window ancestor, so the Browse action's event comes from a component
        // inside a window.
        frame.add(button);
    }

    @AfterAll
    static void closeFrame() {
        frame.dispose();
    }

    /**
     * Builds a contained Book element; the id is appended as the last character of the uuid, so
     * only ids 0 to 9 keep the uuid the same length.
     */
    private static String book(String name, int id) {
        return "<object property=\"books\" type=\"" + LIBRARY + "Book\" uuid=\"urn:uuid:00000000-0000-0000-0000-00000000000"
            + id + "\"><value property=\"name\">" + name + "</value></object>";
    }

    /**
     * Finds or creates the IDE node for the file's URL and takes its first root object in the
     * current project; each file written by start has exactly one top-level object.
     */
    private static FacilityObject root(String file) throws Exception {
        File f = new File(new File(folder, "models"), file);
        return ((MOFNode) NodeFactory.findOrCreate(f.toURI().toURL()))
            .getRootFacilityObjects(Ide.getCurrentContext().getProject())[0];
    }

    /**
     * For example, property("Library-books") looks up the books property of Library under the
     * LIBRARY prefix; the cast fails if the id names something other than a property.
     */
    private static CMOFProperty property(String id) {
        return (CMOFProperty) manager.getElement(LIBRARY + id);
    }

    /**
     * The default options of the manager's ModelFilter, which fields need in setUp before they can
     * browse.
     */
    private static ModelFilterOptions options() {
        return ((ModelFilter) manager.getExtension(ModelFilter.class)).getDefaultOptions();
    }

    /** The Browse action of the field that the dialog's field factory makes for the property. */
    private static Action browseAction(ElementEditor editor, String property) {
        // The field comes from the factory the Properties dialog uses, and setUp runs with the
        // default options before its actions are read; the first action of the first group is the
        // one these tests press as Browse.
        PropertyControl field = (PropertyControl) ((FieldFactory) manager.getExtension(FieldFactory.class))
            .createField(editor, property(property));
        field.setUp(options());
        return field.getActionGroups().get(0).actions().get(0);
    }

    /**
     * Matches children by their displayed text, first match wins; a missing child throws an
     * AssertionError that names the parent, so the test fails with a readable message.
     */
    private static BrowseNode child(Object parent, String text) {
        TreeNode node = (TreeNode) parent;
        for (int i = 0; i < node.getChildCount(); i++) {
            if (node.getChildAt(i).toString().equals(text)) {
                return (BrowseNode) node.getChildAt(i);
            }
        }
        throw new AssertionError("no node " + text + " under " + parent);
    }

    /**
     * Paths come from DefaultTreeModel.getPathToRoot, so the tree's model must be a
     * DefaultTreeModel; all paths are set at once, replacing any earlier selection.
     */
    private static void select(JTree tree, TreeNode... nodes) {
        TreePath[] paths = new TreePath[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            paths[i] = new TreePath(((DefaultTreeModel) tree.getModel()).getPathToRoot(nodes[i]));
        }
        tree.setSelectionPaths(paths);
    }

    /**
     * The first showing Dialog among all windows, or null when none shows yet; press polls on it.
     */
    private static Window showingDialog() {
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && w.isShowing()) {
                return w;
            }
        }
        return null;
    }

    /**
     * Presses the Browse button; once the modal window it opens shows, another thread answers it on
     * the event thread. A failing answer closes the window and fails the test.
     */
    private static void press(Action browse, Runnable answer) throws Throwable {
        // Cleared so that a failure from an earlier press is not rethrown here.
        answerFailure = null;
        Thread answering = new Thread(() -> {
            try {
                // actionPerformed blocks the test thread inside the modal window's loop, so only
                // another thread can see the window appear; it checks every 20 ms.
                while (showingDialog() == null) {
                    Thread.sleep(20);
                }
                // The modal loop keeps dispatching events, so the answer runs on the event thread
                // while actionPerformed is still blocked.
                SwingUtilities.invokeAndWait(() -> {
                    try {
                        answer.run();
                    } catch (Throwable e) {
                        answerFailure = e;
                        // Hiding the window ends the modal call, so actionPerformed returns and
                        // join can finish instead of hanging.
                        showingDialog().setVisible(false);
                    }
                });
            } catch (Exception e) {
                // Covers an interrupted sleep or a failed invokeAndWait; failures of the answer
                // itself were caught inside.
                answerFailure = e;
            }
        });
        answering.start();
        browse.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "browse"));
        // Waits for the answering thread; actionPerformed has returned by now because the answer
        // closed the window.
        answering.join();
        if (answerFailure != null) {
            throw answerFailure;
        }
    }

    /**
     * The context carries only the project; the registry returns one tree model per recognizer
     * that serves the type, and the tests expect one for Book and none for a type no recognizer
     * serves.
     */
    private static TreeModel[] trees(String type) {
        HashTransferable context = new HashTransferable();
        context.addData(Flavors.PROJECT_FLAVOR, Ide.getCurrentContext().getProject());
        return SelectableTypeRecognizerRegistry.getInstance().createTreeModels(context,
            new Object[] { manager.getElement(type) }, new DataFlavor[] { SelectDialog.FLAVOR });
    }

    @Test
    public void theRecognizerOffersTheContainmentPathsToATypeInOneTree() throws Exception {
        TreeModel[] books = trees(LIBRARY + "Book");
        assertEquals(1, books.length);
        BrowseNode root = (BrowseNode) books[0].getRoot();
        // The root node shows the name of the class that holds the books, not a model object.
        assertEquals("Library", root.getText());
        // The library only leads to its books: it is shown, with its icon, but cannot be picked.
        BrowseNode cityNode = child(root, "City");
        assertFalse(cityNode.isDataFlavorSupported(SelectDialog.FLAVOR));
        assertSame(OracleIcons.getIcon("library.png"), cityNode.getIcon());
        // The first book of City, which is Dune as written by start.
        FacilityObject dune = ((List<FacilityObject>) city.get(property("Library-books"))).get(0);
        assertSame(dune, child(cityNode, "Dune").getTransferData(SelectDialog.FLAVOR));
        // Books are tagged FastCreate, so they can be created by name under a library.
        assertEquals("[Book]", Arrays.toString(cityNode.getCompositeTypes()));

        // In a tree for Library, City itself is the element to pick, and it has no children to
        // open.
        BrowseNode library = child(trees(LIBRARY + "Library")[0].getRoot(), "City");
        assertSame(city, library.getTransferData(SelectDialog.FLAVOR));
        assertTrue(library.isLeaf());
        // A type of a metamodel that no recognizer serves gets no tree.
        assertEquals(0, trees(MOFObject.CMOF + "#Element").length);
    }

    @Test
    public void browsingSetsThePickedLibraryAndCancelSetsNothing() throws Throwable {
        CMOFProperty library = property("Catalog-library");
        Transaction dialog = facility.startTransaction();
        ElementEditor editor = new FixedEditor(dialog.getTransactionObject(catalog));
        Action browse = browseAction(editor, "Catalog-library");
        // Closing with false cancels, so the editor's value stays unset.
        press(browse, () -> ModelBrowser.getShowing().closeDialog(false));
        assertNull(editor.getProperty(library));

        // Picking City and closing with true sets it on the editor, still only inside the
        // transaction.
        press(browse, () -> {
            JTree tree = ModelBrowser.getShowing().getTrees()[0];
            select(tree, child(tree.getModel().getRoot(), "City"));
            ModelBrowser.getShowing().closeDialog(true);
        });
        // Commit copies the value from the transaction into the facility, where catalog.get sees
        // it.
        dialog.commit();
        assertSame(city, catalog.get(library));
        host.execute("save main.catalog");
        // The saved file refers to the library by the uuid written into city.library.
        assertTrue(Files.readString(new File(folder, "models/main.catalog").toPath())
            .contains("<ref property=\"library\" to=\"urn:uuid:00000000-0000-0000-0000-000000000001\"/>"));
    }

    @Test
    public void browsingAPluralReferenceShuttlesTheBooksPickedInTheTree() throws Throwable {
        CMOFProperty featured = property("Catalog-featured");
        Transaction dialog = facility.startTransaction();
        ElementEditor editor = new FixedEditor(dialog.getTransactionObject(catalog));
        press(browseAction(editor, "Catalog-featured"), () -> {
            // The running dialog's content holds the shuttle as its first component, and the
            // shuttle's left picker holds the tree.
            Shuttle shuttle = (Shuttle) ((Container) JEWTDialog.getRunningDialog().getContent()).getComponent(0);
            JTree tree = ((ElementPicker) shuttle.getFromPicker()).getTrees()[0];
            BrowseNode cityNode = child(tree.getModel().getRoot(), "City");
            select(tree, child(cityNode, "Dune"), child(cityNode, "Emma"));
            shuttle.addSelected();
            JEWTDialog.getRunningDialog().closeDialog(true);
        });
        dialog.commit();
        List<?> books = (List<?>) catalog.get(featured);
        NameBuilder names = new NameBuilder();
        // Other tests may already have committed books to this list, so only the two values added
        // last are checked.
        assertEquals("Dune", names.getName((FacilityObject) books.get(books.size() - 2)));
        assertEquals("Emma", names.getName((FacilityObject) books.get(books.size() - 1)));
    }

    @Test
    public void theShuttleFieldWrapsEachBookPickedInItsTreeInOneNewSlot() throws Exception {
        String shelves = "http://example.com/mof/shelves#";
        Transaction dialog = facility.startTransaction();
        // The shelf exists only in this transaction; rollback at the end discards it and its
        // slots.
        FacilityObject shelf = dialog.createInstance((CMOFClass) manager.getElement(shelves + "Shelf"));
        CMOFProperty slots = (CMOFProperty) manager.getElement(shelves + "Shelf-slots");
        CMOFProperty book = (CMOFProperty) manager.getElement(shelves + "Slot-book");
        // The field lists Slot elements through the slots property and shows in its tree the books
        // a slot refers to, so each book moved across needs a new slot to hold it.
        ShuttleField field = new ShuttleField(new FixedEditor(shelf),
            (CMOFClass) manager.getElement(shelves + "Slot"), slots, book);
        field.setUp(options());
        Shuttle shuttle = (Shuttle) field.getUIComponent();
        JTree tree = ((ElementPicker) shuttle.getFromPicker()).getTrees()[0];
        BrowseNode cityNode = child(tree.getModel().getRoot(), "City");
        select(tree, child(cityNode, "Dune"));
        shuttle.addSelected();
        // A book that a slot holds already gets no second slot.
        select(tree, child(cityNode, "Dune"), child(cityNode, "Emma"));
        shuttle.addSelected();
        List<?> held = (List<?>) shelf.get(slots);
        // Dune was added twice but holds one slot, and Emma one more: two slots in the order the
        // books were added.
        assertEquals(2, held.size());
        NameBuilder names = new NameBuilder();
        assertEquals("Dune", names.getName((FacilityObject) ((FacilityObject) held.get(0)).get(book)));
        assertEquals("Emma", names.getName((FacilityObject) ((FacilityObject) held.get(1)).get(book)));
        dialog.rollback();
    }

    @Test
    public void aBookCreatedByNameInTheBrowserIsShownPickedAndCommittedIntoItsLibrary() throws Throwable {
        CMOFProperty featured = property("Catalog-featured");
        Transaction dialog = facility.startTransaction();
        ElementEditor editor = new FixedEditor(dialog.getTransactionObject(catalog));
        // A single-valued browse for a book, as a metamodel's own field would offer it.
        Action browse = new SelectElementAction(editor, featured,
            new PartialInheritanceGraph(new CMOFClass[] { (CMOFClass) featured.getType() }, null, null, null), options()) {
            protected void handleSelection(FacilityObject selection) {
                ((List<FacilityObject>) editor.getProperty(featured)).add(selection);
            }
        };
        press(browse, () -> {
            JTree tree = ModelBrowser.getShowing().getTrees()[0];
            BrowseNode cityNode = child(tree.getModel().getRoot(), "City");
            // Building City's children first makes the new book arrive through an insertion into
            // an opened node, not through the first build.
            cityNode.getChildCount(); // City opened, so the new book is inserted among its children
            try {
                // The name is given with surrounding spaces; the checks below expect the book to
                // be found and saved as "Walden" without them.
                cityNode.createComposite(cityNode.getCompositeTypes()[0], " Walden ");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            select(tree, child(cityNode, "Walden"));
            ModelBrowser.getShowing().closeDialog(true);
        });
        dialog.commit();
        List<?> books = (List<?>) catalog.get(featured);
        FacilityObject walden = (FacilityObject) books.get(books.size() - 1);
        assertEquals("Walden", new NameBuilder().getName(walden));
        // The new book is contained by City, the library it was created under in the tree.
        assertSame(city, walden.get(MOFObject.CONTAINER));
        host.execute("save city.library");
        assertTrue(Files.readString(new File(folder, "models/city.library").toPath())
            .contains("<value property=\"name\">Walden</value>"));
    }

    @Test
    public void aBookCreatedUnderALibraryNotYetOpenedComesWithItsChildrenAndIsNotInsertedAgain() throws Exception {
        Transaction dialog = facility.startTransaction();
        HashTransferable context = new HashTransferable();
        // The context carries the transaction itself as the facility instead of a project.
        context.addData(Facility.FACILITY_FLAVOR, dialog);
        TreeModel tree = SelectableTypeRecognizerRegistry.getInstance().createTreeModels(context,
            new Object[] { manager.getElement(LIBRARY + "Book") }, new DataFlavor[] { SelectDialog.FLAVOR })[0];
        int[] inserted = { 0 };
        tree.addTreeModelListener(new TreeModelListener() {
            public void treeNodesInserted(TreeModelEvent e) { inserted[0]++; }
            public void treeNodesChanged(TreeModelEvent e) { }
            public void treeNodesRemoved(TreeModelEvent e) { }
            public void treeStructureChanged(TreeModelEvent e) { }
        });
        BrowseNode cityNode = child(tree.getRoot(), "City");
        // City's children have not been built yet, so no insertion event should fire; the book
        // should appear once they are first built.
        cityNode.createComposite(cityNode.getCompositeTypes()[0], "Ivanhoe");
        assertEquals(0, inserted[0]);
        // Building City's children now must include the new book; child fails the test if it is
        // missing.
        child(cityNode, "Ivanhoe");
        dialog.rollback();
    }

    @Test
    public void withNothingToSelectTheUserIsToldAndNothingIsSet() throws Throwable {
        CMOFProperty library = property("Catalog-library");
        Transaction dialog = facility.startTransaction();
        ElementEditor editor = new FixedEditor(dialog.getTransactionObject(catalog));
        // Title and message of the dialog shown, then a marker set only if a selection ever
        // reaches handleSelection.
        String[] said = new String[3];
        // Only a type that no registered recognizer serves.
        Action browse = new SelectElementAction(editor, library, new PartialInheritanceGraph(
            null, null, new CMOFClass[] { (CMOFClass) manager.getElement(MOFObject.CMOF + "#Element") }, null), options()) {
            protected void handleSelection(FacilityObject selection) {
                said[2] = "selected";
            }
        };
        press(browse, () -> {
            // The showing dialog is the message window, and the first component of its content
            // pane is the JOptionPane holding the text.
            javax.swing.JDialog message = (javax.swing.JDialog) showingDialog();
            said[0] = message.getTitle();
            said[1] = (String) ((JOptionPane) message.getContentPane().getComponent(0)).getMessage();
            message.setVisible(false);
        });
        assertEquals("Unable to Select", said[0]);
        assertEquals("No elements are available to select for the Library property.", said[1]);
        assertNull(said[2]);
        dialog.rollback();
    }

    @Test
    public void aSingleValuedReferenceListFollowsItsValueAndNestedCreatesAndDeletes() throws Exception {
        CMOFProperty month = property("Catalog-bookOfTheMonth");
        Transaction dialog = facility.startTransaction();
        ElementEditor editor = new FixedEditor(dialog.getTransactionObject(catalog));
        // The list is expected to follow the editor's value of the property: empty while unset,
        // one element once set.
        AssociatedList list = editor.createAssociatedList(month);
        FacilityObject dune =
            ((List<FacilityObject>) dialog.getTransactionObject(city).get(property("Library-books"))).get(0);
        // Unset at first, so nothing is listed until a value is set.
        assertEquals(0, list.size());
        editor.setProperty(month, dune);
        assertEquals(1, list.size());
        assertSame(dune, list.get(0));
        // A nested edit (a field's own dialog) makes a new book the book of the month.
        Transaction nested = dialog.startTransaction();
        FacilityObject walden = nested.createInstance((CMOFClass) manager.getElement(LIBRARY + "Book"));
        nested.getTransactionObject(editor.getCurrentElement()).set(month, walden);
        nested.commit();
        assertEquals(1, list.size());
        // Compared with the value the editor reports, as the list is expected to hold the same
        // object the editor sees.
        assertSame(editor.getProperty(month), list.get(0));
        // Another one deletes it.
        nested = dialog.startTransaction();
        ((TransactionObject) nested.getTransactionObject(editor.getCurrentElement()).get(month)).delete();
        nested.commit();
        assertEquals(0, list.size());
        dialog.rollback();
    }

    @Test
    public void anElementIsFoundThroughTheOppositeEndOfItsAssociation() throws Exception {
        String shelves = "http://example.com/mof/shelves#";
        Transaction dialog = facility.startTransaction();
        // A book's library is found through the other end of their association.
        FacilityObject library = dialog.getTransactionObject(city);
        FacilityObject dune = ((List<FacilityObject>) library.get(property("Library-books"))).get(0);
        // A list editor over the library's books, for elements of Dune's class.
        ListEditor books = new ListEditor(new FixedEditor(library).createAssociatedList(property("Library-books")),
            (CMOFClass) dune.get(MOFObject.META_CLASS));
        assertTrue(books.canEdit(dune));
        books.setCurrentElement(dune);
        // Dune is the first book, so the current element's index is 0.
        assertEquals(0, books.indexOfCurrentElement());

        CMOFClass shelf = (CMOFClass) manager.getElement(shelves + "Shelf");
        CMOFProperty front = (CMOFProperty) manager.getElement(shelves + "Shelf-front");
        CMOFProperty spares = (CMOFProperty) manager.getElement(shelves + "Shelf-spares");
        TransactionObject first = dialog.createInstance(shelf);
        TransactionObject second = dialog.createInstance(shelf);
        FacilityObject slot = dialog.createInstance((CMOFClass) manager.getElement(shelves + "Slot"));
        // One-to-one: the slot is the second shelf's front, so editing it moves the shelf editor there.
        second.set(front, slot);
        ElementEditor shelfEditor = new ElementEditor((CMOFClass) first.get(MOFObject.META_CLASS), dialog);
        shelfEditor.setCurrentElement(first);
        ReferenceEditor fronts = new ReferenceEditor(shelfEditor, front);
        assertTrue(fronts.canEdit(slot));
        // The front end is one-to-one, so choosing the slot is expected to move the shelf editor
        // to the shelf whose front it is.
        fronts.setCurrentElement(slot);
        assertSame(second, shelfEditor.getCurrentElement());
        assertSame(slot, fronts.getCurrentElement());
        // Many-to-many: of the shelves the slot is a spare for, the one the list's editor edits.
        second.set(spares, List.of(slot));
        // Both shelves now have the slot as a spare; the list built for the first shelf is
        // expected to accept it.
        first.set(spares, List.of(slot));
        assertTrue(new FixedEditor(first).createAssociatedList(spares).canContain(slot));
        dialog.rollback();
    }
}
