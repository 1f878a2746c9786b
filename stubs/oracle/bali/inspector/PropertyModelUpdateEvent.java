// Stand-in for the host IDE: names the columns of an inspector model that changed.
package oracle.bali.inspector;

/**
 * The changed column ids (the PropertyModel COLUMN_* objects).
 */
public class PropertyModelUpdateEvent {

    private final Object[] _columns;

    public PropertyModelUpdateEvent(Object[] columns) {
        _columns = columns;
    }

    /** Host side: the changed column ids. */
    public Object[] getColumns() {
        return _columns.clone();
    }
}
