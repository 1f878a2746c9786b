/*
 * Moves keyboard focus to a control's UI component when run; the inherited public constructor
 * makes hasAction true.
 */
package oracle.mof.ide.edit.control;

public class ControlFocuserAction extends DefaultControlAction
{
    public ControlFocuserAction(Control control)
    {
        if (control == null)
            throw new IllegalArgumentException("Control must not be null");
            
        m_control = control;
    }
    
    public void doIt()
    {
        m_control.getUIComponent().requestFocus();        
    }
    private Control m_control;
}
