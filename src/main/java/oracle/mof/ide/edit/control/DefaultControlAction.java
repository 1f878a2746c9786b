/*
 * Base ControlAction whose doIt does nothing. The package-private constructor allows hasAction
 * false, used for ControlAction.NULL, while the public one sets true.
 */
package oracle.mof.ide.edit.control;

public class DefaultControlAction implements ControlAction
{
    DefaultControlAction(boolean hasAction)
    {
        m_hasAction = hasAction;
    }
    
    public DefaultControlAction()
    {
        this(true);
    }

    public final boolean hasAction()
    {
        return m_hasAction;
    }

    public void doIt()
    {
        
    }
    
    private final boolean m_hasAction;
}
