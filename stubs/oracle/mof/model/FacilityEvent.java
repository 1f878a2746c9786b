// Replacement for the model repository: event for the start or stop of a facility.
package oracle.mof.model;

import java.util.EventObject;

/** A facility started or stopped; the source is the facility. */
public class FacilityEvent extends EventObject
{
    private final FacilityEventKind m_kind;

    public FacilityEvent(FacilityEventKind kind, Facility facility)
    {
        super(facility);
        m_kind = kind;
    }

    public FacilityEventKind getKind()
    {
        return m_kind;
    }
}
