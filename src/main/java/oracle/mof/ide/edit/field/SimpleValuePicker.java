package oracle.mof.ide.edit.field;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.Icon;

import oracle.bm.browse.util.IconNode;

/**
 * The value picker class that can handle a list of Java object values.
 * The selectable values are given as a list, and may be strings or
 * other object values.
 */
public class SimpleValuePicker
  extends AbstractListPicker 
{
  /** 
   * This data flavor expresses the transferring of the plain object
   * values held by this picker.
   */
  public final static DataFlavor PRIMITIVE_OBJECT_FLAVOR = new DataFlavor(Object.class,"Primitive Object identifier");

  private final Comparator _comparator;

  /**
   * Sorts a copy. Elements the comparator cannot compare make Collections.sort throw.
   */
  private static List asSortedList(List values, Comparator comparator)
  {
    ArrayList l = new ArrayList(values);
    Collections.sort(l, comparator);
    
    return l;
  }
  
  @SuppressWarnings("unchecked")
  private static DefaultListModel asModel(List values) 
  {
    DefaultListModel model = new DefaultListModel();
    for (Object value : values) 
    {
      model.addElement(new SimpleIconNode(value));
    }
    
    return model;
  }

  /**
   * Creates a new list picker using the given values.
   * @param values The selectable values.
   */
  public SimpleValuePicker(List values)
  {
    this(values, null);
  }

  /**
   * Creates a new list picker using the given values.
   * @param values The selectable values.
   * @param comparator The comparator to sort the values by, may be <code>null</code>.
   */
  public SimpleValuePicker(List values, Comparator comparator)
  {
    // With a comparator, the values are sorted into a copy, so the caller's list is left
    // unchanged. Without one, they are shown in the given order.
    super(asModel(comparator != null ? asSortedList(values, comparator) : values));
    _comparator = comparator;
  }

  /**
   * Adds the transferred values and leaves exactly those new items selected. Selection events are
   * batched while adjusting, and the flag is reset in finally even on a runtime error. Items that
   * cannot supply the flavor are skipped with a stack trace. The result is always true.
   */
  public boolean addSelectedItems(Transferable[] selectedItems)
  {
    DefaultListModel model = getModel();
    
    try 
    {
      _list.getSelectionModel().setValueIsAdjusting(true);
      
      // clear the selection
      _list.getSelectionModel().clearSelection();
      
      for (Transferable t : selectedItems)
      {
        try
        {
          Object value = t.getTransferData(PRIMITIVE_OBJECT_FLAVOR);
          
          if (_comparator != null)
          {
            // insert in currect order using the given comparator
            boolean inserted = false;
            // snapshot of the current elements
            Object[] objects = model.toArray();
            for (int i = 0; i < objects.length; i++) 
            {
              Object o1 = value;
              Object o2 = ((SimpleIconNode)objects[i]).getValue();
              
              // The value goes before the first element it is less than or equal to, so it
              // precedes equal values. Example: model [a, c], add b: compare(b, a) > 0, compare(b,
              // c) <= 0, so b is inserted and selected at index 1.
              if (_comparator.compare(o1, o2) <= 0)
              {
                // add it and mark it selected
                model.insertElementAt(new SimpleIconNode(value),i);
                _list.getSelectionModel().addSelectionInterval(i,i);
                inserted = true;
                break;
              }
            }
            
            if (!inserted)
            {
              // append the object at the end
              model.addElement(new SimpleIconNode(value));
              _list.getSelectionModel().addSelectionInterval(model.getSize()-1,model.getSize()-1);
            }
          }
          else
          {
            SimpleIconNode node = new SimpleIconNode(value);
            model.addElement(node);
            _list.getSelectionModel().addSelectionInterval(model.getSize()-1,model.getSize()-1);
          }
        }
        catch(IOException ioe)
        {
          ioe.printStackTrace();
        }
        catch(UnsupportedFlavorException ufe)
        {
          ufe.printStackTrace();
        }
      }
    } 
    finally
    {
      _list.getSelectionModel().setValueIsAdjusting(false);
    }
    return true;
  }
  
  public void removeSelectedItems()
  {
    Object[] values = _list.getSelectedValues();

    // start backwards to not confuse indices
    for (int i = values.length - 1; i >= 0; i--)
    {
      // SimpleIconNode keeps Object identity equality, so this removes exactly the selected node,
      // not another one wrapping an equal value.
      getModel().removeElement(values[i]);
    }

    deselectAll();
  }

  public void removeAllSelectableItems()
  {
    getModel().removeAllElements();    
    deselectAll();
  }
  
  public DataFlavor[] getSelectionDataFlavors()
  {
    return new DataFlavor[] { PRIMITIVE_OBJECT_FLAVOR};
  }
  
  public boolean canAcceptFlavors(DataFlavor[] flavors)
  {
    // True if any offered flavor matches; an empty array yields false.
    for(int i=flavors.length - 1; i >= 0; i--)
    {
      if(PRIMITIVE_OBJECT_FLAVOR.equals(flavors[i]))
        return true;
    }
    return false;
  }
  
  protected DefaultListModel getModel()
  {
    // The constructors always pass a DefaultListModel to super, so this cast holds.
    return (DefaultListModel)super.getModel();
  }
  
  /**
   * An IconNode that wraps a simple object.
   */
  private final static class SimpleIconNode
    implements IconNode, Transferable
  {
    private final Object _value;
    
    public SimpleIconNode(Object value)
    {
      _value = value;
    }
    
    public Icon getIcon() 
    {
      return null;
    }

    public String getText() 
    {
      // A null value is allowed and shows as null text.
      return _value != null ? _value.toString() : null;
    }
    
    public Object getValue()
    {
      return _value;
    }
    
    public DataFlavor[] getTransferDataFlavors() 
    {
      return new DataFlavor[] { PRIMITIVE_OBJECT_FLAVOR }; 
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) 
    {
      return flavor.equals(PRIMITIVE_OBJECT_FLAVOR);
    }

    public Object getTransferData(DataFlavor flavor) 
      throws UnsupportedFlavorException 
    {
      if (flavor.equals(PRIMITIVE_OBJECT_FLAVOR))
      {
        return getValue();
      }
      
      throw new UnsupportedFlavorException(flavor);
    }
  }  
}
