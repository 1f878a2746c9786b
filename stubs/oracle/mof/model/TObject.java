// Replacement for the model repository: an object of a transaction, a lazy copy of its parent layer's object.
package oracle.mof.model;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.DynamicClass;

/** An editable object of a transaction; copies the slots of its base on first use. */
final class TObject extends MObject implements TransactionObject
{
    final MObject m_base;
    boolean m_loaded;
    final Set<CMOFProperty> m_dirty = new HashSet<CMOFProperty>();
    boolean m_containerDirty;

    TObject(Layer layer, String uuid, DynamicClass type, MObject base)
    {
        super(layer, uuid, type);
        m_base = base;
        m_loaded = base == null;
    }

    @Override
    void load()
    {
        if (!m_loaded)
        {
            m_loaded = true;
            m_base.load();
            for (Map.Entry<CMOFProperty, Object> e : m_base.m_slots.entrySet())
            {
                Object v = m_layer.translate(e.getValue());
                if (v != null)
                {
                    m_slots.put(e.getKey(), v);
                }
            }
        }
    }

    @Override
    void changed(CMOFProperty p)
    {
        m_dirty.add(p);
    }

    @Override
    void containerChanged()
    {
        m_containerDirty = true;
    }

    public void set(CMOFProperty property, Object value)
    {
        m_layer.set(this, property, value);
    }

    public FacilityObject getBaseObject()
    {
        // An object created here has a base once its transaction has committed it
        return m_base != null ? m_base : ((TransactionImpl) m_layer).m_parent.lookup(m_uuid);
    }

    public void delete()
    {
        m_layer.delete(this);
    }
}
