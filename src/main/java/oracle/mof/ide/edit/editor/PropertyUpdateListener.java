package oracle.mof.ide.edit.editor;

/**
 * Interface implemented by listeners to <code>PropertyUpdateEvent</code>s.
 */
public interface PropertyUpdateListener
{
    /**
     * Called when the value of a property changes.
     */
    void propertyUpdated(PropertyUpdateEvent event);
}
