package oracle.mof.ide.edit.field;

import java.awt.Component;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.ide.edit.editor.ElementEvent;
import oracle.mof.ide.edit.editor.ElementListener;
import oracle.mof.ide.edit.editor.PropertyUpdateEvent;
import oracle.mof.ide.edit.editor.PropertyUpdateListener;

/**
 * An EnablementHandler to provide the enablement of a component.  This will
 * listen for updates of it's corresponding property and update it's enablement
 * status accordingly.
 */
public class EnablementHandler implements PropertyUpdateListener, ElementListener
{
    /** The component to ensure the enabled status is fresh for */
    protected final Component       m_component;
    protected final CMOFProperty    m_property;

    /**
     * Construct a new EnablementHandler.
     *
     * @param  editor     the ElementEditor to listen to
     * @param  property   the field's property
     * @param  component  the component to configure enablement state for
     */
    public EnablementHandler( ElementEditor editor,
                              final CMOFProperty property,
                              final Component component )
    {
        if( editor == null )
        {
            throw new IllegalArgumentException("Missing editor");
        }
        if( property == null )
        {
            throw new IllegalArgumentException("Missing property");
        }
        if( component == null )
        {
            throw new IllegalArgumentException( "Missing component" );
        }

        m_component = component;
        m_property = property;

        // Listens both to the property and to element changes. The state is also set at once, so
        // the component is right before any event arrives.
        editor.addPropertyUpdateListener( property,
                                          this );
        editor.addElementListener( this );
        setEnablement( editor );
    }

    /**
     * ElementEditor callback for property update.
     */
    public void propertyUpdated( PropertyUpdateEvent pue )
    {
        // Updates that change only the value are ignored. Enablement is recomputed for the other
        // kinds.
        if( pue.isValueChange() == false )
        {
            setEnablement( pue.getEditor() );
        }
    }

    /**
     * ElementEditor callback for element changes.
     */
    public void elementChanged( ElementEvent e )
    {
        // A new current element can change whether the property is enabled.
        setEnablement( e.getEditor() );
    }

    /**
     * Set the enablement state of the component.
     *
     * @param editor the ElementEditor that indicates if the field is
     * editable
     */
    protected void setEnablement( final ElementEditor editor )
    {
        // Uses the editor passed in, so it follows whichever editor raised the event.
        m_component.setEnabled( editor.isPropertyEnabled(m_property) );
    }
}
