// Stand-in for the host IDE: the rows and columns of data that the property inspector shows.
package oracle.bali.inspector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One row per property; each cell is addressed by a column id (a COLUMN_* object) or by its index
 * in {@link #getColumnMapping()}. A cell the model does not hold reads as {@link #DOES_NOT_EXIST}.
 */
public abstract class PropertyModel {

    public static final Object COLUMN_ID = new Id("COLUMN_ID");
    public static final Object COLUMN_VALUE = new Id("COLUMN_VALUE");
    public static final Object COLUMN_DISPLAY_VALUE = new Id("COLUMN_DISPLAY_VALUE");
    public static final Object COLUMN_GROUP = new Id("COLUMN_GROUP");
    public static final Object COLUMN_DISPLAY_NAME = new Id("COLUMN_DISPLAY_NAME");
    public static final Object COLUMN_DESCRIPTION = new Id("COLUMN_DESCRIPTION");
    public static final Object COLUMN_EDITOR_FACTORY_2 = new Id("COLUMN_EDITOR_FACTORY_2");
    public static final Object COLUMN_IS_READABLE = new Id("COLUMN_IS_READABLE");
    public static final Object COLUMN_IS_WRITABLE = new Id("COLUMN_IS_WRITABLE");
    public static final Object COLUMN_IS_DRILLABLE = new Id("COLUMN_IS_DRILLABLE");
    public static final Object COLUMN_IS_EXPERT = new Id("COLUMN_IS_EXPERT");
    public static final Object COLUMN_IS_HIDDEN = new Id("COLUMN_IS_HIDDEN");
    public static final Object COLUMN_ACTIONS = new Id("COLUMN_ACTIONS");

    /** The value of a cell the model does not hold. */
    public static final Object DOES_NOT_EXIST = new Id("DOES_NOT_EXIST");

    private final List<PropertyModelListener> _listeners = new CopyOnWriteArrayList<>();

    public PropertyModel() {
    }

    /** The column ids this model holds, in column order. */
    public abstract Object[] getColumnMapping();

    public abstract int getRowCount();

    /** The cell of a column id, or {@link #DOES_NOT_EXIST}. */
    public abstract Object getData(Object columnID, int rowIndex);

    /** A name for the inspected object (null by default). */
    public String getTargetDisplayName() {
        return null;
    }

    /** Asked when the values may have changed; nothing by default. */
    public void invalidateValueData() {
    }

    public Object getValueAt(int row, int column) {
        return getData(getColumnMapping()[column], row);
    }

    /** Stores a cell; the default model is read-only. */
    public void setValueAt(Object data, int row, int column) {
        throw new UnsupportedOperationException("read-only property model");
    }

    public void addPropertyModelListener(PropertyModelListener l) {
        _listeners.add(l);
    }

    public void removePropertyModelListener(PropertyModelListener l) {
        _listeners.remove(l);
    }

    protected void firePropertyModelUpdate(PropertyModelUpdateEvent e) {
        for (PropertyModelListener l : _listeners) {
            l.propertyModelUpdated(e);
        }
    }

    /** A column id, named for debugging. */
    private static final class Id {

        private final String _name;

        Id(String name) {
            _name = name;
        }

        public String toString() {
            return _name;
        }
    }
}
