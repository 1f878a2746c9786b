/*
 * Chains two ControlActions so that doIt runs the first and then the second. Both must be
 * non-null, and the implicit super() call makes hasAction true.
 */
package oracle.mof.ide.edit.control;

public class CompositeControlAction extends DefaultControlAction
{
    public CompositeControlAction(ControlAction firstAction, ControlAction secondAction)
    {
        if (firstAction == null || secondAction == null)
            throw new IllegalArgumentException("Missing action");
            
        m_firstAction = firstAction;
        m_secondAction = secondAction;
    }

    public void doIt()
    {
        m_firstAction.doIt();
        m_secondAction.doIt();
    }

    private ControlAction m_firstAction;
    private ControlAction m_secondAction;
}
