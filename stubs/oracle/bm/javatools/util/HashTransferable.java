// Stand-in for the host IDE: a Transferable backed by a map from flavor to data.
package oracle.bm.javatools.util;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Offers exactly the flavors added with {@link #addData}, in the order they were added.
 */
public class HashTransferable implements Transferable {

    private final Map<DataFlavor, Object> _data = new LinkedHashMap<>();

    public HashTransferable() {
    }

    /** Adds (or replaces) the data for a flavor. */
    public void addData(DataFlavor flavor, Object data) {
        _data.put(flavor, data);
    }

    public DataFlavor[] getTransferDataFlavors() {
        return _data.keySet().toArray(new DataFlavor[0]);
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return _data.containsKey(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!_data.containsKey(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return _data.get(flavor);
    }
}
