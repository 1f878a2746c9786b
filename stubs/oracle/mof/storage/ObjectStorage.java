// Replacement for the model repository: the stored form of one top-level object of a model file.
package oracle.mof.storage;

import oracle.mof.cmof.PropertyConstant;

/** A top-level object record as stored in a file. */
public interface ObjectStorage
{
    /** The stored value; for MOFObject.UUID the uuid string ("urn:uuid:..."). */
    Object get(PropertyConstant<?> property);
}
