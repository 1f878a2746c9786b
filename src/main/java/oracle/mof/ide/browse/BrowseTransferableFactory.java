/*
 * Builds Transferable wrappers for facility objects and reports the data flavors those wrappers
 * offer.
 */
package oracle.mof.ide.browse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import oracle.mof.model.FacilityObject;

public interface BrowseTransferableFactory
{
    Transferable createTransferable(FacilityObject fo);
    DataFlavor[] getFactoryFlavors();
}
