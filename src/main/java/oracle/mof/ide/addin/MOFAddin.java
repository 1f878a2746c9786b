/*
 * Registers MOF support with the IDE at startup. For each node hook, it maps both the hook's
 * suffix and its unnamed-suffix form to MOFNode recognition and text content. It then adds one
 * gallery element per gallery path, all sharing a single wizard and the hook's technology keys.
 * Content-set hooks that require registration get a MOFContentSetProvider. After that, the
 * inspector, default editor setup, structure explorer and delete handler are bound to MOFNode. The
 * nested explorer class finds the facility through the context's project and the root objects
 * through the selected MOFNode.
 */
package oracle.mof.ide.addin;

import java.util.List;
import java.util.ResourceBundle;

import oracle.bali.inspector.editor.EditorComponentSetupRegistry;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.gallery.ElementInfo;
import oracle.ide.gallery.GalleryManager;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.model.ContentType;
import oracle.ide.model.DocumentInfo;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.model.Recognizer;
import oracle.ide.navigator.DeleteHandlerService;
import oracle.javatools.data.HashStructure;
import oracle.mof.ide.edit.inspector.DefaultEditorSetup;
import oracle.mof.ide.explorer.MOFStructureExplorer;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;
import oracle.mof.persistence.PersistenceManager;
import oracle.mof.storage.StorageLoadException;

/**
 * Basic IDE support for MOF.
 */
public class MOFAddin implements Addin {
    public void initialize() {
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.mof.ide.res.ExtensionResources");
        // Document info
        Recognizer.registerDocumentInfo(MOFNode.class,
            new DocumentInfo(rb.getString("MOFNode.description"), true));
        // Initialize node recognizers and extension mappings
        MOFHook hook = MOFHook.getHook();
        GalleryManager manager = GalleryManager.getGalleryManager();
        for (NodeHook nh : hook.getNodeHooks()) {
            // Registering both forms lets files with either the plain suffix or its unnamed
            // variant be recognized by the same hook as MOFNode text documents.
            String[] suffixes = new String[]
                { nh.getSuffix(), 
                    PersistenceManager.createUnnamedSuffix(nh.getSuffix())};
            for (String suffix : suffixes) {
                // Node recognizers
                Recognizer.registerRecognizer(suffix, nh);
                Recognizer.mapExtensionToClass(suffix, MOFNode.class);
                Recognizer.mapExtensionToContentType(suffix,
                    ContentType.TEXT);
            }
            // Stays null when the hook lists no technology keys, and then setTechnologyKeys is
            // never called on its gallery entries.
            String[] techKeys = null;
            List techKeysList = nh.getTechKeys();
            if (techKeysList != null && !techKeysList.isEmpty()) {
                techKeys = new String[techKeysList.size()];
                techKeysList.toArray(techKeys);
            }
            // Gallery entries
            List paths = nh.getGalleryPaths();
            if (paths != null && !paths.isEmpty()) {
                // Created only when the hook has gallery paths, and shared by every entry for that
                // hook.
                FacilityObjectWizard wizard = new FacilityObjectWizard(nh);
                for (Object path : paths) {
                    // Each path is either a plain string or a structure whose "#text" entry holds
                    // it; "General/Model" splits into the array {"General", "Model"}.
                    String p = (path instanceof String)
                                   ? (String)path
                                   : ((HashStructure)path).getString("#text");
                    ElementInfo info =
                        new ElementInfo(p.split("/"), wizard, null, null, null, null, false);
                    if (techKeys != null)
                        info.setTechnologyKeys(techKeys);
                    manager.registerGalleryElement(info);
                }
            }
        }
        // Content sets
        for (ContentSetHook csh :
            hook.getContentSetHooks().values()) {
            // Hooks whose requiresRegistration entry reads "false" get no provider here.
            if(csh.requiresRegistration())
                ProjectContent.registerContentSetProvider(
                    new MOFContentSetProvider(csh));
        }
        // Inspector support
        InspectorFactory.getInstance().registerInspectable(MOFNode.class,
                                                           MOFNodeInspectable.class);
        EditorComponentSetupRegistry.instance().register(new DefaultEditorSetup());
        // Explorer support
        ExplorerManager em = ExplorerManager.getExplorerManager();
        em.register(MOFNode.class, MOFExplorerInvoker.class, null);

        // Override standard delete handler
        DeleteHandlerService.registerDeleteActionHandler(MOFNode.class,
                                                         MOFDeleteHandler.class);

    }
    
    public static class MOFExplorerInvoker extends MOFStructureExplorer {
        @Override
        protected Facility getFacility(Context context)  {
            Project project = context.getProject();
            // Without a project there is no facility to look up, so null is returned.
            if (project != null) {
                return MOFHook.getHook().getFacilityManager().getFacility(project);
            }
            return null;
        }
        
        @Override
        protected FacilityObject[] getRootFacilityObjects(Context context) throws StorageLoadException {
            Project project = context.getProject();
            Node node = context.getNode();
            // Only a MOFNode selection within a project yields roots; any other case returns an
            // empty array rather than null.
            if (project != null && node instanceof MOFNode) {
                return ((MOFNode)node).getRootFacilityObjects(project);
            }
            return new FacilityObject[0];
        }
    }
}
