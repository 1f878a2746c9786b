// Replacement for the model repository: a constraint violated at commit.
package oracle.mof.model;

import oracle.mof.cmof.CMOFProperty;

/** A constraint that failed at commit, naming the object and property at fault. */
public class ValidationException extends Exception
{
    private final FacilityObject m_object;
    private final CMOFProperty m_property;

    public ValidationException(String message, FacilityObject object, CMOFProperty property)
    {
        super(message);
        m_object = object;
        m_property = property;
    }

    public FacilityObject getTriggerObject()
    {
        return m_object;
    }

    public CMOFProperty getTriggerProperty()
    {
        return m_property;
    }
}
