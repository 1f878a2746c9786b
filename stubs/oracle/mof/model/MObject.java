// Replacement for the model repository: one object of a facility layer, with its slots and container.
package oracle.mof.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.cmof.PropertyConstant;

/** An object of a base facility; transactions use the subclass {@link TObject}. */
class MObject implements FacilityObject
{
    final Layer m_layer;
    final String m_uuid;
    final DynamicClass m_type;
    /** Single-valued: the value; multi-valued: an ArrayList. */
    final Map<CMOFProperty, Object> m_slots = new HashMap<CMOFProperty, Object>();
    MObject m_container;
    /** The composite property of the container that holds this object. */
    CMOFProperty m_containerProperty;

    MObject(Layer layer, String uuid, DynamicClass type)
    {
        m_layer = layer;
        m_uuid = uuid;
        m_type = type;
    }

    /** Makes the slots available (a transaction object copies its base's on first use). */
    void load()
    {
    }

    /** Records a change of a slot. */
    void changed(CMOFProperty p)
    {
    }

    /** Records a change of the container. */
    void containerChanged()
    {
    }

    Object value(CMOFProperty p)
    {
        load();
        return m_slots.get(p);
    }

    @SuppressWarnings("unchecked")
    List<Object> values(CMOFProperty p)
    {
        load();
        return (List<Object>) m_slots.computeIfAbsent(p, k -> new ArrayList<Object>());
    }

    /** The objects held by composite properties, in property order, each once. */
    List<MObject> children()
    {
        List<MObject> result = new ArrayList<MObject>();
        for (CMOFProperty p : Layer.properties(m_type))
        {
            if (p.isComposite())
            {
                Object v = value(p);
                for (Object o : v instanceof List ? (List<?>) v : v == null ? List.of() : List.of(v))
                {
                    if (((MObject) o).m_container == this && !result.contains(o))
                    {
                        result.add((MObject) o);
                    }
                }
            }
        }
        return result;
    }

    public Object get(CMOFProperty p)
    {
        switch (m_layer.base().builtin(p))
        {
            case 0:
                return m_uuid;
            case 1:
                return m_type;
            case 2:
                return m_container;
            case 3:
                return new Fixed<FacilityObject>(children());
            default:
                return Layer.multi(p) ? new ValueList(this, p) : value(p);
        }
    }

    public Object get(PropertyConstant<?> p)
    {
        return get((CMOFProperty) m_layer.getManager().getElement(p));
    }

    public Facility getFacility()
    {
        return m_layer;
    }

    @Override
    public String toString()
    {
        CMOFClass c = m_type.getSuperClasses().iterator().next();
        return c.getName() + " " + m_uuid;
    }

    /** A detached, modifiable list (the CONTAINED value). */
    static class Fixed<E> extends ArrayList<E> implements ListSet<E>
    {
        Fixed(Collection<? extends E> c)
        {
            super(c);
        }
    }
}
