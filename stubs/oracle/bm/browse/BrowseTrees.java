// Stand-in for the host IDE: shared tree handling of the model browser and the element picker.
package oracle.bm.browse;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.bm.browse.util.IconNode;
import oracle.bm.browse.util.TreeIconNodeRenderer;

/**
 * One JTree per model; a node is pickable when it is a {@link Transferable} (or a
 * DefaultMutableTreeNode holding one) that supports one of the wanted flavors.
 */
final class BrowseTrees {

    private BrowseTrees() {
    }

    static JTree[] createTrees(TreeModel[] models, boolean multiple) {
        JTree[] trees = new JTree[models.length];
        for (int i = 0; i < models.length; i++) {
            JTree tree = new JTree(models[i]);
            tree.setCellRenderer(new TreeIconNodeRenderer());
            tree.getSelectionModel().setSelectionMode(multiple
                ? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION
                : TreeSelectionModel.SINGLE_TREE_SELECTION);
            tree.expandRow(0);
            trees[i] = tree;
        }
        return trees;
    }

    /** A scroll pane for one tree, tabs (titled by the roots) for several. */
    static Component wrap(JTree[] trees) {
        if (trees.length == 1) {
            return new JScrollPane(trees[0]);
        }
        JTabbedPane tabs = new JTabbedPane();
        for (JTree tree : trees) {
            Object root = tree.getModel().getRoot();
            String title = root instanceof IconNode ? ((IconNode) root).getText() : String.valueOf(root);
            tabs.addTab(title, new JScrollPane(tree));
        }
        return tabs;
    }

    static Transferable transferableOf(Object node) {
        if (node instanceof Transferable) {
            return (Transferable) node;
        }
        if (node instanceof DefaultMutableTreeNode
            && ((DefaultMutableTreeNode) node).getUserObject() instanceof Transferable) {
            return (Transferable) ((DefaultMutableTreeNode) node).getUserObject();
        }
        return null;
    }

    static boolean supportsAny(Transferable t, DataFlavor[] flavors) {
        if (t != null) {
            for (DataFlavor f : flavors) {
                if (t.isDataFlavorSupported(f)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The selected nodes of all trees that are pickable for the flavors, in tree order. */
    static List<Transferable> selected(JTree[] trees, DataFlavor[] flavors) {
        List<Transferable> result = new ArrayList<>();
        for (JTree tree : trees) {
            TreePath[] paths = tree.getSelectionPaths();
            if (paths != null) {
                for (TreePath p : paths) {
                    Transferable t = transferableOf(p.getLastPathComponent());
                    if (supportsAny(t, flavors)) {
                        result.add(t);
                    }
                }
            }
        }
        return result;
    }
}
