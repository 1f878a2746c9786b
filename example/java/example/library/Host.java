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
import oracle.ide.config.PreferencesDialog;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.gallery.ElementInfo;
import oracle.ide.gallery.GalleryManager;
import oracle.ide.inspector.InspectorWindow;
import oracle.ide.model.ContentSetProvider;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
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
    /** The Property Inspector, open from one inspect to the next. */
    private InspectorWindow m_inspector;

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
        case "inspect":
            inspect(argument);
            break;
        case "preferences":
            preferences();
            break;
        case "quit":
            return false;
        case "":
            break;
        default:
            m_out.println("unknown command: " + words[0]
                          + " (new <gallery path>, list, save <file>,"
                          + " inspect <file> [<property>=<value>], preferences, quit)");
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

    /** Each file of the project's content-set folders that opens as a MOFNode, with its roots. */
    private void list() throws Exception {
        NameBuilder names = new NameBuilder();
        for (File dir : modelFolders()) {
            File[] files = dir.listFiles();
            if (files == null) {
                continue;
            }
            Arrays.sort(files);
            for (File file : files) {
                Node node = NodeFactory.findOrCreate(file.toURI().toURL());
                if (node instanceof MOFNode) {
                    StringBuilder line = new StringBuilder(file.getName()).append(':');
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

    /**
     * The Property Inspector on the file's node, after an optional edit "property=value" through
     * the row's editor: prints the rows it shows.
     */
    private void inspect(String argument) throws Exception {
        String[] words = argument.split("\\s+", 2);
        if (m_inspector != null) {
            m_inspector.dispose();
        }
        Context context = new Context(m_context);
        context.setNode(node(words[0]));
        m_inspector = new InspectorWindow(context);
        if (m_inspector.getPropertyModel() == null) {
            m_out.println("nothing to inspect: " + words[0]);
            return;
        }
        if (words.length > 1) {
            String[] edit = words[1].split("=", 2);
            if (!m_inspector.edit(edit[0].trim(), edit.length > 1 ? edit[1] : "")) {
                m_out.println("no property: " + edit[0].trim());
            }
        }
        for (String row : m_inspector.getRows()) {
            m_out.println(row);
        }
    }

    /**
     * Tools > Preferences on the add-in's page, waiting for OK or Cancel; then the rows of an open
     * inspector.
     */
    private void preferences() throws Exception {
        boolean ok = new PreferencesDialog("MOFOptionsPanel").runDialog();
        m_out.println(ok ? "preferences: OK" : "preferences: cancelled");
        if (m_inspector != null && m_inspector.isDisplayable()) {
            for (String row : m_inspector.getRows()) {
                m_out.println(row);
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

    private static String typeName(FacilityObject object) {
        CMOFClass type = (CMOFClass) object.get(MOFObject.META_CLASS);
        return type.getSuperClasses().iterator().next().getName();
    }
}
