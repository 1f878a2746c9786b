package oracle.mof.ide.edit.field;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import oracle.mof.ide.edit.editor.AssociatedList;
import oracle.mof.ide.edit.editor.ListEvent;
import oracle.mof.ide.edit.editor.ListListener;

/**
 * A table model implementation for the table component based on a
 * AssociatedList collection.
 */
public class ListTableModel extends AbstractTableModel
{
  /** The associated list */
  private AssociatedList m_list;
  /** The column count for the table. */
  private int m_columnCount;

  /**
   * Needs a non-null list and at least one column.
   */
  public ListTableModel( AssociatedList list, int columnCount )
  {
    if( list == null )
    {
      throw new IllegalArgumentException("Missing list");
    }

    if( columnCount <= 0 )
    {
      throw new IllegalArgumentException("Not enough columns");
    }

    m_list = list;
    m_columnCount = columnCount;
    m_list.addListListener( new ListListener()
    {
      public void listChanged( ListEvent event )
      {
        int index = event.getIndex();
        // Map the list event type onto the matching table notification
        switch( event.getType() )
        {
          case ListEvent.INSERT:
            fireTableRowsInserted( index, index );
            break;
          case ListEvent.DELETE:
            fireTableRowsDeleted( index, index );
            break;
          case ListEvent.UPDATE:
            fireTableRowsUpdated( index, index );
            break;
          case ListEvent.MOVE:
            // Rows from index through the event's new index, across all columns.
            fireTableChanged( new TableModelEvent( ListTableModel.this, index, event.getNewIndex(), TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE ) );
            break;
          case ListEvent.LIST:
            fireTableDataChanged();
            break;
          // Unknown event types send no notification.
          default:
            break;
        }
      }
      } );
  }

  public int getColumnCount()
  {
    return m_columnCount;
  }

  public int getRowCount()
  {
    return m_list.size();
  }

  /**
   * Every valid column shows the same list item. Only the column is checked here; the row goes
   * straight to the list.
   */
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    if( columnIndex < 0 || columnIndex >= m_columnCount)
    {
      throw new IndexOutOfBoundsException("Invalid column: "+columnIndex);
    }
    
    return m_list.get( rowIndex );
  }

  /**
   * Every cell is reported editable.
   */
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return true;
  }
}
