// Replacement for the model repository: event for a created or deleted object.
package oracle.mof.model;

import java.util.EventObject;

/** A creation or deletion; the source is the object. */
public class InstanceEvent extends EventObject
{
    public InstanceEvent(FacilityObject source)
    {
        super(source);
    }
}
