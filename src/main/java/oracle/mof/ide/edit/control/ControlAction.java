/*
 * An action run on request; NULL reports hasAction false and does nothing.
 */
package oracle.mof.ide.edit.control;

public interface ControlAction
{
    public static final ControlAction NULL = new DefaultControlAction(false);
    
    public boolean hasAction();
    public void doIt();
}
