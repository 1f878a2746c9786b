/*
 * Reports a validation failure with an optional help id and a required ControlAction that doAction
 * runs.
 */
package oracle.mof.ide.edit.control;

public class ControlValidationException extends Exception
{
    public ControlValidationException(String message, Throwable cause, String helpId, ControlAction action)
    {
        super(message, cause);
        
        if (action == null)
            throw new IllegalArgumentException("action must not be null");
        
        m_helpId = helpId;
        m_action = action;
    }
    
    public String getHelpId()
    {
        return m_helpId;
    }
    
    public void previousAction(ControlAction previous)
    {
        // The new action goes first: after previousAction(a) on action b, doAction runs a then b;
        // a null previous throws.
        m_action = new CompositeControlAction(previous, m_action);
    }
    
    public void doAction()
    {
        m_action.doIt();
    }
    
    private String m_helpId;
    private ControlAction m_action;
}
