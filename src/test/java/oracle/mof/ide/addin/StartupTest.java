/*
 * Loads the add-in's manifest and a test client's manifest into the process-wide extension
 * registry, then reads back each registry that loading fills. It checks the file recognizers for
 * the client's suffix, the gallery entry and its wizard, the content set providers, and the
 * inspector, editor setup, explorer and delete handler bound to MOFNode, and that the hook exists.
 * Every check goes through a static or singleton accessor, so all of them see the state that this
 * one load leaves behind.
 */
package oracle.mof.ide.addin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import oracle.bali.inspector.editor.EditorComponentSetupRegistry;
import oracle.ide.ExtensionRegistry;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.gallery.ElementInfo;
import oracle.ide.gallery.GalleryManager;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.model.ContentSetProvider;
import oracle.ide.model.ProjectContent;
import oracle.ide.model.Recognizer;
import oracle.ide.navigator.DeleteHandlerService;
import oracle.mof.ide.edit.inspector.DefaultEditorSetup;
import oracle.mof.persistence.PersistenceManager;

/**
 * The host loads the add-in's manifest and a model client's, and MOFAddin.initialize() fills the
 * host's registries.
 */
public class StartupTest {
    @Test
    public void initializeRegistersTheClientsNodeWithTheHost() throws Exception {
        // Both resources are looked up from the classpath root because of the leading slash.
        ExtensionRegistry.getExtensionRegistry().load(
            StartupTest.class.getResource("/META-INF/extension.xml"),
            StartupTest.class.getResource("/startup/client.xml"));

        // The unnamed-file suffix that PersistenceManager derives from .thing must be recognized
        // just like .thing itself.
        for (String suffix : new String[] { ".thing", PersistenceManager.createUnnamedSuffix(".thing") }) {
            assertTrue(Recognizer.getRecognizer(suffix) instanceof NodeHook, suffix);
            assertEquals(MOFNode.class, Recognizer.getClassForExtension(suffix), suffix);
        }
        List<ElementInfo> elements = GalleryManager.getGalleryManager().getElements();
        // The client manifest contributes exactly one gallery element.
        assertEquals(1, elements.size());
        assertEquals("Tests/Thing", elements.get(0).getPath());
        assertTrue(elements.get(0).getWizard() instanceof FacilityObjectWizard);
        assertEquals("Thing", elements.get(0).getWizard().getShortLabel());
        assertArrayEquals(new String[] { "Things" }, elements.get(0).getTechnologyKeys());

        // The content set marked requiresRegistration="FALSE" gets no provider.
        List<ContentSetProvider> providers = ProjectContent.getContentSetProviders();
        assertEquals(1, providers.size());
        assertEquals("test.client/thingPath", providers.get(0).getId());

        // assertSame checks that the exact class is registered, not a subclass.
        assertSame(MOFNodeInspectable.class, InspectorFactory.getInstance().getInspectableClass(MOFNode.class));
        // Only the first setup in the registry is checked.
        assertTrue(EditorComponentSetupRegistry.instance().getSetups().get(0) instanceof DefaultEditorSetup);
        assertSame(MOFAddin.MOFExplorerInvoker.class,
                   ExplorerManager.getExplorerManager().getExplorerClass(MOFNode.class));
        assertSame(MOFDeleteHandler.class, DeleteHandlerService.getDeleteActionHandler(MOFNode.class));
        // The hook is only checked to exist after initialization.
        assertNotNull(MOFHook.getHook());
    }
}
