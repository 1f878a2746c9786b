/*
 * Registry that controls use to register savers, validators and context handlers.
 */
package oracle.mof.ide.edit.control;

public interface Controller 
{
    public void addSaver(Saver saver);
    public void addValidator(Validator validator);
    public void addContextHandler(ContextHandler contextHandler);
}
