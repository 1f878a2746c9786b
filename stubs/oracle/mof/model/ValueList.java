// Replacement for the model repository: the live list of a multi-valued property of one object.
package oracle.mof.model;

import java.util.AbstractList;

import oracle.mof.cmof.CMOFProperty;

/** A live view of one multi-valued slot; changes go through the layer (read-only on base objects). */
final class ValueList extends AbstractList<Object> implements ListSet<Object>
{
    private final MObject m_owner;
    private final CMOFProperty m_property;

    ValueList(MObject owner, CMOFProperty property)
    {
        m_owner = owner;
        m_property = property;
    }

    @Override
    public Object get(int index)
    {
        return m_owner.values(m_property).get(index);
    }

    @Override
    public int size()
    {
        return m_owner.values(m_property).size();
    }

    @Override
    public void add(int index, Object value)
    {
        m_owner.m_layer.insert(m_owner, m_property, value, index);
    }

    @Override
    public Object remove(int index)
    {
        Object old = get(index);
        m_owner.m_layer.removeAt(m_owner, m_property, index);
        return old;
    }

    @Override
    public Object set(int index, Object value)
    {
        Object old = remove(index);
        add(index, value);
        return old;
    }
}
