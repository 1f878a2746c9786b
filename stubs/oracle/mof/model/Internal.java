// Replacement for the model repository: the side of a facility that its models use to fill it.
package oracle.mof.model;

import java.util.Collection;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;

/**
 * What a base facility offers its models: the models, the objects, and silent (event-free)
 * creation and filling of objects when they are loaded from storage.
 */
public interface Internal<F, O>
{
    Collection<Model> getModels();

    F getFacility();

    /** Every object of the facility. */
    Collection<O> getObjects();

    /** The object with this uuid, or null. */
    O getObject(String uuid);

    /** Creates an object without firing events. */
    O createObject(String uuid, CMOFClass type);

    /**
     * Sets (single-valued) or appends (multi-valued) a value without events and without upkeep
     * of the opposite end; a composite property makes the value's container this object.
     */
    void load(O object, CMOFProperty property, Object value);

    /** Clears every value and the container of the object, without events. */
    void clear(O object);

    /** Removes the object, and every reference to it, without events. */
    void remove(O object);

    void fireCreate(O object);

    void fireDelete(O object);

    /** Fires FeatureListener.unknown for every property of the object. */
    void fireUnknown(O object);
}
