/*
 * Creates a new FacilityObjectBrowseTransferable for each object, and reports the single facility
 * object flavor those transferables offer.
 */
package oracle.mof.ide.browse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import oracle.mof.model.FacilityObject;

public class FacilityObjectBrowseTransferableFactory implements BrowseTransferableFactory
{
    public Transferable createTransferable(FacilityObject fo)
    {
        return new FacilityObjectBrowseTransferable(fo);
    }

    public DataFlavor[] getFactoryFlavors()
    {
        return FacilityObjectBrowseTransferable.FLAVORS;
    }
}
