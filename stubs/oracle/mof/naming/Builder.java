// Replacement for the model repository: builds the display name of an object.
package oracle.mof.naming;

import oracle.mof.model.FacilityObject;

/** Builds a name for an object. */
public interface Builder
{
    String getName(FacilityObject object);
}
