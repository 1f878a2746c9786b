/*
 * Wraps one facility object as a Transferable offering the single flavor
 * FacilityObject.FACILITY_OBJECT_FLAVOR; when the object is null, no flavor is offered and no data
 * can be read.
 */
package oracle.mof.ide.browse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import oracle.mof.model.FacilityObject;

public class FacilityObjectBrowseTransferable implements Transferable
{
	protected static final DataFlavor[] NO_FLAVORS = new DataFlavor[0];
	/**
	 * Shared with FacilityObjectBrowseTransferableFactory.getFactoryFlavors, so both hand out this
	 * same array.
	 */
	static final DataFlavor[] FLAVORS = { FacilityObject.FACILITY_OBJECT_FLAVOR };
	
	private final FacilityObject _fo;
	
	public FacilityObjectBrowseTransferable(FacilityObject fo)
	{
		_fo = fo;
	}

	public Object getTransferData(DataFlavor flavor)
	                       throws UnsupportedFlavorException, IOException
	{
		// Any other flavor, or a null object, ends in UnsupportedFlavorException.
		if (isTransferable() && FacilityObject.FACILITY_OBJECT_FLAVOR.equals(flavor))
		{
			return getFacilityObject();
		}
		throw new UnsupportedFlavorException(flavor);
	}

	public DataFlavor[] getTransferDataFlavors()
	{
		return (isTransferable()) ? FLAVORS : NO_FLAVORS;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		return isTransferable() && FacilityObject.FACILITY_OBJECT_FLAVOR.equals(flavor);
	}

	protected boolean isTransferable()
	{
		return getFacilityObject() != null;
	}

	protected FacilityObject getFacilityObject()
	{
		return _fo;
	}
}
