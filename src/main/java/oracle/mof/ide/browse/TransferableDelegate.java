/*
 * Transferable that forwards every call to a Transferable the factory builds from the subclass's
 * facility object. While there is no object, it offers no flavors, supports none and throws
 * UnsupportedFlavorException on any read.
 */
package oracle.mof.ide.browse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import oracle.mof.model.FacilityObject;

public abstract class TransferableDelegate implements Transferable {

    protected static final DataFlavor[]  NO_FLAVORS = new DataFlavor[0];

    private final BrowseTransferableFactory _factory;

    /**
     * Built on first use and cached, so later changes to the facility object do not replace it.
     */
    private Transferable _delegateTransferable = null;

    public TransferableDelegate (BrowseTransferableFactory factory) {
        _factory = factory;
    }

    public final DataFlavor[] getTransferDataFlavors() {
        if (isTransferable()) {
            return getTransferable().getTransferDataFlavors();
        } else {
            return NO_FLAVORS;
        }
    }

    public final boolean isDataFlavorSupported(DataFlavor flavor) {
        return isTransferable() && getTransferable().isDataFlavorSupported(flavor);
    }

    public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (isTransferable()) {
            return getTransferable().getTransferData(flavor);
        } else {
            throw new UnsupportedFlavorException(flavor);
        }
    }

    protected final BrowseTransferableFactory getBrowseTransferableFactory() {
        return _factory;
    }

    /**
     * Protected and non-final, so a subclass can narrow when data is offered; all three
     * Transferable methods check this first.
     */
    protected boolean isTransferable() {
        return getFacilityObject() != null;
    }

    protected abstract FacilityObject getFacilityObject();

    /**
     * Synchronized so that concurrent first calls create only one delegate from the factory.
     */
    private synchronized Transferable getTransferable() {
        if (_delegateTransferable == null) {
            _delegateTransferable = _factory.createTransferable(getFacilityObject());
        }
        return _delegateTransferable;
    }

}
