// Replacement for the model repository: listener for facility life-cycle events.
package oracle.mof.model;

/** Receives facility events fired by a FacilityManager. */
public interface FacilityListener
{
    void facilityEvent(FacilityEvent event);
}
