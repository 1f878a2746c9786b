// Stand-in for the host IDE: saves an explorer's selection and expansion as label paths and restores them on a rebuilt tree.
package oracle.ide.explorer;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import oracle.ideimpl.explorer.BaseTreeExplorer;

/**
 * A state is a list of paths; a path is the list of node labels (TNode.toString) from the start
 * node down. Labels, not element objects, are kept because a rebuilt tree has new elements.
 */
public final class ExplorerContext {
    private ExplorerContext() {
    }

    /** The selected nodes' label paths, from the explorer's root. */
    public static List storeSelectionState(BaseTreeExplorer explorer) {
        List<List<String>> state = new ArrayList<List<String>>();
        TreePath[] paths = explorer.getTree().getSelectionPaths();
        if (paths != null) {
            for (TreePath p : paths) {
                state.add(labels(p.getPath(), 0));
            }
        }
        return state;
    }

    /** The label paths of the expanded nodes at and below {@code node}, starting with node's label. */
    public static List storeExpansionState(TNode node, BaseTreeExplorer explorer) {
        List<List<String>> state = new ArrayList<List<String>>();
        if (node != null) {
            TNode[] start = node.getPath();
            Enumeration<TreePath> expanded = explorer.getTree().getExpandedDescendants(new TreePath(start));
            if (expanded != null) {
                while (expanded.hasMoreElements()) {
                    state.add(labels(expanded.nextElement().getPath(), start.length - 1));
                }
            }
        }
        return state;
    }

    /** Expands the nodes below {@code node} found by the stored label paths; unknown paths are skipped. */
    public static void restoreExpansionState(TNode node, BaseTreeExplorer explorer, List state) {
        if (node == null) {
            return;
        }
        JTree tree = explorer.getTree();
        for (Object labels : state) {
            TreePath path = find(node, (List) labels);
            if (path != null) {
                tree.expandPath(path);
            }
        }
    }

    /** Selects the nodes found by the stored label paths from the explorer's root. */
    public static void restoreSelectionState(BaseTreeExplorer explorer, List state) {
        JTree tree = explorer.getTree();
        tree.clearSelection();
        if (explorer.getRoot() == null) {
            return;
        }
        for (Object labels : state) {
            TreePath path = find(explorer.getRoot(), (List) labels);
            if (path != null) {
                tree.addSelectionPath(path);
            }
        }
    }

    private static List<String> labels(Object[] path, int from) {
        List<String> labels = new ArrayList<String>();
        for (int i = from; i < path.length; i++) {
            labels.add(path[i].toString());
        }
        return labels;
    }

    /** The tree path of the node reached from {@code start} by the labels after the first, or null. */
    private static TreePath find(TNode start, List labels) {
        TNode node = start;
        for (int i = 1; i < labels.size() && node != null; i++) {
            TNode next = null;
            for (TNode child : node.getChildren()) {
                if (next == null && Objects.equals(labels.get(i), child.toString())) {
                    next = child;
                }
            }
            node = next;
        }
        return node == null ? null : new TreePath(node.getPath());
    }
}
