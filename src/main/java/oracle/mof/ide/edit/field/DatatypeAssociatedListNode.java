/*
 * Wraps a value together with display text and an icon as a list entry that can also be handed
 * over as data under a single datatype flavor. getTransferData asks isDataFlavorSupported first
 * and then returns the wrapped value, and toString returns the display text.
 */
package oracle.mof.ide.edit.field;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.Icon;

public class DatatypeAssociatedListNode
  implements AssociatedListNode
{
  public static final DataFlavor DATATYPE_FLAVOR =
    new DataFlavor(DatatypeAssociatedListNode.class, "Datatype");

  /**
   * getTransferDataFlavors returns this one shared array as it is, so every caller gets the same
   * instance.
   */
  private static final DataFlavor[] SUPPORTED_FLAVORS =
    new DataFlavor[] { DATATYPE_FLAVOR };

  public DatatypeAssociatedListNode(Object value, String text, Icon icon)
  {
    _icon = icon;
    _text = text;
    _value = value;
  }

  public Icon getIcon()
  {
    return _icon;
  }

  public String getText()
  {
    return _text;
  }

  public Object getTransferData(DataFlavor flavor)
   throws UnsupportedFlavorException, IOException
  {
    // Any other flavor, including null, fails the equals check and is refused with
    // UnsupportedFlavorException.
    if (isDataFlavorSupported(flavor))
      return getValue();
    else
      throw new UnsupportedFlavorException(flavor);
  }

  public DataFlavor[] getTransferDataFlavors()
  {
    return SUPPORTED_FLAVORS;
  }

  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    return DATATYPE_FLAVOR.equals(flavor);
  }

   public String toString()
  {
    return _text;
  }
  
  public Object getValue()
  {
    return _value;
  }

  private final Icon _icon;
  private final String _text;
  private final Object _value;
}
