/*
 * Node of a browse graph of metamodel classes. A root TypeInfo with a null type owns a map from
 * class to TypeInfo, and every node made through createTypeInfo shares that map, so any node can
 * look up any other. Each node holds edges (WalkInfo: a property plus a target TypeInfo), pruned
 * per property by comparing target types with isTypeOf. getCompositeTypes derives, from those
 * edges, the sorted list of concrete fast-creatable classes present in the graph and caches it
 * until an edge is added.
 */
package oracle.mof.ide.browse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.IconFetcher;
import oracle.mof.cmof.Internationaliser;
import oracle.mof.cmof.MetaModelManager;
import oracle.mof.cmof.PartialInheritanceGraph;
import oracle.mof.ide.filter.ModelFilter;
import oracle.mof.ide.filter.ModelFilterOptions;

public class TypeInfo  {

    /**
     * One map is shared by the root and all its descendants; it is never copied.
     */
    private Map<CMOFClass,TypeInfo> _typeInfos;
    private CMOFClass               _type;
    private boolean                 _selectable;
    private Icon                    _icon;
    private List<WalkInfo>          _edges = new ArrayList<WalkInfo>();
    /**
     * Cache for getCompositeTypes, cleared whenever an edge is added.
     */
    private TypeInfo[]              _compositeTypes;
    private final MetaModelManager _manager;
    private final ModelFilterOptions _filterOptions;

    /**
     * Used by WalkGraphBuilder to create the root TypeInfo
     */
    public TypeInfo(int capacity, MetaModelManager manager, ModelFilterOptions filterOptions) {
        // The root has a null type, is not selectable and has no icon; capacity only sizes the
        // shared map.
        this(new HashMap<CMOFClass,TypeInfo>(capacity), manager, filterOptions, null , false);
    }

    /**
     * Private constructor. Used by createTypeInfo() to create all the subsequent TypeInfos
     */
    private TypeInfo(Map<CMOFClass,TypeInfo> typeInfos, MetaModelManager manager,
                     ModelFilterOptions filterOptions, CMOFClass type, boolean selectable) {
        _typeInfos    = typeInfos;
        _type         = type;
        _selectable   = selectable;
        _manager = manager;
        _filterOptions = filterOptions;
        // The icon is fetched once from the manager's IconFetcher when the node is created.
        _icon = type == null ? null : manager.getExtension(IconFetcher.class).getIcon(type);
    }

    /**
     * Returns true if and only if the given object is an instanceof TypeInfo
     * and has the same type as this instance.
     *
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof TypeInfo && ((TypeInfo)o)._type.equals(_type);
    }


    /**
     * Returns the internal type object's hashCode()
     */
    @Override
    public int hashCode() {
        // The root's null type hashes to 0.
        return _type == null ? 0 : _type.hashCode();
    }

    /**
     * Returns the type's NLS name
     */
    @Override
    public String toString() {
        return _manager.getExtension(Internationaliser.class).getNlsName(_type);
    }

    public CMOFClass getType() {
        return _type;
    }

    public boolean isSelectable() {
        return _selectable;
    }

    public Icon	getIcon() {
        return _icon;
    }

    /**
     * Because the map is shared, every node in one graph gives the same answer for a given class.
     */
    public TypeInfo getTypeInfo(CMOFClass type) {
        return _typeInfos.get(type);
    }

    public int getWalkInfoCount()  {
        return _edges.size();
    }

    public WalkInfo getWalkInfo(int index) {
        return _edges.get(index);
    }

    /**
     * Only the root, whose type is null, may add an edge with a null reference; typed nodes must
     * name the property.
     */
    public void addWalkInfo(CMOFProperty reference, TypeInfo otherEnd) {
        if (otherEnd == null) {
            throw new IllegalArgumentException("Missing other end");
        }
        if (_type != null && reference == null) {
            throw new IllegalArgumentException("Missing reference");
        }
        addWalkInfo(new WalkInfo(reference, otherEnd));
    }

    private void addWalkInfo(WalkInfo newWI) {
		_compositeTypes = null;
        CMOFProperty reference  = newWI.getProperty();
        TypeInfo    otherEnd    = newWI.getTypeInfo();
        CMOFClass    otherType   = otherEnd.getType();
        int sz = _edges.size();
        // Walks backward so that remove(i) never shifts entries not yet visited. For the same
        // property, the new edge is dropped if its target type isTypeOf an existing target, and an
        // existing edge is removed if its target isTypeOf the new one.
        for (int i = sz - 1; i >= 0; i--) {
            WalkInfo wi = _edges.get(i);
            if (wi.getProperty().equals(reference)) {
                CMOFClass type = wi.getTypeInfo().getType();
                // if we find one with equal or less specific type, skip new WalkInfo
                if (otherType.isTypeOf(type)) { // old is equal or more specific
                    return;
                }
                // if we find one with more specific type, replace
                if (type.isTypeOf(otherType)) { // old is less specific
                    _edges.remove(i);
                }
            }
        }
        _edges.add(newWI);
    }

    /**
     * Each class gets at most one node per graph, and a second request for the same class throws
     * IllegalStateException.
     */
    public TypeInfo createTypeInfo(CMOFClass type, boolean selectable) {
        if (getTypeInfo(type) != null) {
            throw new IllegalStateException("Type info for " + type + " already exists");
        }
        TypeInfo ti = new TypeInfo(_typeInfos, _manager, _filterOptions, type, selectable);
        _typeInfos.put(type, ti);
        return ti;
    }

    public TypeInfo[] getCompositeTypes() {
        if (_compositeTypes == null ) {
            _compositeTypes = new TypeInfo[0];

            Set<TypeInfo> types = new HashSet<TypeInfo>(50);

            for (int i = getWalkInfoCount() - 1; i >= 0; i--) {
                WalkInfo wi = getWalkInfo(i);
                // For each edge, the target type seeds the first slot of a graph, and the
                // ModelFilter decides which classes it finally yields.
                PartialInheritanceGraph pig = new PartialInheritanceGraph(new CMOFClass[] { wi.getTypeInfo().getType() }, null, null, null);
                Collection<CMOFClass> children = _manager.getExtension(ModelFilter.class).getFilteredClasses(pig, this._filterOptions).members();
                for (CMOFClass creatableChild : children) {
                    if (!creatableChild.isAbstract() && canFastCreate(creatableChild)) {
                        // Only classes that already have a node in this graph are offered, and
                        // others are skipped even when creatable.
                        TypeInfo ti = getTypeInfo(creatableChild);
                        if (ti != null) {
                            types.add(ti);
                        }
                    }
                }

            }

            _compositeTypes = types.toArray(new TypeInfo[types.size()]);
            // Sorted by toString, that is by NLS name, so the order follows the displayed labels.
            Arrays.sort(_compositeTypes, new Comparator<TypeInfo>()	{
                public int compare(TypeInfo first, TypeInfo second) {
                    return first.toString().compareTo(second.toString());
                }
            });
        }
        // A clone is returned so callers cannot alter the cached array.
        return _compositeTypes.clone();
    }

    /**
     * The FastCreate extension comes from the type's own manager; without one, nothing is
     * fast-creatable.
     */
    private boolean canFastCreate(CMOFClass type) {
        FastCreate fc = type.getManager().getExtension(FastCreate.class);
        if (fc == null)
            return false;
        return fc.canFastCreate(type);
    }


    /**
     * Read-only view of every node in the shared map, including ones added after this call.
     */
    Collection<TypeInfo> getTypeInfos() {
        return Collections.unmodifiableCollection(_typeInfos.values());
    }


}
