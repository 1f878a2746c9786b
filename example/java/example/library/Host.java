package example.library;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.gallery.ElementInfo;
import oracle.ide.gallery.GalleryManager;
import oracle.ide.model.ContentSetProvider;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.navigator.DeleteActionHandler;
import oracle.ide.navigator.DeleteHandlerService;
import oracle.ide.net.URLFileSystem;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFPackage;
import oracle.mof.cmof.ElementConstant;
import oracle.mof.ide.addin.MOFNode;
import oracle.mof.ide.addin.MOFSelectableTypeRecognizer;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.FacilityObject;
import oracle.mof.naming.NameBuilder;
import oracle.mof.storage.StorageLoadException;
import oracle.ide.wizard.Wizard;

/**
 * Plays the host IDE for the add-in: loads the add-in's manifest and this example's, starts the
 * add-in, opens the project folder named on the command line and takes one typed command for each
 * host action, printing what the action gives back.
 */
public class Host {
    /** The example's metamodel package, for the browse recognizer a model client registers. */
    static final ElementConstant<CMOFPackage> LIBRARY_PACKAGE =
        ElementConstant.create("http://example.com/mof/library#library");

    private final Project m_project;
    private final Context m_context;
    private final PrintStream m_out;

    /**
     * Starts the add-in, with the manifests of any further model clients, and opens the project
     * kept in folder.
     */
    public Host(File folder, PrintStream out, URL... clientManifests) throws Exception {
        m_out = out;
        ExtensionRegistry registry = ExtensionRegistry.getExtensionRegistry();
        registry.setSystemDirectory(Files.createTempDirectory("library-example").toFile());
        URL[] manifests = new URL[clientManifests.length + 2];
        manifests[0] = Host.class.getResource("/META-INF/extension.xml");
        manifests[1] = Host.class.getResource("extension.xml");
        System.arraycopy(clientManifests, 0, manifests, 2, clientManifests.length);
        registry.load(manifests);
        SelectableTypeRecognizerRegistry.getInstance().register(
            new MOFSelectableTypeRecognizer(LIBRARY_PACKAGE));

        folder.mkdirs();
        m_project = new Project(new File(folder, "project.xml").toURI().toURL());
        m_context = new Context();
        m_context.setProject(m_project);
        Ide.setCurrentContext(m_context);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: Host <project folder> [client manifest URL...]");
            System.exit(2);
        }
        URL[] clients = new URL[args.length - 1];
        for (int i = 1; i < args.length; i++) {
            clients[i - 1] = new URL(args[i]);
        }
        Host host = new Host(new File(args[0]), System.out, clients);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!host.execute(line.trim())) {
                break;
            }
        }
        System.exit(0);
    }

    /**
     * Runs one command; false for quit.
     */
    public boolean execute(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String argument = words.length > 1 ? words[1] : "";
        switch (words[0]) {
        case "new":
            newFromGallery(argument);
            break;
        case "list":
            list();
            break;
        case "save":
            node(argument).save();
            m_out.println("saved: " + argument);
            break;
        case "delete":
            delete(argument.split("\\s+"));
            break;
        case "quit":
            return false;
        case "":
            break;
        default:
            m_out.println("unknown command: " + words[0]
                          + " (new <gallery path>, list, save <file>, delete <file>..., quit)");
        }
        return true;
    }

    /** The New Gallery: the element registered for the path, then its wizard. */
    private void newFromGallery(String path) {
        ElementInfo element = GalleryManager.getGalleryManager().findElement(path);
        if (element == null) {
            m_out.println("no gallery element: " + path);
            return;
        }
        Wizard wizard = element.getWizard();
        if (!wizard.isAvailable(m_context)) {
            m_out.println("not available here: " + path);
            return;
        }
        List<Throwable> reported = FeedbackManager.getReportedExceptions();
        int before = reported.size();
        boolean done = wizard.invoke(new Context(m_context));
        m_out.println(done ? "created: " + wizard.getShortLabel() : "not created: " + path);
        for (Throwable t : reported.subList(before, reported.size())) {
            m_out.println("reported: " + t);
        }
    }

    /**
     * Each file of the project's content-set folders (and of their sub-folders, named by the path
     * below the content-set folder) that opens as a MOFNode, with its roots.
     */
    private void list() throws Exception {
        NameBuilder names = new NameBuilder();
        for (File dir : modelFolders()) {
            List<File> files = new ArrayList<File>();
            addFiles(dir, files);
            for (File file : files) {
                Node node = NodeFactory.findOrCreate(file.toURI().toURL());
                if (node instanceof MOFNode) {
                    StringBuilder line =
                        new StringBuilder(dir.toURI().relativize(file.toURI()).getPath()).append(':');
                    try {
                        for (FacilityObject root : ((MOFNode) node).getRootFacilityObjects(m_project)) {
                            line.append(' ').append(typeName(root)).append(" \"")
                                .append(names.getName(root)).append('"');
                        }
                    } catch (StorageLoadException e) {
                        line.append(" cannot be loaded: ").append(e.getMessage());
                    }
                    m_out.println(line);
                }
            }
        }
    }

    /** Adds the files of dir, sorted by name, then those of its sub-folders. */
    private static void addFiles(File dir, List<File> into) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile()) {
                into.add(file);
            }
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addFiles(file, into);
            }
        }
    }

    /** The folders of the project's content sets. */
    private List<File> modelFolders() throws Exception {
        List<File> folders = new ArrayList<File>();
        for (ContentSetProvider provider : ProjectContent.getContentSetProviders()) {
            for (URL dir : ProjectContent.getInstance(m_project).getContentSet(provider.getId())
                                         .getURLPath().asList()) {
                folders.add(new File(dir.toURI()));
            }
        }
        return folders;
    }

    /**
     * The node of a model file: a file name as list prints it, found in the project's model
     * folders, or else a path.
     */
    private Node node(String file) throws Exception {
        for (File dir : modelFolders()) {
            File candidate = new File(dir, file);
            if (candidate.exists()) {
                return NodeFactory.findOrCreate(candidate.toURI().toURL());
            }
        }
        return NodeFactory.findOrCreate(new File(file).toURI().toURL());
    }

    /**
     * The navigator's Delete on the nodes of the files: the handler registered for their node
     * class asks with its modal dialog, which this waits for, and on yes deletes them.
     */
    private void delete(String[] files) throws Exception {
        Element[] selection = new Element[files.length];
        for (int i = 0; i < files.length; i++) {
            selection[i] = node(files[i]);
            if (selection[i] == null || !URLFileSystem.exists(((Node) selection[i]).getURL())) {
                m_out.println("not a model file: " + files[i]);
                return;
            }
        }
        Context context = new Context(m_context);
        context.setSelection(selection);
        Class handlerClass = DeleteHandlerService.getDeleteActionHandler(selection[0].getClass());
        DeleteActionHandler handler = handlerClass == null ? new DeleteActionHandler(context)
            : (DeleteActionHandler) handlerClass.getConstructor(Context.class).newInstance(context);
        if (handler.createDeleteConfirmationDialog(null).runDialog()) {
            handler.doit();
            m_out.println("deleted: " + String.join(" ", files));
        } else {
            m_out.println("not deleted: " + String.join(" ", files));
        }
    }

    private static String typeName(FacilityObject object) {
        CMOFClass type = (CMOFClass) object.get(MOFObject.META_CLASS);
        return type.getSuperClasses().iterator().next().getName();
    }
}
