// Replacement for the model repository: a nested unit of change over a facility.
package oracle.mof.model;

import oracle.mof.cmof.CMOFClass;

/** A transaction: its own objects, committed into or rolled back from its parent facility. */
public interface Transaction extends Facility
{
    /** Creates a new root object of a non-abstract class. */
    TransactionObject createInstance(CMOFClass type);

    /** The object of this transaction standing for an object of the parent (or an outer layer). */
    TransactionObject getTransactionObject(FacilityObject object);

    /** Validates, then writes the changes into the parent; a failure leaves the transaction open. */
    void commit() throws ValidationException;

    /** Discards the changes. */
    void rollback();
}
