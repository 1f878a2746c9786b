/*
 * Offers a ControlAction for a context; an action whose hasAction is false means the handler
 * declined.
 */
package oracle.mof.ide.edit.control;

public interface ContextHandler 
{
    public ControlAction canHandle(Object context);
}
