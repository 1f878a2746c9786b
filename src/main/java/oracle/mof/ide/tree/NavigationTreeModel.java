package oracle.mof.ide.tree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFElement;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.cmof.IconFetcher;
import oracle.mof.cmof.Internationaliser;
import oracle.mof.cmof.MetaModelManager;
import oracle.mof.ide.filter.ModelFilter;
import oracle.mof.ide.filter.ModelFilterOptions;
import oracle.mof.ide.filter.ModelSortOptions;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.FeatureEvent;
import oracle.mof.model.FeatureListener;
import oracle.mof.model.InstanceEvent;
import oracle.mof.model.InstanceListener;
import oracle.mof.naming.NameBuilder;

/**
 * Tree model over one facility object, its properties and their values.
 * <ul>
 * <li>An object is an {@link InstanceTreeNode}. Its children are its properties, as the
 * ModelFilter and its options admit them: composite properties of class type always, other
 * properties only when non-composite properties are shown, and derived ones only when derived
 * properties are shown.</li>
 * <li>A multi-valued composite property is a {@link CompositeTreeNode} whose children are the
 * objects it holds. A single-valued one is both a {@link CompositeTreeNode} and an
 * {@link InstanceTreeNode} for the object it holds (or null), with that object's properties as
 * children.</li>
 * <li>A non-composite property is a {@link NonCompositePropertyTreeNode}; its children are leaves
 * for its values.</li>
 * </ul>
 * Children are built when first asked for. The model listens to the facility of the root object
 * and keeps the built part of the tree in step, firing the matching TreeModelEvents. Insertions
 * are fired as {@link NavigationTreeModelEvent}s, which also name the children that moved.
 * {@link #dispose()} removes the listeners.
 */
public class NavigationTreeModel extends DefaultTreeModel {

    private final Facility _facility;
    private final MetaModelManager _manager;
    private final ModelFilter _filter;
    private final ModelFilterOptions _options;
    private final ModelSortOptions _sortOptions;
    private final boolean _showNonCompositeProperties;
    private final boolean _showDerivedProperties;
    private final NavigationTreeNodeCustomizerFactory _customizerFactory;
    private final NameBuilder _nameBuilder = new NameBuilder();

    private final FeatureListener _featureListener = new FeatureListener() {
        public void add(FeatureEvent event) {
            featureChanged(event);
        }

        public void changed(FeatureEvent event) {
            featureChanged(event);
        }

        public void remove(FeatureEvent event) {
            featureChanged(event);
        }

        public void set(FeatureEvent event) {
            featureChanged(event);
        }

        public void unknown(FeatureEvent event) {
            featureChanged(event);
        }
    };

    private final InstanceListener _instanceListener = new InstanceListener() {
        public void create(InstanceEvent event) {
            instanceCreated((FacilityObject) event.getSource());
        }

        public void delete(InstanceEvent event) {
            instanceDeleted((FacilityObject) event.getSource());
        }
    };

    /**
     * Shows the composite properties only, without derived ones, in the default sort order.
     */
    public NavigationTreeModel(FacilityObject root, ModelFilter filter, ModelFilterOptions options) {
        this(root, filter, options, new ModelSortOptions(), false, false);
    }

    public NavigationTreeModel(FacilityObject root,
                               ModelFilter filter,
                               ModelFilterOptions options,
                               ModelSortOptions sortOptions,
                               boolean showNonCompositeProperties,
                               boolean showDerivedProperties) {
        // The root node is an inner object of this model, so it is set once the fields are.
        super(null);
        _facility = root.getFacility();
        _manager = _facility.getManager();
        _filter = filter;
        _options = options;
        _sortOptions = sortOptions;
        _showNonCompositeProperties = showNonCompositeProperties;
        _showDerivedProperties = showDerivedProperties;
        _customizerFactory =
            _manager.getExtension(NavigationTreeNodeCustomizerFactory.class);
        setRoot(init(new InstanceNode(null, root)));
        _facility.addFeatureListener(_featureListener);
        _facility.addInstanceListener(_instanceListener);
    }

    @Override
    public NavigationTreeNode getRoot() {
        return (NavigationTreeNode) super.getRoot();
    }

    /**
     * Maps a path of another NavigationTreeModel over the same root object to the path of the
     * equivalent nodes in this model: the same object, or the same property of the same object.
     * Returns null when the path is null or some node has no equivalent here.
     */
    public TreePath getEquivalentPath(TreePath path) {
        if (path == null) {
            return null;
        }
        Object[] nodes = path.getPath();
        Node node = (Node) getRoot();
        TreePath result = new TreePath(node);
        for (int i = 1; i < nodes.length; i++) {
            Node match = findChild(node.getChildren(), ((Node) nodes[i]).getKey());
            if (match == null) {
                return null;
            }
            node = match;
            result = result.pathByAddingChild(node);
        }
        return result;
    }

    /**
     * Stops listening to the facility. The model no longer follows changes afterwards.
     */
    public void dispose() {
        _facility.removeFeatureListener(_featureListener);
        _facility.removeInstanceListener(_instanceListener);
    }

    //
    // Event handling
    //

    private void featureChanged(FeatureEvent event) {
        FacilityObject source = (FacilityObject) event.getSource();
        CMOFProperty feature = event.getFeature();
        for (Node node : getBuiltNodes()) {
            if (!isAttached(node)) {
                continue;
            }
            if (node.getContextObject() == source && node.getProperty().equals(feature)) {
                refreshProperty(node);
            } else if (node.shows(source) || node._interests.contains(source)) {
                // The object's name, or an object the customizer watches, may have changed; the
                // default text is read live, so the tree is always told to measure it again.
                node.customize();
                nodeChanged(node);
            }
        }
    }

    /**
     * A new object appears under the properties of its container that show it.
     */
    private void instanceCreated(FacilityObject fo) {
        FacilityObject container = (FacilityObject) fo.get(MOFObject.CONTAINER);
        if (container == null) {
            return;
        }
        for (Node node : getBuiltNodes()) {
            if (node.getContextObject() == container && isAttached(node)) {
                refreshProperty(node);
            }
        }
    }

    /**
     * A deleted object leaves every property node that shows it.
     */
    private void instanceDeleted(FacilityObject fo) {
        for (Node node : getBuiltNodes()) {
            if (node.getContextObject() == null || !isAttached(node)) {
                continue;
            }
            boolean showsDeleted = node.shows(fo);
            if (!showsDeleted && node._children != null) {
                for (Node child : node._children) {
                    showsDeleted |= child.shows(fo);
                }
            }
            if (showsDeleted) {
                refreshProperty(node);
            }
        }
    }

    /**
     * Brings a property node up to date with the value of its property.
     */
    private void refreshProperty(Node node) {
        boolean changed = node.reload();
        if (node._children != null) {
            sync(node);
        }
        if (changed) {
            node.customize();
            nodeChanged(node);
        }
    }

    /**
     * Replaces the built children of a node by freshly computed ones, reusing the nodes whose key
     * is unchanged. Fires a removal for the children that went, a removal for the kept children
     * that changed place, then one insertion for the new and the moved children.
     */
    private void sync(Node node) {
        List<Node> current = new ArrayList<Node>(node._children);
        List<Node> unused = new ArrayList<Node>(current);
        List<Node> result = new ArrayList<Node>();
        List<Node> kept = new ArrayList<Node>();
        for (Node fresh : node.createChildren()) {
            Node old = findChild(unused, fresh.getKey());
            if (old != null) {
                unused.remove(old);
                kept.add(old);
                result.add(old);
            } else {
                result.add(fresh);
            }
        }

        removeChildren(node, current, unused);

        // current now holds the kept children in their old order, kept holds them in the new one.
        List<Node> moved = new ArrayList<Node>();
        for (int i = 0; i < kept.size(); i++) {
            if (current.get(i) != kept.get(i)) {
                moved.add(current.get(i));
            }
        }
        removeChildren(node, current, moved);

        node._children = result;
        List<Integer> indices = new ArrayList<Integer>();
        List<Integer> movedIndices = new ArrayList<Integer>();
        for (int i = 0; i < result.size(); i++) {
            Node child = result.get(i);
            if (!containsNode(current, child)) {
                indices.add(i);
                if (containsNode(moved, child)) {
                    movedIndices.add(i);
                }
            }
        }
        if (!indices.isEmpty()) {
            fireInserted(node, toArray(indices), toArray(movedIndices));
        }
    }

    /**
     * Removes the given children from current and from the node, then fires their removal.
     */
    private void removeChildren(Node node, List<Node> current, List<Node> remove) {
        if (remove.isEmpty()) {
            return;
        }
        List<Integer> indices = new ArrayList<Integer>();
        List<Node> removed = new ArrayList<Node>();
        for (int i = 0; i < current.size(); i++) {
            if (containsNode(remove, current.get(i))) {
                indices.add(i);
                removed.add(current.get(i));
            }
        }
        current.removeAll(removed);
        node._children = new ArrayList<Node>(current);
        nodesWereRemoved(node, toArray(indices), removed.toArray());
    }

    private void fireInserted(Node node, int[] indices, int[] movedIndices) {
        Object[] children = new Object[indices.length];
        for (int i = 0; i < indices.length; i++) {
            children[i] = node.getChildAt(indices[i]);
        }
        Object[] moved = new Object[movedIndices.length];
        for (int i = 0; i < movedIndices.length; i++) {
            moved[i] = node.getChildAt(movedIndices[i]);
        }
        NavigationTreeModelEvent event =
            new NavigationTreeModelEvent(this, getPathToRoot(node), indices, children, movedIndices, moved);
        // Last to first, as DefaultTreeModel notifies.
        TreeModelListener[] listeners = getTreeModelListeners();
        for (int i = listeners.length - 1; i >= 0; i--) {
            listeners[i].treeNodesInserted(event);
        }
    }

    /**
     * The nodes whose children have been built, root first, plus their children.
     */
    private List<Node> getBuiltNodes() {
        List<Node> result = new ArrayList<Node>();
        result.add((Node) getRoot());
        for (int i = 0; i < result.size(); i++) {
            Node node = result.get(i);
            if (node._children != null) {
                result.addAll(node._children);
            }
        }
        return result;
    }

    /**
     * False once an earlier change in the same event has taken the node out of the tree.
     */
    private boolean isAttached(Node node) {
        for (Node n = node; n._parent != null; n = n._parent) {
            if (n._parent._children == null || !containsNode(n._parent._children, n)) {
                return false;
            }
        }
        return true;
    }

    private static boolean containsNode(List<Node> nodes, Node node) {
        for (Node n : nodes) {
            if (n == node) {
                return true;
            }
        }
        return false;
    }

    private static Node findChild(List<Node> nodes, Object key) {
        for (Node n : nodes) {
            if (Objects.equals(n.getKey(), key)) {
                return n;
            }
        }
        return null;
    }

    private static int[] toArray(List<Integer> list) {
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    //
    // Building nodes
    //

    private <N extends Node> N init(N node) {
        node.customize();
        return node;
    }

    /**
     * The property nodes of an object, in declared order or sorted by name.
     */
    private List<Node> createPropertyNodes(Node parent, FacilityObject fo) {
        CMOFClass type = (CMOFClass) fo.get(MOFObject.META_CLASS);
        List<CMOFProperty> properties =
            new ArrayList<CMOFProperty>(_filter.getAllFilteredAttributes(type, _options));
        properties.addAll(_filter.getFilteredEnds(type, _options));

        List<Node> nodes = new ArrayList<Node>();
        for (CMOFProperty p : properties) {
            if (isMOFObjectProperty(p)
                || (!_showDerivedProperties && (p.isDerived() || p.isDerivedUnion()))) {
                continue;
            }
            if (p.isComposite() && p.getType() instanceof CMOFClass) {
                nodes.add(init(p.getUpper() < 2 ? new SingleCompositeNode(parent, fo, p)
                                                : new CompositeNode(parent, fo, p)));
            } else if (_showNonCompositeProperties) {
                nodes.add(init(new NonCompositeNode(parent, fo, p)));
            }
        }
        if (_sortOptions.isAttributeAlphaOrder()) {
            sortByText(nodes);
        }
        return nodes;
    }

    /**
     * The values of a property, without the objects whose class the filter hides, in the
     * property's order or sorted by name.
     */
    private List<Node> createValueNodes(Node parent, FacilityObject context, CMOFProperty property,
                                        boolean composite) {
        Object value = context.get(property);
        Collection<?> values = property.getUpper() < 2
            ? (value == null ? Collections.emptyList() : Collections.singletonList(value))
            : (Collection<?>) value;

        List<Node> nodes = new ArrayList<Node>(values.size());
        for (Object v : values) {
            if (!(v instanceof FacilityObject)) {
                nodes.add(init(new ValueNode(parent, v)));
            } else if (isShown((FacilityObject) v)) {
                nodes.add(init(composite ? new InstanceNode(parent, (FacilityObject) v)
                                         : new ReferenceNode(parent, (FacilityObject) v)));
            }
        }
        if (_sortOptions.isObjectAlphaOrder()) {
            sortByText(nodes);
        }
        return nodes;
    }

    private static void sortByText(List<Node> nodes) {
        Collections.sort(nodes, new Comparator<Node>() {
            public int compare(Node n1, Node n2) {
                return n1.getText().compareToIgnoreCase(n2.getText());
            }
        });
    }

    private boolean isShown(FacilityObject fo) {
        CMOFClass type = (CMOFClass) fo.get(MOFObject.META_CLASS);
        return !_filter.getFilteredClasses(type, _options).members().isEmpty();
    }

    /**
     * Properties owned by the root class of every model class (or its supertypes) are
     * bookkeeping, not model content.
     */
    private boolean isMOFObjectProperty(CMOFProperty p) {
        CMOFElement owner = p.getOwner();
        CMOFClass element = (CMOFClass) _manager.getElement(MOFObject.ELEMENT$);
        return owner instanceof CMOFClass && element.isTypeOf((CMOFClass) owner);
    }

    /**
     * The class of an object as the metamodel declares it, not the dynamic class built for it.
     */
    private static CMOFClass getDeclaredClass(FacilityObject fo) {
        CMOFClass c = (CMOFClass) fo.get(MOFObject.META_CLASS);
        if (c instanceof DynamicClass) {
            c = c.getSuperClasses().iterator().next();
        }
        return c;
    }

    private String getNlsName(CMOFElement element) {
        return _manager.getExtension(Internationaliser.class).getNlsName(element);
    }

    private Icon getIcon(FacilityObject fo) {
        return fo == null ? null
            : _manager.getExtension(IconFetcher.class).getIcon(getDeclaredClass(fo));
    }

    //
    // Nodes
    //

    /**
     * Common part of the nodes: parent, lazily built children, user data and the customization.
     */
    private abstract class Node implements NavigationTreeNode, NavigationTreeNodeInternal {
        private final Node _parent;
        private List<Node> _children;
        private Object _userData;
        private String _name;
        private final Set<FacilityObject> _interests = new HashSet<FacilityObject>();

        Node(Node parent) {
            _parent = parent;
        }

        /**
         * Tells this node from its siblings, and matches it with its equivalent in another model.
         */
        abstract Object getKey();

        abstract List<Node> createChildren();

        abstract String getDefaultText();

        /**
         * The metamodel element a customizer is looked up for, or null.
         */
        abstract CMOFElement getCustomizedElement();

        /**
         * For a property node, the object that owns the property; null otherwise.
         */
        FacilityObject getContextObject() {
            return null;
        }

        CMOFProperty getProperty() {
            return null;
        }

        boolean shows(FacilityObject fo) {
            return false;
        }

        /**
         * Re-reads what the node itself shows; true if that changed.
         */
        boolean reload() {
            return false;
        }

        /**
         * Asks the customizer for the element, if any, to set the name and the watched objects.
         */
        void customize() {
            _name = null;
            _interests.clear();
            CMOFElement element = getCustomizedElement();
            if (_customizerFactory != null && element != null) {
                NavigationTreeNodeCustomizer customizer = _customizerFactory.getCustomizer(element);
                if (customizer != null) {
                    customizer.update(this);
                }
            }
        }

        List<Node> getChildren() {
            if (_children == null) {
                _children = createChildren();
            }
            return _children;
        }

        public String getText() {
            return _name != null ? _name : getDefaultText();
        }

        public Icon getIcon() {
            return null;
        }

        public void setUserData(Object userData) {
            _userData = userData;
        }

        public Object getUserData() {
            return _userData;
        }

        public NavigationTreeNode getTreeNode() {
            return this;
        }

        public void setName(String name) {
            _name = name;
        }

        public void registerInterest(FacilityObject interested) {
            _interests.add(interested);
        }

        public TreeNode getChildAt(int index) {
            return getChildren().get(index);
        }

        public int getChildCount() {
            return getChildren().size();
        }

        public TreeNode getParent() {
            return _parent;
        }

        public int getIndex(TreeNode node) {
            return getChildren().indexOf(node);
        }

        public boolean getAllowsChildren() {
            return true;
        }

        public boolean isLeaf() {
            return !getAllowsChildren() || getChildCount() == 0;
        }

        public Enumeration<Node> children() {
            return Collections.enumeration(getChildren());
        }

        @Override
        public String toString() {
            return getText();
        }
    }

    /**
     * An object, with its properties as children.
     */
    private class InstanceNode extends Node implements InstanceTreeNode {
        FacilityObject _fo;

        InstanceNode(Node parent, FacilityObject fo) {
            super(parent);
            _fo = fo;
        }

        public FacilityObject getFacilityObject() {
            return _fo;
        }

        public CMOFClass getType() {
            return _fo == null ? null : (CMOFClass) _fo.get(MOFObject.META_CLASS);
        }

        @Override
        boolean shows(FacilityObject fo) {
            return _fo != null && _fo == fo;
        }

        Object getKey() {
            return _fo;
        }

        List<Node> createChildren() {
            return _fo == null ? new ArrayList<Node>() : createPropertyNodes(this, _fo);
        }

        /**
         * The object's name; an unnamed object shows the name of its class.
         */
        String getDefaultText() {
            String name = _nameBuilder.getName(_fo);
            return name.length() != 0 ? name : getNlsName(getDeclaredClass(_fo));
        }

        CMOFElement getCustomizedElement() {
            return _fo == null ? null : getDeclaredClass(_fo);
        }

        @Override
        public Icon getIcon() {
            return NavigationTreeModel.this.getIcon(_fo);
        }

        @Override
        public boolean getAllowsChildren() {
            return _fo != null;
        }
    }

    /**
     * An object that a non-composite property refers to. It is a leaf: the object is shown in
     * full where it is contained.
     */
    private class ReferenceNode extends InstanceNode {
        ReferenceNode(Node parent, FacilityObject fo) {
            super(parent, fo);
        }

        @Override
        List<Node> createChildren() {
            return new ArrayList<Node>();
        }

        @Override
        public boolean getAllowsChildren() {
            return false;
        }
    }

    /**
     * A single-valued composite property together with the object it holds, if any.
     */
    private class SingleCompositeNode extends InstanceNode implements CompositeTreeNode {
        private final FacilityObject _context;
        private final CMOFProperty _property;

        SingleCompositeNode(Node parent, FacilityObject context, CMOFProperty property) {
            super(parent, (FacilityObject) context.get(property));
            _context = context;
            _property = property;
        }

        public CMOFProperty getProperty() {
            return _property;
        }

        public FacilityObject getContextFacilityObject() {
            return _context;
        }

        @Override
        FacilityObject getContextObject() {
            return _context;
        }

        @Override
        boolean reload() {
            FacilityObject fo = (FacilityObject) _context.get(_property);
            boolean changed = fo != _fo;
            _fo = fo;
            return changed;
        }

        @Override
        Object getKey() {
            return Arrays.asList(_context, _property);
        }

        @Override
        String getDefaultText() {
            return getNlsName(_property);
        }

        @Override
        CMOFElement getCustomizedElement() {
            return _property;
        }

        @Override
        public boolean getAllowsChildren() {
            return true;
        }
    }

    /**
     * A property of an object; the children are its values.
     */
    private abstract class PropertyNode extends Node {
        private final FacilityObject _context;
        private final CMOFProperty _property;

        PropertyNode(Node parent, FacilityObject context, CMOFProperty property) {
            super(parent);
            _context = context;
            _property = property;
        }

        public CMOFProperty getProperty() {
            return _property;
        }

        public FacilityObject getContextFacilityObject() {
            return _context;
        }

        @Override
        FacilityObject getContextObject() {
            return _context;
        }

        Object getKey() {
            return Arrays.asList(_context, _property);
        }

        String getDefaultText() {
            return getNlsName(_property);
        }

        CMOFElement getCustomizedElement() {
            return _property;
        }
    }

    /**
     * A multi-valued composite property; the children are the objects it holds.
     */
    private class CompositeNode extends PropertyNode implements CompositeTreeNode {
        CompositeNode(Node parent, FacilityObject context, CMOFProperty property) {
            super(parent, context, property);
        }

        List<Node> createChildren() {
            return createValueNodes(this, getContextFacilityObject(), getProperty(), true);
        }
    }

    /**
     * A non-composite property; the children are leaves for its values.
     */
    private class NonCompositeNode extends PropertyNode implements NonCompositePropertyTreeNode {
        NonCompositeNode(Node parent, FacilityObject context, CMOFProperty property) {
            super(parent, context, property);
        }

        List<Node> createChildren() {
            return createValueNodes(this, getContextFacilityObject(), getProperty(), false);
        }
    }

    /**
     * A data value (string, number, boolean, enumeration literal) of a non-composite property.
     */
    private class ValueNode extends Node {
        private final Object _value;

        ValueNode(Node parent, Object value) {
            super(parent);
            _value = value;
        }

        Object getKey() {
            return _value;
        }

        List<Node> createChildren() {
            return new ArrayList<Node>();
        }

        String getDefaultText() {
            return String.valueOf(_value);
        }

        CMOFElement getCustomizedElement() {
            return null;
        }

        @Override
        public boolean getAllowsChildren() {
            return false;
        }
    }
}
