// Replacement for the model repository: an editable model object of a transaction.
package oracle.mof.model;

import oracle.mof.cmof.CMOFProperty;

/** An object of a transaction; changes stay in the transaction until commit. */
public interface TransactionObject extends FacilityObject
{
    /** Sets a single value (null clears) or, for a multi-valued property, replaces the list with a Collection. */
    void set(CMOFProperty property, Object value);

    /** The same element in the parent facility, or null if created in this transaction. */
    FacilityObject getBaseObject();

    /** Deletes this object and its composite descendants, removing every reference to them. */
    void delete();
}
