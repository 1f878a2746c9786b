/*
 * A list node for one enumeration value, shown by the value's text, that offers only its own data
 * flavor for transfer.
 */
package oracle.mof.ide.edit.field;

import java.awt.datatransfer.DataFlavor;

import oracle.mof.cmof.CMOFEnumeration;

public class EnumerationAssociatedListNode extends DatatypeAssociatedListNode
{
  public static final DataFlavor FLAVOR = new DataFlavor( EnumerationAssociatedListNode.class,
                                                          "Enumeration type" );
                                                          
  private static final DataFlavor[] SUPPORTED_FLAVORS = new DataFlavor[]{ FLAVOR };
                                                          
  public EnumerationAssociatedListNode( Object value, 
                                        CMOFEnumeration e )
  {
    // The enumeration argument is unused. The value must not be null, because its toString
    // supplies the display text.
    super( value, value.toString(), null );
  }
  
  public DataFlavor[] getTransferDataFlavors()
  {
      return SUPPORTED_FLAVORS;
  }

  /**
   * Accepts only this class's FLAVOR, which matches getTransferDataFlavors.
   */
  public boolean isDataFlavorSupported( DataFlavor flavor )
  {
      return FLAVOR.equals( flavor );
  }
                                                         
}
