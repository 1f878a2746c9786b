// Replacement for the model repository: kinds of facility life-cycle events.
package oracle.mof.model;

/** The life-cycle events of a facility. */
public enum FacilityEventKind
{
    START, STOP
}
