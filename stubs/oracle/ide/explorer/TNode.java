// Stand-in for the host IDE: a node of an explorer tree over an Element; children come from Element.getChildren().
package oracle.ide.explorer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreeNode;

import oracle.ide.model.Element;

/**
 * The children are built on first request and kept until {@link #refresh()}.
 */
public class TNode implements TreeNode {
    private final Element element;
    private TNode parent;
    private List<TNode> children;

    /** Host-side: a root node (tree parts below it are made by the node itself). */
    public TNode(Element element) {
        this.element = element;
    }

    /** The element this node shows. */
    public Object getData() {
        return element;
    }

    /** Host-side: the child nodes, built from the element's children on first request. */
    public List<TNode> getChildren() {
        if (children == null) {
            children = new ArrayList<TNode>();
            if (element.mayHaveChildren()) {
                for (Iterator it = element.getChildren(); it.hasNext(); ) {
                    children.add(child((Element) it.next()));
                }
            }
        }
        return Collections.unmodifiableList(children);
    }

    /** Host-side: true once the children have been built. */
    public boolean isLoaded() {
        return children != null;
    }

    /**
     * Host-side: rebuilds built children from the element, keeping the nodes of elements that are
     * still there (with their own children).
     */
    public void refresh() {
        if (children == null) {
            return;
        }
        List<TNode> old = children;
        children = new ArrayList<TNode>();
        if (element.mayHaveChildren()) {
            for (Iterator it = element.getChildren(); it.hasNext(); ) {
                Element e = (Element) it.next();
                TNode node = null;
                for (TNode o : old) {
                    if (o.element == e) {
                        node = o;
                    }
                }
                children.add(node != null ? node : child(e));
            }
        }
    }

    /** Host-side: the nodes from the tree root down to this one. */
    public TNode[] getPath() {
        List<TNode> path = new ArrayList<TNode>();
        for (TNode n = this; n != null; n = n.parent) {
            path.add(0, n);
        }
        return path.toArray(new TNode[0]);
    }

    private TNode child(Element e) {
        TNode node = new TNode(e);
        node.parent = this;
        return node;
    }

    @Override
    public TreeNode getChildAt(int childIndex) {
        return getChildren().get(childIndex);
    }

    @Override
    public int getChildCount() {
        return getChildren().size();
    }

    @Override
    public TreeNode getParent() {
        return parent;
    }

    @Override
    public int getIndex(TreeNode node) {
        return getChildren().indexOf(node);
    }

    @Override
    public boolean getAllowsChildren() {
        return element.mayHaveChildren();
    }

    @Override
    public boolean isLeaf() {
        return !element.mayHaveChildren();
    }

    @Override
    public Enumeration<? extends TreeNode> children() {
        return Collections.enumeration(getChildren());
    }

    /** The element's short label (what the tree shows). */
    @Override
    public String toString() {
        return element.getShortLabel();
    }
}
