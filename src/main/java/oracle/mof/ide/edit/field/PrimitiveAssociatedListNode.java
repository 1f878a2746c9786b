/*
 * Wraps a primitive value as an associated-list node whose text is the value's toString, and
 * offers a single transfer flavour, so drag-and-drop accepts only that flavour.
 */
package oracle.mof.ide.edit.field;

import java.awt.datatransfer.DataFlavor;

import oracle.mof.cmof.CMOFPrimitiveType;

/**
 * Represents a node in an associated list that contains a
 * primitive value.
 */
public class PrimitiveAssociatedListNode extends DatatypeAssociatedListNode {

    /**
     * The flavour's representation class is this node class.
     */
    public final static DataFlavor FLAVOR = new DataFlavor(PrimitiveAssociatedListNode.class, "Primitive type");
    private final static DataFlavor[] SUPPORTED_FLAVORS = new DataFlavor[] { FLAVOR };

    public PrimitiveAssociatedListNode(Object value, CMOFPrimitiveType type) {
        // value must be non-null, because toString is called on it here.
        super(value, value.toString(), null);
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return SUPPORTED_FLAVORS;
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // Any flavour other than FLAVOR is reported as unsupported.
        return FLAVOR.equals(flavor);
    }

}
