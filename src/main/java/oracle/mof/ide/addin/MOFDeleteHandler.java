package oracle.mof.ide.addin;

import java.awt.Component;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import oracle.bm.browse.util.IconNode;
import oracle.bm.browse.util.TreeIconNodeRenderer;
import oracle.ide.Context;
import oracle.ide.config.GlobalIgnoreList;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.navigator.DeleteActionHandler;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.javatools.dialogs.DetailDialog;
import oracle.mof.persistence.PersistenceManager;

/**
 * Delete handler for MOF nodes. It builds one tree holding the selected nodes and, for folder
 * files, the files of their folder. The same tree drives the dialog text, the details view and the
 * deletion.
 */
public class MOFDeleteHandler extends DeleteActionHandler<MOFNode> {
    private ResourceBundle m_resources;
    private URLFilter m_ignoreFilter;
    private PersistenceManager m_pm;
    private MOFTreeNode m_root;
    private HashSet<MOFNode> m_subfileNodes;

    public MOFDeleteHandler(Context context) {
        super(context);
    }

    /**
     * Deletes all files included in the operation
     */
    public void doit() {
        // Depth-first enumeration is postorder, so children are deleted before their parents and
        // the placeholder root comes last. The root has no node, so its delete does nothing.
        Enumeration e = getRoot().depthFirstEnumeration();
        while (e.hasMoreElements()) {
            ((MOFTreeNode) e.nextElement()).delete();
        }
    }

    /**
     * Returns the text to be displayed on the Details dialog
     */
    protected DetailsTextConfig getDetailsTextConfig() {
        // Builds the tree and collects the subfile nodes
        getRoot();

        DetailsTextConfigBuilder dtcb = new DetailsTextConfigBuilder();

        // m_resources is only set by getRoot, which must run before this.
        dtcb.title(m_resources.getString("MOFDeleteHandler.title"));
        String header;
        int nodeCount = getNodes().size();
        // A single selection names its file; otherwise the message gets the count.
        if (nodeCount == 1) {
            String filename = URLFileSystem.getFileName(getNodes().get(0).getURL());
            header = MessageFormat.format(m_resources.getString("MOFDeleteHandler.header.singleFile"), filename);
        } else {
            header = MessageFormat.format(m_resources.getString("MOFDeleteHandler.header.multipleFiles"), nodeCount);
        }
        dtcb.header(header);

        String description;
        // Counts files deleted beyond the selection. Selecting one folder file whose folder also
        // holds two MOF files gives 2.
        int subfilesCount = m_subfileNodes.size();
        // Only exactly one uses the singular text; zero uses the plural message with 0.
        if (subfilesCount == 1) {
            description = m_resources.getString("MOFDeleteHandler.description.singleSubfile");
        } else {
            description = MessageFormat.format(m_resources.getString("MOFDeleteHandler.description.multipleSubfiles"),
                                               subfilesCount);
        }
        dtcb.description(description);
        dtcb.helpTopicId("No help id");
        dtcb.showDetails(m_resources.getString("MOFDeleteHandler.showDetails"));
        dtcb.hideDetails(m_resources.getString("MOFDeleteHandler.hideDetails"));
        return dtcb.build();
    }


    /**
     * Creates the component that will be placed into the Details dialog,
     * showing the tree of files to be deleted.
     */
    protected Component createDeleteDetailsComponent() {
        DefaultTreeModel dtm = new DefaultTreeModel(getRoot());
        JTree tree = new JTree(dtm);
        tree.setCellRenderer(new TreeIconNodeRenderer());
        // The root is a placeholder with empty text, so only its children are shown.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        return new JScrollPane(tree);
    }

    @Override
    public DetailDialog createDeleteConfirmationDialog(Component dialogOwner) {
        DetailDialog dd = super.createDeleteConfirmationDialog(dialogOwner);
        dd.setDetailsButtonEnabled(true);
        return dd;
    }

    /**
     * Returns the top level tree node, building the tree on first use.
     */
    private MOFTreeNode getRoot() {
        // The tree is built once and reused, so the dialog and doit see the same set of files.
        if (m_root != null) {
            return m_root;
        }
        m_resources = ResourceBundle.getBundle("oracle.mof.ide.res.ExtensionResources");
        m_ignoreFilter = GlobalIgnoreList.getURLFilter();
        m_pm = MOFHook.getHook().getPersistenceManager();

        m_root = new MOFTreeNode(null, true, null, "");
        m_subfileNodes = new HashSet<MOFNode>();
        List<MOFNode> nodes = getNodes();
        ArrayList<MOFTreeNode> tns = new ArrayList<MOFTreeNode>(nodes.size());
        for (MOFNode node : nodes) {
            tns.add(createTreeNode(node));
        }
        m_root.addAll(tns);

        // a subfile node can also be a top level node (e.g., if a user selects both the folder and the cmof
        // file, then it would only be a subfile of the folder)
        m_subfileNodes.removeAll(nodes);
        return m_root;
    }

    private MOFTreeNode createTreeNode(MOFNode node) {
        // Every node is recorded here; getRoot later removes the selected ones, leaving only the
        // subfiles.
        m_subfileNodes.add(node);
        URL nodeURL = node.getURL();
        String nodeName = URLFileSystem.getFileName(nodeURL);

        boolean isFolder = m_pm.isFolderFile(node.getURL());
        // A folder file shows as folder/name, e.g. file f in folder pkg shows as "pkg/f". It
        // collects the folder's other files as children.
        if (isFolder) {
            // Deleting a folder node has the effect of deleting all of its
            // siblings (of which node is also one)
            URL folder = URLFileSystem.getParent(nodeURL);
            MOFTreeNode tn =
                new MOFTreeNode(node, true, node.getIcon(), URLFileSystem.getFileName(folder) + '/' + nodeName);

            ArrayList<MOFTreeNode> children = new ArrayList<MOFTreeNode>();
            // The chain createTreeNode, createChildTreeNodes (true), createChildTreeNodes (false),
            // createTreeNode descends one subfolder per round, so any depth of nested folders is
            // covered.
            createChildTreeNodes(folder, true, children);
            tn.addAll(children);
            return tn;
        } else {
            return new MOFTreeNode(node, isFolder, node.getIcon(), nodeName);
        }
    }

    /**
     * Creates the child nodes for a folder node. If two levels are asked for then the
     * folder files of sub-folders will also be created. If the child is not a MOF file or a folder
     * it is ignored.
     *
     * @param folder         URL associated with the folder MOFTreeNode
     * @param subfolderRecurse  if true it will return both folder children and the folder files of sub-folders.
     * @param childrenTN an ArrayList into which the child nodes will be added
     */
    private void createChildTreeNodes(URL folder, boolean subfolderRecurse, ArrayList<MOFTreeNode> childrenTN) {
        URLFileSystem.FileInfo[] children = URLFileSystem.ls(folder, m_ignoreFilter);
        if (children != null) {
            for (URLFileSystem.FileInfo child : children) {
                // Folders do not conform to MOFNode paradigm, so they must be 
                // explicitly filtered
                try {
                    URL url = child.getURL();
                    // At the first level, subdirectories are searched only for their folder files.
                    // The folder's own folder file is skipped, since it is the parent node.
                    if (subfolderRecurse) {
                        if (child.isDirectory()) {
                            createChildTreeNodes(url, false, childrenTN);
                            continue;
                        } else if (m_pm.isFolderFile(url)) {
                            // skip
                            continue;
                        }
                    } else if (!m_pm.isFolderFile(url)) {
                        // only create nodes for folder files
                        continue;
                    }
                    // Files that do not resolve to a MOFNode are left out of the tree.
                    Node childNode = NodeFactory.findOrCreate(url);
                    if (childNode instanceof MOFNode)
                        childrenTN.add(createTreeNode((MOFNode)childNode));
                } catch (IllegalAccessException e) {
                    // Should never happen
                } catch (InstantiationException e) {
                    // Should never happen
                }
            }
        }
    }

    /**
     * Tree node with a display text and icon. The user object is the MOFNode to delete, or null
     * for the root.
     */
    private static class MOFTreeNode extends DefaultMutableTreeNode implements IconNode, Comparable {
        private Icon m_icon;
        private String m_text;

        public MOFTreeNode(MOFNode node, boolean allowsChildren, Icon icon, String text) {
            super(node, allowsChildren);
            m_icon = icon;
            m_text = text;
        }

        public Icon getIcon() {
            return m_icon;
        }

        public String getText() {
            return m_text;
        }

        public void delete() {
            MOFNode node = (MOFNode) getUserObject();
            // The same file can appear more than once, e.g. selected directly and also under a
            // selected folder. The existence check skips files that are already gone.
            if (node != null && URLFileSystem.exists(node.getURL())) {
                node.delete();
            }
        }

        public int compareTo(Object o) {
            // Orders siblings by display text with case-sensitive String comparison.
            return m_text.compareTo(((MOFTreeNode) o).m_text);
        }

        public void addAll(List<MOFTreeNode> children) {
            // Sorts the caller's list in place before adding the children.
            Collections.sort(children);
            for (MOFTreeNode child : children)
                add(child);
        }
    }
}
