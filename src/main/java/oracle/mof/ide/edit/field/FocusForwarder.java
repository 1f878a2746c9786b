package oracle.mof.ide.edit.field;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * A FocusForwarder forwards focus gained by one component to another
 */
public class FocusForwarder extends FocusAdapter
{
    private Component m_component;

    public FocusForwarder( Component component )
    {
        m_component = component;
    }

    /**
     * Focus arriving on the listened component is passed on to the target, such as a combo box's
     * editor component.
     */
    public void focusGained( FocusEvent e )
    {
        m_component.requestFocus();
    }
}
