/*
 * Collects savers, validators and context handlers, and acts as one of each by delegating to them.
 * Every list is walked from last-added to first, so later registrations run first.
 */
package oracle.mof.ide.edit.control;

import java.util.ArrayList;

public class DefaultController implements Controller, Saver, Validator, ContextHandler
{
    public DefaultController()
    {
    }

    public void addSaver(Saver saver)
    {
        addToList(m_savers, saver);        
    }

    public void addValidator(Validator validator)
    {
        addToList(m_validators, validator);
    }

    public void addContextHandler(ContextHandler contextHandler)
    {
        addToList(m_contextHandlers, contextHandler);
    }

    public void save()
    {
        for( int i = m_savers.size() - 1; i >= 0; i-- )
            ((Saver)m_savers.get(i)).save();
    }

    public void validate() throws ControlValidationException
    {
        // The first validator that throws ends the loop, so validators registered earlier are
        // skipped.
        for( int i = m_validators.size() - 1; i >= 0; i-- )
            ((Validator)m_validators.get(i)).validate(); // ControlValidationException
    }

    public ControlAction canHandle(Object context)
    {
        for( int i = m_contextHandlers.size() - 1; i >= 0; i-- )
        {
            ContextHandler handler = (ContextHandler)m_contextHandlers.get(i);
            ControlAction action = handler.canHandle(context);

            // The newest handler whose action reports hasAction true wins. If none does, or the
            // list is empty, ControlAction.NULL is returned.
            if( action.hasAction() )
                return action;
        }

        return ControlAction.NULL;
    }
    
    private void addToList(ArrayList list, Object item)
    {
        if( item == null )
            throw new IllegalArgumentException("List cannot contain null items");
        
        // Duplicates, judged by equals, are ignored, so an item registered twice still runs once;
        // null throws.
        if( ! list.contains(item) )
            list.add(item);
    }
    
    public ArrayList m_savers = new ArrayList();
    public ArrayList m_validators = new ArrayList();
    public ArrayList m_contextHandlers = new ArrayList();
}
