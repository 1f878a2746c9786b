// Replacement for the model repository: a model that keeps the objects of a base facility, e.g. in files.
package oracle.mof.model;

import oracle.mof.cmof.CMOFClass;

/** A model of a base facility: it can take new root objects and is told of every commit. */
public interface FacilityModel extends Model
{
    /** True when new root objects of this class belong to this model. */
    boolean accepts(CMOFClass type);

    /** Takes a new root object created by a commit. */
    void adopt(FacilityObject root);

    /** Called after each top-level commit, once the base facility holds the changes. */
    void committed();
}
