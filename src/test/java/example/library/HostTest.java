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

import javax.swing.ImageIcon;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.ElementAttributes;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.navigator.ProjectNavigatorWindow;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.ide.addin.MOFHook;
import oracle.mof.ide.addin.MOFNode;
import oracle.mof.ide.naming.NameBuilderManager;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;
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
    static ByteArrayOutputStream all = new ByteArrayOutputStream();
    static Host host;

    @BeforeAll
    static void start() throws Exception {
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

    private static String run(String command) throws Exception {
        out.reset();
        assertTrue(host.execute(command));
        return out.toString();
    }

    private static int modelFileCount() {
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
        assertEquals(2, all.toString().split("facility event: START").length, all.toString());
        File system = new File(ExtensionRegistry.getExtensionRegistry()
                                                .getSystemDirectory("oracle.mof.ide").toURI());
        assertTrue(new File(system, "index/standard").isDirectory());

        // Refresh (command 51) in the project navigator picks up a file written outside.
        models.mkdirs();
        Files.writeString(new File(models, "outside.library").toPath(),
            "<model xmlns=\"urn:x-mof-lite:model:1\"><object type=\"http://example.com/mof/library#Library\""
            + " uuid=\"urn:uuid:00000000-0000-0000-0000-000000000001\"><value property=\"name\">Outside</value>"
            + "</object></model>");
        Context context = new Context(Ide.getCurrentContext());
        context.setView(new ProjectNavigatorWindow());
        IdeAction.get(51, null, "Refresh", null, null, null, null, false).performAction(context);
        NameBuilder names = new NameBuilder();
        boolean found = false;
        for (int i = 0; i < 100 && !found; i++) {
            Thread.sleep(50);
            for (FacilityObject root : facility.getRoots()) {
                found |= "Outside".equals(names.getName(root));
            }
        }
        assertTrue(found);
    }

    @Test
    public void newFromTheGalleryStoresAModelFileAtOnce() throws Exception {
        int before = modelFileCount();
        assertTrue(run("new Library Models/Library").startsWith("created: Library"));
        assertEquals(before + 1, modelFileCount());
        run("new Library Models/Library");
        assertEquals(before + 2, modelFileCount());
        String listing = run("list");
        assertEquals(before + 2, listing.split("\\.library: Library").length - 1, listing);
    }

    @Test
    public void modelFilesOpenAsMOFNodesWhoseRootsResolveInTheFacility() throws Exception {
        run("new Library Models/Library");
        File file = models.listFiles((dir, name) -> name.endsWith(".library"))[0];
        MOFNode node = (MOFNode) NodeFactory.findOrCreate(file.toURI().toURL());
        assertTrue(((ImageIcon) node.getIcon()).getDescription().endsWith("library.gif"));
        assertTrue(node.getAttributes().isSet(ElementAttributes.SAVEABLE));
        assertFalse(node.getAttributes().isSet(ElementAttributes.RENAMEABLE));
        assertFalse(node.getAttributes().isSet(ElementAttributes.REMOVEABLE));
        FacilityObject[] roots = node.getRootFacilityObjects(project);
        assertEquals(1, roots.length);
        assertSame(MOFHook.getHook().getFacilityManager().getFacility(project), roots[0].getFacility());

        File unnamed = new File(models, PersistenceManager.createUnnamedSuffix(".library"));
        assertTrue(NodeFactory.findOrCreate(unnamed.toURI().toURL()) instanceof MOFNode);
    }

    @Test
    public void aModelFileThatCannotBeLoadedIsSaidSoAndTheOthersListed() throws Exception {
        run("new Library Models/Library");
        models.mkdirs();
        Files.writeString(new File(models, "broken.catalog").toPath(), "<model><object");
        String listing = run("list");
        assertTrue(listing.contains("broken.catalog: cannot be loaded: broken.catalog:"), listing);
        assertTrue(listing.contains(".library: Library"), listing);
    }

    @Test
    public void aNodeWithoutCreatorIsReportedAndAnUnknownPathRefused() throws Exception {
        int files = modelFileCount();
        int reported = FeedbackManager.getReportedExceptions().size();
        String said = run("new Library Models/Book");
        assertTrue(said.startsWith("not created: Library Models/Book"), said);
        assertTrue(said.contains("reported: "), said);
        assertEquals(reported + 1, FeedbackManager.getReportedExceptions().size());
        assertEquals(files, modelFileCount());

        assertEquals("no gallery element: Nowhere/Thing\n", run("new Nowhere/Thing"));
    }
}
