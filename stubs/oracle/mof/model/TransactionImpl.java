// Replacement for the model repository: a nested transaction with its own copies of the objects it touches.
package oracle.mof.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.cmof.MetaModelManager;

/** A transaction over a parent layer (the base facility or another transaction). */
final class TransactionImpl extends Layer implements Transaction
{
    final Layer m_parent;
    /** Uuids of parent objects deleted here. */
    final Set<String> m_deleted = new HashSet<String>();

    TransactionImpl(Layer parent)
    {
        m_parent = parent;
    }

    public MetaModelManager getManager()
    {
        return m_parent.getManager();
    }

    @Override
    ProviderFacility base()
    {
        return m_parent.base();
    }

    @Override
    MObject lookup(String uuid)
    {
        MObject o = m_objects.get(uuid);
        if (o == null && !m_deleted.contains(uuid))
        {
            MObject b = m_parent.lookup(uuid);
            if (b != null)
            {
                o = new TObject(this, uuid, b.m_type, b);
                m_objects.put(uuid, o);
                if (b.m_container != null)
                {
                    o.m_container = lookup(b.m_container.m_uuid);
                    o.m_containerProperty = b.m_containerProperty;
                }
            }
        }
        return o;
    }

    @Override
    Collection<MObject> objects()
    {
        List<MObject> result = new ArrayList<MObject>();
        for (MObject p : m_parent.objects())
        {
            MObject o = lookup(p.m_uuid);
            if (o != null)
            {
                result.add(o);
            }
        }
        for (MObject o : m_objects.values())
        {
            if (((TObject) o).m_base == null)
            {
                result.add(o);
            }
        }
        return result;
    }

    @Override
    MObject newObject(String uuid, DynamicClass type)
    {
        MObject o = new TObject(this, uuid, type, null);
        m_objects.put(uuid, o);
        return o;
    }

    @Override
    void forget(MObject o)
    {
        m_objects.remove(o.m_uuid);
        if (((TObject) o).m_base != null)
        {
            m_deleted.add(o.m_uuid);
        }
    }

    public TransactionObject createInstance(CMOFClass type)
    {
        if (type.isAbstract())
        {
            throw new IllegalArgumentException("Cannot create an instance of the abstract class " + type.getName());
        }
        DynamicClass dc = type instanceof DynamicClass
            ? (DynamicClass) type : getManager().getDynamicClass(new CMOFClass[] { type });
        MObject o = newObject("urn:uuid:" + UUID.randomUUID(), dc);
        fireInstance(true, o);
        return (TransactionObject) o;
    }

    public TransactionObject getTransactionObject(FacilityObject object)
    {
        if (object == null)
        {
            return null;
        }
        MObject m = (MObject) object;
        return (TransactionObject) (m.m_layer == this ? m : lookup(m.m_uuid));
    }

    public void commit() throws ValidationException
    {
        List<FacilityObject> changed = new ArrayList<FacilityObject>();
        for (MObject o : m_objects.values())
        {
            TObject t = (TObject) o;
            boolean orphan = t.m_container == null && m_orphans.contains(t);
            if ((t.m_base == null || !t.m_dirty.isEmpty()) && !orphan)
            {
                changed.add(t);
            }
        }
        if (m_parent instanceof ProviderFacility)
        {
            ((ProviderFacility) m_parent).validate(changed);
        }
        else if (base().m_constraints != null)
        {
            // A nested commit checks the bounds of the objects it created and of the properties it
            // changed; the rest is checked by the top-level commit.
            for (FacilityObject o : changed)
            {
                TObject t = (TObject) o;
                base().m_constraints.checkBounds(t, t.m_base == null ? null : t.m_dirty);
            }
        }
        for (MObject o : new ArrayList<MObject>(m_orphans))
        {
            if (o.m_container == null && m_objects.get(o.m_uuid) == o)
            {
                delete(o);
            }
        }
        m_orphans.clear();
        m_parent.apply(this);
        close();
    }

    public void rollback()
    {
        close();
    }

    private void close()
    {
        m_objects.clear();
        m_deleted.clear();
        m_orphans.clear();
    }
}
