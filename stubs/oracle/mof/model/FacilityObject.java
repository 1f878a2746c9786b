// Replacement for the model repository: one model object as seen through a facility.
package oracle.mof.model;

import java.awt.datatransfer.DataFlavor;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.PropertyConstant;

/** A model object of one facility; the same element always gives the same Java object. */
public interface FacilityObject
{
    /** Flavour for passing an object in a Transferable. */
    DataFlavor FACILITY_OBJECT_FLAVOR = new DataFlavor(FacilityObject.class, "FacilityObject");

    /** The value: single-valued a value or null, multi-valued a live ListSet. */
    Object get(CMOFProperty property);

    /** The value of a reflective property (MOFObject.UUID, META_CLASS, CONTAINER, CONTAINED). */
    Object get(PropertyConstant<?> property);

    Facility getFacility();
}
