// Replacement for the model repository: creates the model a facility gets from a provider.
package oracle.mof.model;

/** Creates a model for a facility. */
public interface ModelProvider
{
    FacilityModel createFacilityModel(Internal<Facility, FacilityObject> facility);
}
