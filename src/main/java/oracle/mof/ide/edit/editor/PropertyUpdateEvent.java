package oracle.mof.ide.edit.editor;

import oracle.mof.cmof.CMOFProperty;

/**
 * Instances of <code>PropertyUpdateEvent</code> represent changes to a property
 * value.
 */
public class PropertyUpdateEvent extends EditorEvent
{
    private boolean m_isValueChange;
    private CMOFProperty m_prop;

    public PropertyUpdateEvent(ElementEditor editor,
                               CMOFProperty prop,
                               boolean isValueChange)
    {
        super(editor);
        m_prop = prop;
        // True marks a value change, and false marks an enablement change. There is no third kind.
        m_isValueChange = isValueChange;
    }


    /**
     * Returns true if the property value has changed.
     */
    public boolean isValueChange()
    {
        return m_isValueChange;
    }


    /**
     * Returns true if the property is now enabled or disabled.
     */
    public boolean isEnablementChange()
    {
        // Every event that is not a value change counts as an enablement change.
        return !m_isValueChange;
    }


    /**
     * Get the property whose value has changed.
     */
    public CMOFProperty getChangedProperty()
    {
        return m_prop;
    }
}
