/*
 * Replaces System.out with a stream that copies every byte into two buffers: out, which run clears
 * before each command, and all, which keeps the whole run. It then starts one Host with that
 * stream and a misconfigured.xml resource. The tests drive the host through text commands
 * (refresh, dirty, save, revert, new, list) and check the results through the hook's managers,
 * NodeFactory nodes and the files in the models folder. The folder, project and facility are
 * shared and never cleared. Tests that count files therefore compare against the count they found
 * first, and copiedIn writes a file and runs refresh before it asks for the file's node.
 */
package example.library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.ElementAttributes;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.ide.addin.MOFHook;
import oracle.mof.ide.addin.MOFNode;
import oracle.mof.ide.naming.NameBuilderManager;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.Transaction;
import oracle.mof.naming.NameBuilder;
import oracle.mof.persistence.PersistenceManager;

/**
 * The example host started in this JVM, with a further, misconfigured client: the hook's services,
 * new model files from the gallery, opening them, and the mistakes that are reported.
 */
public class HostTest {
    @TempDir
    static File folder;
    static File models;
    static Project project;
    /** What the last command printed, and all that was printed. */
    static ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Used to count facility START events across everything printed since start.
     */
    static ByteArrayOutputStream all = new ByteArrayOutputStream();
    static Host host;

    @BeforeAll
    static void start() throws Exception {
        // Set before the Host is built, so the System.out passed to it is this tee.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                out.write(b);
                all.write(b);
            }
        }, true));
        host = new Host(folder, System.out, HostTest.class.getResource("misconfigured.xml"));
        models = new File(folder, "models");
        project = Ide.getCurrentContext().getProject();
    }

    /**
     * Clearing out first makes the return value hold only this command's output; a command that
     * execute rejects fails the test here.
     */
    private static String run(String command) throws Exception {
        out.reset();
        assertTrue(host.execute(command));
        return out.toString();
    }

    private static int modelFileCount() {
        // list returns null when models does not exist yet, which counts as 0.
        String[] files = models.list((dir, name) -> name.endsWith(".library"));
        return files == null ? 0 : files.length;
    }

    @Test
    public void hookReadsTheMetamodelAndServesOneFacilityAndItsStorage() throws Exception {
        MOFHook hook = MOFHook.getHook();
        CMOFClass library = (CMOFClass) hook.getMetaModelManager()
                                            .getElement("http://example.com/mof/library#Library");
        assertEquals("Library", library.getName());
        // An extension entry that fails is skipped; the entries after it still register.
        assertNotNull(hook.getMetaModelManager().getExtension(NameBuilderManager.class));

        Facility facility = hook.getFacilityManager().getFacility(project);
        assertSame(facility, hook.getFacilityManager().getFacility(project));
        // split gives one more piece than the number of separators when text follows the last one:
        // "x facility event: START y" splits into 2 pieces. So exactly one START has been printed,
        // even though getFacility was called twice.
        assertEquals(2, all.toString().split("facility event: START").length, all.toString());
        File system = new File(ExtensionRegistry.getExtensionRegistry()
                                                .getSystemDirectory("oracle.mof.ide").toURI());
        assertTrue(new File(system, "index/standard").isDirectory());

        // Refresh (command 51) in the project navigator picks up a file added, edited and removed
        // outside.
        models.mkdirs();
        File outside = new File(models, "outside.library");
        // model(1, ...) gives the uuid ending in 1, so the edit below replaces this same object's
        // name rather than adding a second root.
        Files.writeString(outside.toPath(), model(1, "Outside"));
        run("refresh");
        assertTrue(rootNames(facility).contains("Outside"));
        Files.writeString(outside.toPath(), model(1, "Edited"));
        run("refresh");
        assertTrue(rootNames(facility).contains("Edited"));
        assertFalse(rootNames(facility).contains("Outside"));
        Files.delete(outside.toPath());
        // Exactly this line, so refreshing after the file was removed prints nothing else.
        assertEquals("refreshed\n", run("refresh"));
        assertFalse(rootNames(facility).contains("Edited"));
    }

    /** A model file holding one library; id ends its uuid. */
    private static String model(int id, String name) {
        // id goes after eleven zeros: model(2, ...) gives ...000000000002, a twelve-digit last
        // group. Only single-digit ids keep that length.
        return "<model xmlns=\"urn:x-mof-lite:model:1\"><object type=\"http://example.com/mof/library#Library\""
            + " uuid=\"urn:uuid:00000000-0000-0000-0000-00000000000" + id + "\"><value property=\"name\">" + name
            + "</value></object></model>";
    }

    private static List<String> rootNames(Facility facility) {
        NameBuilder names = new NameBuilder();
        List<String> result = new ArrayList<String>();
        for (FacilityObject root : facility.getRoots()) {
            result.add(names.getName(root));
        }
        return result;
    }

    /** The root of a model file copied into the model folder and picked up by Refresh. */
    private static FacilityObject copiedIn(String file, String text) throws Exception {
        models.mkdirs();
        File copy = new File(models, file);
        Files.writeString(copy.toPath(), text);
        run("refresh");
        // Refresh has already loaded the file, so the node's first root is the object just
        // written.
        return ((MOFNode) NodeFactory.findOrCreate(copy.toURI().toURL())).getRootFacilityObjects(project)[0];
    }

    /** Renames the object in a committed transaction, as the inspector and the dialog do. */
    private static void rename(FacilityObject object, String name) throws Exception {
        // The change is made on the transaction's copy of the object and only takes effect on
        // commit.
        Transaction transaction = object.getFacility().startTransaction();
        DynamicClass type = (DynamicClass) object.get(MOFObject.META_CLASS);
        // getAllAttributes is searched for every attribute named name. If the type has none, the
        // commit carries no change.
        for (CMOFProperty property : type.getAllAttributes()) {
            if (property.getName().equals("name")) {
                transaction.getTransactionObject(object).set(property, name);
            }
        }
        transaction.commit();
    }

    @Test
    public void aChangeMarksTheNodeDirtyAndIsWrittenOnlyOnSave() throws Exception {
        FacilityObject root = copiedIn("saved.library", model(2, "Saved"));
        File file = new File(models, "saved.library");
        rename(root, "Renamed");
        // Still the original text: the committed rename has not been written to disk.
        assertEquals(model(2, "Saved"), Files.readString(file.toPath()));
        assertTrue(run("dirty").contains("dirty: saved.library\n"));
        assertEquals("saved: saved.library\n", run("save saved.library"));
        assertTrue(Files.readString(file.toPath()).contains(">Renamed<"));
        assertFalse(run("dirty").contains("saved.library"));
    }

    @Test
    public void revertDropsTheUnsavedChangeAndKeepsTheObject() throws Exception {
        FacilityObject root = copiedIn("reverted.library", model(3, "Kept"));
        rename(root, "Dropped");
        assertEquals("reverted: reverted.library\n", run("revert reverted.library"));
        // The same root object comes back with its saved name, instead of being replaced.
        assertEquals("Kept", new NameBuilder().getName(root));
        assertFalse(run("dirty").contains("reverted.library"));
    }

    @Test
    public void newFromTheGalleryStoresAModelFileAtOnce() throws Exception {
        // Measured first, because other tests also add .library files to the shared folder.
        int before = modelFileCount();
        assertTrue(run("new Library Models/Library").startsWith("created: Library"));
        assertEquals(before + 1, modelFileCount());
        run("new Library Models/Library");
        assertEquals(before + 2, modelFileCount());
        String listing = run("list");
        // Pieces minus one is the number of matches: with before at 0, two library lines split
        // into three pieces.
        assertEquals(before + 2, listing.split("\\.library: Library").length - 1, listing);
    }

    @Test
    public void modelFilesOpenAsMOFNodesWhoseRootsResolveInTheFacility() throws Exception {
        run("new Library Models/Library");
        // Several library files may exist by now, and listFiles gives no order, so any one of them
        // is used.
        File file = models.listFiles((dir, name) -> name.endsWith(".library"))[0];
        MOFNode node = (MOFNode) NodeFactory.findOrCreate(file.toURI().toURL());
        assertTrue(((ImageIcon) node.getIcon()).getDescription().endsWith("library.gif"));
        assertTrue(node.getAttributes().isSet(ElementAttributes.SAVEABLE));
        assertFalse(node.getAttributes().isSet(ElementAttributes.RENAMEABLE));
        assertFalse(node.getAttributes().isSet(ElementAttributes.REMOVEABLE));
        FacilityObject[] roots = node.getRootFacilityObjects(project);
        assertEquals(1, roots.length);
        assertSame(MOFHook.getHook().getFacilityManager().getFacility(project), roots[0].getFacility());

        // A name made by createUnnamedSuffix still maps to a MOFNode, although no file was written
        // for it.
        File unnamed = new File(models, PersistenceManager.createUnnamedSuffix(".library"));
        assertTrue(NodeFactory.findOrCreate(unnamed.toURI().toURL()) instanceof MOFNode);
    }

    @Test
    public void aModelFileThatCannotBeLoadedIsSaidSoAndTheOthersListed() throws Exception {
        run("new Library Models/Library");
        models.mkdirs();
        // Truncated XML, so loading it fails while the library files around it still load.
        Files.writeString(new File(models, "broken.catalog").toPath(), "<model><object");
        String listing = run("list");
        assertTrue(listing.contains("broken.catalog: cannot be loaded: broken.catalog:"), listing);
        assertTrue(listing.contains(".library: Library"), listing);
    }

    @Test
    public void aNodeWithoutCreatorIsReportedAndAnUnknownPathRefused() throws Exception {
        int files = modelFileCount();
        // Taken before the command, so the check below needs exactly one new reported exception.
        int reported = FeedbackManager.getReportedExceptions().size();
        String said = run("new Library Models/Book");
        assertTrue(said.startsWith("not created: Library Models/Book"), said);
        assertTrue(said.contains("reported: "), said);
        assertEquals(reported + 1, FeedbackManager.getReportedExceptions().size());
        assertEquals(files, modelFileCount());

        // A path with no gallery element gives this one line, and no reported exception is
        // expected.
        assertEquals("no gallery element: Nowhere/Thing\n", run("new Nowhere/Thing"));
    }
}
