// Replacement for the model repository: listener for changes of property values.
package oracle.mof.model;

/** Receives changes of property values, fired synchronously. */
public interface FeatureListener
{
    /** An element was added to a multi-valued property. */
    void add(FeatureEvent event);

    /** A list was reordered or replaced, or a commit propagated the change. */
    void changed(FeatureEvent event);

    /** An element was removed from a multi-valued property. */
    void remove(FeatureEvent event);

    /** A single-valued property was set. */
    void set(FeatureEvent event);

    /** The value may have changed in any way (after a reload). */
    void unknown(FeatureEvent event);
}
