/*
 * Builds the TypeInfo graph used by the browse tree for a set of selectable types. createRootInfo
 * first creates a selectable node for each class the ModelFilter keeps from the selectable graph.
 * It then scans each node's non-composite, non-derived properties whose opposite is composite,
 * linking each concrete owner class, added as a non-selectable node, or the root to the child
 * through that composite property. Owner nodes are scanned in turn, so containment chains are
 * followed upward until no new class appears.
 */
package oracle.mof.ide.browse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.cmof.IconFetcher;
import oracle.mof.cmof.Internationaliser;
import oracle.mof.cmof.MetaModelManager;
import oracle.mof.cmof.PartialInheritanceGraph;
import oracle.mof.ide.filter.ModelFilter;
import oracle.mof.ide.filter.ModelFilterOptions;

public final class WalkGraphBuilder {
    private final PartialInheritanceGraph _selectableTypes;
    private ModelFilterOptions _filterOptions;
    private final IconFetcher _iconFetcher;
    private final Internationaliser _internationaliser;
    private final MetaModelManager _manager;
    private TypeInfo _rootInfo;
    private List<TypeInfo> _typeInfoList;

    /**
     * Rejects an empty or null selectable graph, a null manager or null options, and requires the
     * manager to provide an IconFetcher and an Internationaliser.
     */
    public WalkGraphBuilder(MetaModelManager manager, PartialInheritanceGraph selectableTypes, ModelFilterOptions filterOptions) {
        if (selectableTypes == null || selectableTypes.members().size() == 0) {
            throw new IllegalArgumentException("No types to select");
        }
        if (manager == null) {
            throw new IllegalArgumentException("manager must not be null");
        }
        if (filterOptions == null) {
            throw new IllegalArgumentException("filterOptions must not be null");
        }
        _manager = manager;
        _filterOptions = filterOptions;
        _selectableTypes = selectableTypes;
        _iconFetcher = manager.getExtension(IconFetcher.class);
        if (_iconFetcher == null) {
            throw new IllegalArgumentException("iconFetcher must not be null");
        }
        _internationaliser = manager.getExtension(Internationaliser.class);
        if (_internationaliser == null) {
            throw new IllegalArgumentException("internationaliser must not be null");
        }
    }

    /**
     * Each call starts from a new root, so the graph is rebuilt rather than extended.
     */
    public TypeInfo createRootInfo() {
        createInitialTypeInfoList();
        buildDirectedGraph();
        return _rootInfo;
    }

    private void createInitialTypeInfoList() {
        Collection<CMOFClass> members =
            _manager.getExtension(ModelFilter.class).getFilteredClasses(_selectableTypes, _filterOptions).members();
        // Sizes the shared map at four times and the work list at twice the filtered member count,
        // leaving room for owner types added later.
        _rootInfo = new TypeInfo(members.size() * 4, _manager, _filterOptions);
        _typeInfoList = new ArrayList<TypeInfo>(members.size() * 2);
        for (CMOFClass member : members) {
            addTypeInfo(member, true);
        }
    }

    private void buildDirectedGraph() {
        // The size is read on every pass because addOwningEdge can append owner nodes; they are
        // scanned too, and the loop ends because addTypeInfo appends only classes not yet present.
        for (int i = 0; i < _typeInfoList.size(); i++) {
            addEdges(_typeInfoList.get(i));
        }
    }

    private void addEdges(TypeInfo ti) {
        DynamicClass clazz = _manager.getDynamicClass(new CMOFClass[] { ti.getType() });
        ModelFilter filter = _manager.getExtension(ModelFilter.class);
        // Both filtered attributes and filtered association ends are scanned for references to an
        // owner.
        addEdges(clazz, filter.getAllFilteredAttributes(clazz, _filterOptions), ti);
        addEdges(clazz, filter.getFilteredEnds(clazz, _filterOptions), ti);
    }

    private void addOwningEdge(CMOFProperty owningRef, CMOFProperty ownedRef, TypeInfo childTi) {
        PartialInheritanceGraph pig = new PartialInheritanceGraph(new CMOFClass[] { (CMOFClass) ownedRef.getType() }, null, null, null);
        Collection<CMOFClass> owningTypes = _manager.getExtension(ModelFilter.class).getFilteredClasses(pig, _filterOptions).members();
        // The child also hangs off the root when its owner reference is optional (lower bound
        // below 1), or when neither the filter nor the graph yields any owner class. Example:
        // lower bound 0 makes the child reachable both from the root and from its owners.
        if (ownedRef.getLower() < 1 || (owningTypes.size() == 0 && pig.members().size() == 0)) {
            _rootInfo.addWalkInfo(owningRef, childTi);
        }
        for (CMOFClass owningType : owningTypes) {
            // Abstract owner classes get no node, since instances exist only of their concrete
            // subclasses.
            if (!owningType.isAbstract()) {
                addTypeInfo(owningType, false).addWalkInfo(owningRef, childTi);
            }
        }
    }

    private void addEdges(DynamicClass clazz, Collection<? extends CMOFProperty> properties, TypeInfo ti) {
        for (CMOFProperty p: properties) {
            // Only plain properties whose opposite is composite qualify, so p is the child's
            // reference to its owner and other is the owner's containing property.
            if (!p.isComposite() && !p.isDerived() && !p.isDerivedUnion()) {
                CMOFProperty other = p.getOpposite();
                if (other != null && other.isComposite()) {
                    addOwningEdge(other, p, ti);
                }
            }
        }
    }

    /**
     * Reuses an existing node, so a class keeps the selectable flag from its first creation even
     * when it is later reached as an owner.
     */
    private TypeInfo addTypeInfo(CMOFClass type, boolean selectable) {
        TypeInfo ti = _rootInfo.getTypeInfo(type);
        if (ti == null) {
            ti = _rootInfo.createTypeInfo(type, selectable);
            _typeInfoList.add(ti);
        }
        return ti;
    }
}
