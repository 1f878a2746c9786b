// Stand-in for the host IDE: a structure explorer: a JTree of TNodes over the Element that annotate() gives, with a toolbar.
package oracle.ideimpl.explorer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controls.Toolbar;
import oracle.ide.explorer.TNode;
import oracle.ide.model.Element;
import oracle.ide.model.UpdateMessage;

/**
 * The host creates the explorer registered for a node, calls {@link #setContext(Context)} and then
 * {@link #stateChanged(int)} (0 run, 1 suspend, 2 stop). The tree can be walked from
 * {@link #getRoot()} (TNode children and labels) or used through {@link #getTree()}.
 */
public class BaseTreeExplorer {
    private final DefaultTreeModel model = new DefaultTreeModel(null);
    private final JTree tree = new JTree(model);
    private final Owner owner = new Owner(tree);
    private TNode root;

    /** The tree shows each element with its own icon. */
    public BaseTreeExplorer() {
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            @Override
            public Component getTreeCellRendererComponent(JTree t, Object value, boolean selected, boolean expanded,
                                                          boolean leaf, int row, boolean focused) {
                super.getTreeCellRendererComponent(t, value, selected, expanded, leaf, row, focused);
                Icon icon = value instanceof TNode ? ((Element) ((TNode) value).getData()).getIcon() : null;
                if (icon != null) {
                    setIcon(icon);
                }
                return this;
            }
        });
    }

    /** Shows the element that {@link #annotate(Context)} returns for the context. */
    public void setContext(Context context) {
        setRoot(annotate(context));
    }

    /** The root element for the context; here the context's element. */
    protected Element annotate(Context context) {
        return context.getElement();
    }

    /** Called by the host when the explorer runs (0), is suspended (1) or stops (2). */
    public void stateChanged(int state) {
    }

    /** The controller for the explorer's commands; none here. */
    public Controller getController() {
        return null;
    }

    /** The window part that holds the explorer's toolbar and tree. */
    public Owner owner() {
        return owner;
    }

    public TNode getRoot() {
        return root;
    }

    /** Replaces the tree by one over {@code root} (no tree for null). */
    public void setRoot(Element root) {
        this.root = root == null ? null : new TNode(root);
        model.setRoot(this.root);
    }

    /** The first node at or below {@code start}, breadth first, whose data is the element; only built nodes are searched. */
    public TNode findTNodeBreadthFirst(Element element, TNode start) {
        List<TNode> queue = new ArrayList<TNode>();
        if (start != null) {
            queue.add(start);
        }
        for (int i = 0; i < queue.size(); i++) {
            TNode node = queue.get(i);
            if (node.getData() == element) {
                return node;
            }
            if (node.isLoaded()) {
                queue.addAll(node.getChildren());
            }
        }
        return null;
    }

    /**
     * Refreshes the TNode {@code observed}: a property change repaints it, any other change
     * rebuilds its children from its element; the kept nodes stay expanded.
     */
    public void update(Object observed, UpdateMessage change) {
        TNode node = (TNode) observed;
        if (change.getMessageID() == UpdateMessage.PROPERTY_SET) {
            model.nodeChanged(node);
        } else {
            Enumeration<TreePath> expanded = tree.getExpandedDescendants(new TreePath(node.getPath()));
            node.refresh();
            model.nodeStructureChanged(node);
            while (expanded != null && expanded.hasMoreElements()) {
                tree.expandPath(expanded.nextElement());
            }
        }
    }

    /** Host-side: the tree that shows the TNodes. */
    public JTree getTree() {
        return tree;
    }

    /** The explorer's window part: its toolbar above the tree. */
    public static class Owner extends JPanel {
        private final Toolbar toolbar = new Toolbar();

        Owner(JTree tree) {
            super(new BorderLayout());
            add(toolbar, BorderLayout.NORTH);
            add(new JScrollPane(tree), BorderLayout.CENTER);
        }

        public Toolbar getToolbar() {
            return toolbar;
        }
    }
}
