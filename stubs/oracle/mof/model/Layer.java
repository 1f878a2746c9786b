// Replacement for the model repository: what base facilities and transactions share: objects, links, events.
package oracle.mof.model;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFEnumeration;
import oracle.mof.cmof.CMOFEnumerationLiteral;
import oracle.mof.cmof.CMOFPrimitiveType;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.datatype.DataTypeManager;
import oracle.mof.naming.Builder;
import oracle.mof.naming.DefaultNamingFactory;

/**
 * A layer of objects: the base facility or a transaction. Changes made through a layer keep
 * opposite ends and containment in step and fire the layer's listeners synchronously.
 */
abstract class Layer implements Facility
{
    enum Kind { ADD, CHANGED, REMOVE, SET, UNKNOWN }

    final Map<String, MObject> m_objects = new LinkedHashMap<String, MObject>();
    /** Objects taken out of a composite; deleted at commit if they still have no container. */
    final Set<MObject> m_orphans = new LinkedHashSet<MObject>();
    private final List<FeatureListener> m_featureListeners = new CopyOnWriteArrayList<FeatureListener>();
    private final List<InstanceListener> m_instanceListeners = new CopyOnWriteArrayList<InstanceListener>();

    /** The object of this layer with this uuid (copied from the parent on demand), or null. */
    abstract MObject lookup(String uuid);

    /** Every object of this layer. */
    abstract Collection<MObject> objects();

    /** The base facility under this layer. */
    abstract ProviderFacility base();

    /** Creates an object of this layer for an object a committing child created. */
    abstract MObject newObject(String uuid, DynamicClass type);

    /** Drops a deleted object from this layer. */
    abstract void forget(MObject o);

    /** Called at the end of {@link #apply} with the objects the child created. */
    void applied(List<MObject> created)
    {
    }

    static boolean multi(CMOFProperty p)
    {
        return p.getUpper() > 1 || p.getUpper() < 0;
    }

    static boolean isClass(CMOFProperty p)
    {
        return p.getType() instanceof CMOFClass;
    }

    /** Attributes and association ends of a class. */
    static List<CMOFProperty> properties(DynamicClass type)
    {
        List<CMOFProperty> result = new ArrayList<CMOFProperty>(type.getAllAttributes());
        result.addAll(type.getEnds());
        return result;
    }

    /** True when v is a value of a.p. */
    static boolean holds(MObject a, CMOFProperty p, Object v)
    {
        return multi(p) ? a.values(p).contains(v) : v.equals(a.value(p));
    }

    /** True when p subsets s, directly or through other properties. */
    static boolean subsets(CMOFProperty p, CMOFProperty s)
    {
        for (CMOFProperty x : p.getSubsettedProperties())
        {
            if (x == s || subsets(x, s))
            {
                return true;
            }
        }
        return false;
    }

    /** Maps a value of the parent layer (object or list of objects) into this layer. */
    Object translate(Object value)
    {
        if (value instanceof MObject)
        {
            return lookup(((MObject) value).m_uuid);
        }
        if (value instanceof List)
        {
            List<Object> result = new ArrayList<Object>();
            for (Object o : (List<?>) value)
            {
                Object t = translate(o);
                if (t != null)
                {
                    result.add(t);
                }
            }
            return result;
        }
        return value;
    }

    // ---- Facility ----

    public Transaction startTransaction()
    {
        return new TransactionImpl(this);
    }

    public FacilityObject findObject(URI uri, boolean load)
    {
        if (uri == null)
        {
            return null;
        }
        if (!"mof".equals(uri.getScheme()))
        {
            return lookup(uri.toString());
        }
        // A name URI: mof:/<escaped qualified name>?type=<class element URI>
        String query = uri.getQuery();
        CMOFClass type = query != null && query.startsWith("type=")
            ? (CMOFClass) getManager().getElement(query.substring(5)) : null;
        String name = uri.getPath().substring(1);
        Builder builder = DefaultNamingFactory.createEscapedQualifiedNameBuilder();
        for (MObject o : objects())
        {
            if ((type == null || o.m_type.isTypeOf(type)) && name.equals(builder.getName(o)))
            {
                return o;
            }
        }
        return null;
    }

    public Collection<? extends FacilityObject> getRoots()
    {
        List<FacilityObject> roots = new ArrayList<FacilityObject>();
        for (MObject o : objects())
        {
            if (o.m_container == null)
            {
                roots.add(o);
            }
        }
        return roots;
    }

    public void addFeatureListener(FeatureListener l)
    {
        m_featureListeners.add(l);
    }

    public void removeFeatureListener(FeatureListener l)
    {
        m_featureListeners.remove(l);
    }

    public void addInstanceListener(InstanceListener l)
    {
        m_instanceListeners.add(l);
    }

    public void removeInstanceListener(InstanceListener l)
    {
        m_instanceListeners.remove(l);
    }

    public Object execute(Query<?> query)
    {
        return query.execute(this);
    }

    // ---- events ----

    void fire(Kind kind, MObject o, CMOFProperty p)
    {
        FeatureEvent event = new FeatureEvent(o, p);
        for (FeatureListener l : m_featureListeners)
        {
            switch (kind)
            {
                case ADD: l.add(event); break;
                case CHANGED: l.changed(event); break;
                case REMOVE: l.remove(event); break;
                case SET: l.set(event); break;
                default: l.unknown(event); break;
            }
        }
    }

    void fireInstance(boolean create, MObject o)
    {
        InstanceEvent event = new InstanceEvent(o);
        for (InstanceListener l : m_instanceListeners)
        {
            if (create)
            {
                l.create(event);
            }
            else
            {
                l.delete(event);
            }
        }
    }

    // ---- changes (public entry points check, convert, then link) ----

    private static void checkWritable(MObject a, CMOFProperty p)
    {
        if (!(a instanceof TObject))
        {
            throw new UnsupportedOperationException("Objects of a base facility are read-only; use a transaction");
        }
        if (p.isDerived() || a.m_layer.base().builtin(p) >= 0)
        {
            throw new IllegalArgumentException("Property " + p.getName() + " cannot be set");
        }
    }

    /**
     * Checks a value for a property and converts it to the stored form; blank text of a single
     * non-String primitive is null.
     */
    Object convert(CMOFProperty p, Object value)
    {
        if (value == null)
        {
            throw new IllegalArgumentException("A value of " + p.getName() + " cannot be null");
        }
        Object type = p.getType();
        if (type instanceof CMOFClass)
        {
            if (!(value instanceof MObject))
            {
                throw new IllegalArgumentException(value + " is not a model object");
            }
            MObject m = (MObject) value;
            if (m.m_layer != this)
            {
                m = lookup(m.m_uuid);
                if (m == null)
                {
                    throw new IllegalArgumentException(value + " is not an object of this facility");
                }
            }
            if (!m.m_type.isTypeOf((CMOFClass) type))
            {
                throw new IllegalArgumentException(m + " is not a " + ((CMOFClass) type).getName());
            }
            return m;
        }
        if (type instanceof CMOFEnumeration)
        {
            String name = value instanceof CMOFEnumerationLiteral
                ? ((CMOFEnumerationLiteral) value).getName() : value.toString();
            for (CMOFEnumerationLiteral l : ((CMOFEnumeration) type).getOwnedLiterals())
            {
                if (l.getName().equals(name))
                {
                    return name;
                }
            }
            throw new IllegalArgumentException(name + " is not a literal of " + ((CMOFEnumeration) type).getName());
        }
        if (type instanceof CMOFPrimitiveType)
        {
            DataTypeManager.DataType dt =
                getManager().getExtension(DataTypeManager.class).getDataType((CMOFPrimitiveType) type);
            Class<?> javaType = dt.getJavaType();
            if (value instanceof String && javaType != String.class)
            {
                if (((String) value).isBlank() && !multi(p))
                {
                    return null;
                }
                value = dt.parse((String) value);
            }
            if (!javaType.isInstance(value))
            {
                throw new IllegalArgumentException(value + " is not a value of " + ((CMOFPrimitiveType) type).getName());
            }
        }
        return value;
    }

    /** Adds a value to a multi-valued property at index (ListSet.add). */
    void insert(MObject a, CMOFProperty p, Object value, int index)
    {
        checkWritable(a, p);
        Object v = convert(p, value);
        if (isClass(p))
        {
            addLink(a, p, (MObject) v, index);
        }
        else
        {
            if (p.isUnique() && a.values(p).contains(v))
            {
                throw new IllegalArgumentException(v + " is already a value of " + p.getName());
            }
            put(a, p, v, index);
            addToSupersets(a, p, v);
        }
    }

    /** Removes the value at index of a multi-valued property (ListSet.remove). */
    void removeAt(MObject a, CMOFProperty p, int index)
    {
        checkWritable(a, p);
        Object v = a.values(p).get(index);
        if (isClass(p))
        {
            removeLink(a, p, (MObject) v, index);
        }
        else
        {
            take(a, p, v, index);
            removeFromSubsets(a, p, v);
        }
    }

    /** TransactionObject.set: a single value (null clears) or the new contents of a list. */
    void set(MObject a, CMOFProperty p, Object value)
    {
        checkWritable(a, p);
        if (multi(p))
        {
            List<Object> values = new ArrayList<Object>();
            if (value != null)
            {
                for (Object o : (Collection<?>) value)
                {
                    values.add(convert(p, o));
                }
            }
            List<Object> current = a.values(p);
            if (current.equals(values))
            {
                return;
            }
            while (!current.isEmpty())
            {
                removeAt(a, p, current.size() - 1);
            }
            for (Object v : values)
            {
                insert(a, p, v, current.size());
            }
            fire(Kind.CHANGED, a, p);
        }
        else
        {
            Object v = value == null ? null : convert(p, value);
            Object old = a.value(p);
            if (isClass(p))
            {
                if (v != null)
                {
                    addLink(a, p, (MObject) v, -1);
                }
                else if (old != null)
                {
                    removeLink(a, p, (MObject) old, -1);
                }
            }
            else if (v == null ? old != null : !v.equals(old))
            {
                if (v == null)
                {
                    take(a, p, old, -1);
                    removeFromSubsets(a, p, old);
                }
                else
                {
                    put(a, p, v, -1);
                    addToSupersets(a, p, v);
                }
            }
        }
    }

    /** Links a.p to b, updating the opposite end and containment. */
    void addLink(MObject a, CMOFProperty p, MObject b, int index)
    {
        CMOFProperty q = p.getOpposite();
        if (!multi(p))
        {
            MObject old = (MObject) a.value(p);
            if (old == b)
            {
                return;
            }
            if (old != null)
            {
                removeLink(a, p, old, -1);
            }
        }
        else if (p.isUnique() && a.values(p).contains(b))
        {
            throw new IllegalArgumentException(b + " is already a value of " + p.getName());
        }
        addToSupersets(a, p, b);
        // b stays where a holds it through a superset of p
        boolean held = p.isComposite() && b.m_container == a && subsets(p, b.m_containerProperty);
        if (q != null && !multi(q))
        {
            MObject old = (MObject) b.value(q);
            if (old != null && old != a)
            {
                removeLink(b, q, old, -1);
            }
        }
        if (p.isComposite() && b.m_container != null && !held)
        {
            removeLink(b.m_container, b.m_containerProperty, b, -1);
        }
        if (q != null && q.isComposite() && a.m_container != null
            && !(a.m_container == b && a.m_containerProperty == q))
        {
            removeLink(a.m_container, a.m_containerProperty, a, -1);
        }
        put(a, p, b, index);
        if (q != null && !(multi(q) ? q.isUnique() && b.values(q).contains(a) : b.value(q) == a))
        {
            put(b, q, a, -1);
        }
        if (p.isComposite() && !held)
        {
            setContainer(b, a, p);
        }
        if (q != null && q.isComposite())
        {
            setContainer(a, b, q);
        }
    }

    /** Unlinks b from a.p (at index, or its first occurrence), on both ends. */
    void removeLink(MObject a, CMOFProperty p, MObject b, int index)
    {
        CMOFProperty q = p.getOpposite();
        take(a, p, b, index);
        if (q != null)
        {
            take(b, q, a, -1);
        }
        removeFromSubsets(a, p, b);
        if (p.isComposite() && b.m_container == a && b.m_containerProperty == p)
        {
            // still held through another composite property of a, such as a superset of p
            CMOFProperty other = null;
            for (CMOFProperty r : properties(a.m_type))
            {
                if (r.isComposite() && holds(a, r, b))
                {
                    other = r;
                }
            }
            setContainer(b, other == null ? null : a, other);
        }
        if (q != null && q.isComposite() && a.m_container == b && a.m_containerProperty == q)
        {
            setContainer(a, null, null);
        }
    }

    /** Makes v a value of each non-derived property that p subsets, where it is not yet. */
    private void addToSupersets(MObject a, CMOFProperty p, Object v)
    {
        for (CMOFProperty s : p.getSubsettedProperties())
        {
            if (!s.isDerived() && !holds(a, s, v))
            {
                if (isClass(s))
                {
                    addLink(a, s, (MObject) v, -1);
                }
                else
                {
                    put(a, s, v, -1);
                }
            }
        }
    }

    /** Takes v out of each property of a that subsets p. */
    private void removeFromSubsets(MObject a, CMOFProperty p, Object v)
    {
        for (CMOFProperty s : properties(a.m_type))
        {
            if (!s.isDerived() && s.getSubsettedProperties().contains(p) && holds(a, s, v))
            {
                if (isClass(s))
                {
                    removeLink(a, s, (MObject) v, -1);
                }
                else
                {
                    take(a, s, v, -1);
                }
            }
        }
    }

    private void put(MObject o, CMOFProperty p, Object v, int index)
    {
        if (multi(p))
        {
            List<Object> l = o.values(p);
            l.add(index < 0 ? l.size() : index, v);
        }
        else
        {
            o.load();
            o.m_slots.put(p, v);
        }
        o.changed(p);
        fire(multi(p) ? Kind.ADD : Kind.SET, o, p);
    }

    private void take(MObject o, CMOFProperty p, Object v, int index)
    {
        if (multi(p))
        {
            List<Object> l = o.values(p);
            if (index >= 0)
            {
                l.remove(index);
            }
            else if (!l.remove(v))
            {
                return;
            }
        }
        else if (o.value(p) == v)
        {
            o.m_slots.remove(p);
        }
        else
        {
            return;
        }
        o.changed(p);
        fire(multi(p) ? Kind.REMOVE : Kind.SET, o, p);
    }

    private void setContainer(MObject o, MObject container, CMOFProperty p)
    {
        o.m_container = container;
        o.m_containerProperty = p;
        o.containerChanged();
        if (container == null)
        {
            m_orphans.add(o);
        }
    }

    /** Deletes o and its composite descendants, removing every reference to them. */
    void delete(MObject o)
    {
        for (MObject child : o.children())
        {
            delete(child);
        }
        for (CMOFProperty p : new ArrayList<CMOFProperty>(o.m_slots.keySet()))
        {
            Object v = o.value(p);
            if (isClass(p) && v != null)
            {
                for (Object x : v instanceof List ? new ArrayList<Object>((List<?>) v) : List.of(v))
                {
                    removeLink(o, p, (MObject) x, -1);
                }
            }
        }
        if (o.m_container != null)
        {
            removeLink(o.m_container, o.m_containerProperty, o, -1);
        }
        // references whose property has no opposite end
        for (MObject x : new ArrayList<MObject>(m_objects.values()))
        {
            if (!(x instanceof TObject) || ((TObject) x).m_loaded)
            {
                for (CMOFProperty p : new ArrayList<CMOFProperty>(x.m_slots.keySet()))
                {
                    if (isClass(p) && p.getOpposite() == null)
                    {
                        while (holds(x, p, o))
                        {
                            take(x, p, o, -1);
                        }
                    }
                }
            }
        }
        m_orphans.remove(o);
        forget(o);
        fireInstance(false, o);
    }

    /** Writes the changes of a committing child transaction into this layer and fires events. */
    void apply(TransactionImpl t)
    {
        List<MObject> created = new ArrayList<MObject>();
        for (MObject o : t.m_objects.values())
        {
            if (((TObject) o).m_base == null)
            {
                created.add(newObject(o.m_uuid, o.m_type));
            }
        }
        List<Object[]> changes = new ArrayList<Object[]>();
        for (MObject o : t.m_objects.values())
        {
            TObject c = (TObject) o;
            MObject p = lookup(c.m_uuid);
            if (p == null || !c.m_loaded && !c.m_containerDirty)
            {
                continue;
            }
            p.load();
            for (CMOFProperty prop : c.m_base == null ? c.m_slots.keySet() : c.m_dirty)
            {
                Object v = c.m_slots.get(prop);
                if (v == null)
                {
                    p.m_slots.remove(prop);
                }
                else
                {
                    p.m_slots.put(prop, translate(v));
                }
                p.changed(prop);
                if (c.m_base != null)
                {
                    changes.add(new Object[] { p, prop });
                }
            }
            if (c.m_base == null || c.m_containerDirty)
            {
                p.m_container = c.m_container == null ? null : lookup(c.m_container.m_uuid);
                p.m_containerProperty = c.m_containerProperty;
                p.containerChanged();
            }
        }
        for (String uuid : t.m_deleted)
        {
            MObject p = lookup(uuid);
            if (p != null)
            {
                delete(p);
            }
        }
        for (MObject o : created)
        {
            fireInstance(true, o);
        }
        for (Object[] c : changes)
        {
            MObject o = (MObject) c[0];
            if (m_objects.get(o.m_uuid) == o)
            {
                fire(Kind.CHANGED, o, (CMOFProperty) c[1]);
            }
        }
        applied(created);
    }
}
