package example.library;

import oracle.mof.model.FacilityEvent;
import oracle.mof.model.FacilityListener;

/**
 * The example client's facility listener: prints each facility event it gets.
 */
public class PrintingFacilityListener implements FacilityListener {
    public void facilityEvent(FacilityEvent event) {
        System.out.println("facility event: " + event.getKind());
    }
}
