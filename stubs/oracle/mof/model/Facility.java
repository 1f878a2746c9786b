// Replacement for the model repository: a set of model objects that can be read, queried and edited in transactions.
package oracle.mof.model;

import java.awt.datatransfer.DataFlavor;
import java.net.URI;
import java.util.Collection;

import oracle.mof.cmof.MetaModelManager;

/** A set of model objects (a base facility or a transaction) with listeners. */
public interface Facility
{
    /** Flavour for passing a facility in a Transferable. */
    DataFlavor FACILITY_FLAVOR = new DataFlavor(Facility.class, "Facility");

    MetaModelManager getManager();

    /** Opens a child transaction over this facility. */
    Transaction startTransaction();

    /**
     * Finds an object by uuid URI (urn:uuid:...) or by a name URI made by a MOFURICreator.
     * @param load ignored: every model is loaded eagerly
     * @return the object, or null
     */
    FacilityObject findObject(URI uri, boolean load);

    /** The objects that have no container. */
    Collection<? extends FacilityObject> getRoots();

    void addFeatureListener(FeatureListener l);

    void removeFeatureListener(FeatureListener l);

    void addInstanceListener(InstanceListener l);

    void removeInstanceListener(InstanceListener l);

    /** Runs the query against this facility and returns its result. */
    Object execute(Query<?> query);
}
