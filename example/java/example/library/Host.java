package example.library;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.tree.TreePath;

import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.Ide;
import oracle.ide.config.PreferencesDialog;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.gallery.ElementInfo;
import oracle.ide.gallery.GalleryManager;
import oracle.ide.inspector.InspectorWindow;
import oracle.ide.model.ContentSetProvider;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.model.panels.ProjectPropertiesDialog;
import oracle.ide.navigator.DeleteActionHandler;
import oracle.ide.navigator.DeleteHandlerService;
import oracle.ide.navigator.ProjectNavigatorWindow;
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
import oracle.ideimpl.explorer.BaseTreeExplorer;

/**
 * Plays the host IDE for the add-in: loads the add-in's manifest and this example's, starts the
 * add-in, opens the project folder named on the command line and takes one typed command for each
 * host action, printing what the action gives back.
 */
public class Host {
    /** The example's metamodel package, for the browse recognizer a model client registers. */
    static final ElementConstant<CMOFPackage> LIBRARY_PACKAGE =
        ElementConstant.create("http://example.com/mof/library#library");
    /** The example's content set: settingsKey/settingsLocalKey of its manifest. */
    static final String CONTENT_SET = "example.library/modelPath";

    private final Project m_project;
    private final Context m_context;
    private final PrintStream m_out;
    /** The nodes the host has opened, in the order they were cached. */
    private final List<Node> m_nodes = new ArrayList<Node>();
    /** The open Structure window and the explorer it shows, or null. */
    private JFrame m_structureWindow;
    private BaseTreeExplorer m_explorer;
    /** When the Filter drop-down last closed. */
    private long m_filterClosed;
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
        NodeFactory.attach((observed, message) -> m_nodes.add((Node) observed), Node.class);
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
        case "revert":
            node(argument).revert();
            awaitExternalUpdates();
            m_out.println("reverted: " + argument);
            break;
        case "refresh":
            refresh();
            break;
        case "dirty":
            dirty();
            break;
        case "settings":
            settings();
            break;
        case "structure":
            structure(argument);
            break;
        case "filter":
            filter(argument);
            break;
        case "inspect":
            inspect(argument);
            break;
        case "preferences":
            preferences();
            break;
        case "properties":
            properties(node(argument));
            break;
        case "open":
            open(node(argument));
            break;
        case "delete":
            delete(argument.split("\\s+"));
            break;
        case "quit":
            closeStructure();
            return false;
        case "":
            break;
        default:
            m_out.println("unknown command: " + words[0]
                          + " (new <gallery path>, list, save <file>, revert <file>, refresh,"
                          + " dirty, settings, structure <file>, filter <label>,"
                          + " inspect <file> [<property>=<value>], preferences, properties <file>,"
                          + " open <file>, delete <file>..., quit)");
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
     * The right-click on the file's node: the navigator's context menu for it, built by the
     * listeners, and its item for the Properties action chosen; waits while the dialog is open.
     */
    private void properties(Node node) {
        Context context = selection(node);
        ContextMenu menu = new ContextMenu(context);
        for (ContextMenuListener listener
                 : ExtensionRegistry.getExtensionRegistry().getContextMenuListeners("navigator")) {
            listener.menuWillShow(menu);
        }
        IdeAction properties = IdeAction.find("oracle.mof.ide.OpenDialog");
        for (JMenuItem item : menu.getItems()) {
            if (item.getAction() == properties) {
                properties.performAction(context);
                m_out.println("dirty: " + node.isDirty());
                return;
            }
        }
        m_out.println("no Properties item for " + node.getURL());
    }

    /** The double-click on the file's node: the listeners' default action; waits as above. */
    private void open(Node node) {
        Context context = selection(node);
        for (ContextMenuListener listener
                 : ExtensionRegistry.getExtensionRegistry().getContextMenuListeners("navigator")) {
            if (listener.handleDefaultAction(context)) {
                m_out.println("dirty: " + node.isDirty());
                return;
            }
        }
        m_out.println("no default action for " + node.getURL());
    }

    /** The project's context with the node selected. */
    private Context selection(Node node) {
        Context context = new Context(m_context);
        context.setNode(node);
        context.setSelection(new Element[] { node });
        return context;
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

    /** Refresh (command 51) in the project navigator, then waits for the files to be read again. */
    private void refresh() throws InterruptedException {
        Context context = new Context(m_context);
        context.setView(new ProjectNavigatorWindow());
        IdeAction.get(51, null, "Refresh", null, null, null, null, false).performAction(context);
        awaitExternalUpdates();
        m_out.println("refreshed");
    }

    /**
     * The add-in hands reverted and refreshed files on after a short delay, on the thread of its
     * external update monitor: waits for that thread to end.
     */
    private static void awaitExternalUpdates() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("External Update Monitor".equals(thread.getName())) {
                thread.join();
            }
        }
    }

    /**
     * Project Properties on the example's content-set page; waits for OK or Cancel and then says
     * which folders the content set has.
     */
    private void settings() throws Exception {
        for (ContentSetProvider provider : ProjectContent.getContentSetProviders()) {
            if (provider.getId().equals(CONTENT_SET)) {
                boolean ok = new ProjectPropertiesDialog(m_project, provider.getNavigable()).run();
                m_out.println((ok ? "OK, model folders: " : "cancelled, model folders: ")
                              + String.join(" ", ProjectContent.getInstance(m_project)
                                                     .getContentSet(CONTENT_SET).getURLPath().toStrings()));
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

    /** The open nodes with unsaved changes. */
    private void dirty() {
        int count = 0;
        for (Node node : new ArrayList<Node>(m_nodes)) {
            if (node.isOpen() && node.isDirty()) {
                m_out.println("dirty: " + node.getShortLabel());
                count++;
            }
        }
        if (count == 0) {
            m_out.println("no dirty nodes");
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
     * What the host does when a file's node is selected: the explorer registered for the node runs
     * in a Structure window of its own (the one open before is closed). Prints the tree.
     */
    private void structure(String file) throws Exception {
        closeStructure();
        Node node = node(file);
        Class type = node == null ? null : ExplorerManager.getExplorerManager().getExplorerClass(node.getClass());
        if (type == null) {
            m_out.println("no structure for: " + file);
            return;
        }
        Context context = new Context(m_context);
        context.setNode(node);
        context.setElement(node);
        m_explorer = (BaseTreeExplorer) type.getDeclaredConstructor().newInstance();
        m_explorer.setContext(context);
        m_explorer.stateChanged(0);
        m_structureWindow = new JFrame("Structure - " + node.getShortLabel());
        m_structureWindow.add(m_explorer.owner());
        m_structureWindow.setSize(360, 560);
        m_structureWindow.setVisible(true);
        printTree();
    }

    /** Stops the open Structure window's explorer and closes the window. */
    private void closeStructure() {
        if (m_explorer != null) {
            m_explorer.stateChanged(2);
            m_structureWindow.dispose();
            m_explorer = null;
        }
    }

    /**
     * Clicks the Filter drop-down of the open Structure window, then its item labelled so, and
     * prints the tree.
     */
    private void filter(String label) throws Exception {
        AbstractButton button = null;
        if (m_explorer != null) {
            for (Component c : m_explorer.owner().getToolbar().getComponents()) {
                if (c instanceof AbstractButton && "Filter".equals(((AbstractButton) c).getToolTipText())) {
                    button = (AbstractButton) c;
                }
            }
        }
        if (button == null) {
            m_out.println("no Filter drop-down open");
            return;
        }
        // A click within half a second of the drop-down closing only closes it, as in the window.
        Thread.sleep(Math.max(0, m_filterClosed + 600 - System.currentTimeMillis()));
        button.doClick();
        JMenuItem item = null;
        for (MenuElement shown : MenuSelectionManager.defaultManager().getSelectedPath()) {
            for (MenuElement shownItem : shown.getSubElements()) {
                if (shownItem instanceof JMenuItem && label.equals(((JMenuItem) shownItem).getText())) {
                    item = (JMenuItem) shownItem;
                }
            }
        }
        if (item != null) {
            item.doClick();
        }
        MenuSelectionManager.defaultManager().clearSelectedPath();
        m_filterClosed = System.currentTimeMillis();
        if (item == null) {
            m_out.println("no Filter item: " + label);
            return;
        }
        printTree();
    }

    /** The Structure window's tree with every row expanded, one line per row indented by depth. */
    private void printTree() {
        JTree tree = m_explorer.getTree();
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
        for (int i = 0; i < tree.getRowCount(); i++) {
            TreePath path = tree.getPathForRow(i);
            m_out.println("  ".repeat(path.getPathCount() - 1) + path.getLastPathComponent());
        }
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
