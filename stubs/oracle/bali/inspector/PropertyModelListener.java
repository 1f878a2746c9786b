// Stand-in for the host IDE: hears that columns of an inspector model changed.
package oracle.bali.inspector;

/**
 * Registered with {@link PropertyModel#addPropertyModelListener}.
 */
public interface PropertyModelListener {

    /** Host side: the columns named by the event changed. */
    void propertyModelUpdated(PropertyModelUpdateEvent event);
}
