package oracle.mof.ide.edit.field;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import oracle.bm.util.ui.table.CellUtils;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.ide.edit.util.RightButtonedComponent;

/**
 * HistoryReferenceField provides an editable combobox to set a string
 * or subtype of string property. In addition to the current text in the
 * property, the combobox contains items that have been previously selected
 * or typed in.
 */
public class HistoryReferenceField extends ReferenceField
{
    private JComboBox m_comboBox = null;

    public HistoryReferenceField( ElementEditor editor, CMOFProperty property )
    {
        super( editor, property );
    }

    protected JComponent createUIEditorComponent()
    {
        m_comboBox = new JComboBox( getComboBoxContents() );
        m_comboBox.setEditable( true );
        m_comboBox.setRequestFocusEnabled( true );
        // Focus given to the combo box moves on to its text editor, so typing works at once.
        m_comboBox.addFocusListener( new FocusForwarder( m_comboBox.getEditor().getEditorComponent() ) );
        m_comboBox.addItemListener(
            new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    // Consider any edit of the text field to make
                    // the editor dirty.
                    setDirty( true );
                }
            }
        );

        // Editor enablement will always enablement the combo box.
        new EnablementHandler( m_editor,
                               m_property,
                               m_comboBox );

        return m_comboBox;
    }

    /**
     * Creates the combobox backed by a model bound to the property.
     */
    protected JComponent createFormEditorComponent()
    {
        // Configure the combo box
        JComponent comp = createUIEditorComponent();

        // Add the history content to the combobox model
        ComboBoxModel model = new HistoryReferenceFieldComboBoxModel( m_editor,
                                                            m_property,
                                                            getComboBoxContents() );
        // In forms, the plain model is replaced by one bound to the property, so selections write
        // to the element.
        m_comboBox.setModel( model );

        return comp;
    }

    /**
     * Create the field's cell editor.
     */
    public TableCellEditor createCellEditor()
    {
        // Called for its side effect; the result is unused. m_comboBox must be set before the cell
        // editor below wraps it.
        getUIComponent();
        ComboBoxCellEditor ce = new ComboBoxCellEditor( m_comboBox )
        {
            public boolean stopCellEditing()
            {
                // Pending typed text is committed before the table ends editing.
                doSave();
                return super.stopCellEditing();
            }

            public Component getTableCellEditorComponent( JTable table,
                                                          Object value,
                                                          boolean isSelected,
                                                          int row,
                                                          int column )
            {
                // Each call builds a new wrapper and a "..." select button. The zero margins keep
                // the button within the cell.
                RightButtonedComponent rbc =
                    new RightButtonedComponent( super.getTableCellEditorComponent( table,
                                                                                   value,
                                                                                   isSelected,
                                                                                   row,
                                                                                   column  ), false );
                JButton selectButton = createSelectButton();
                selectButton.setText("...");
                selectButton.setMargin( new Insets( 0, 0, 0, 0) );
                CellUtils.setUpEditor( selectButton, table );
                rbc.addButton( selectButton );
                return rbc;
            }
        };
        return ce;
    }

    /**
     * If cell editing is enabled, checks if there is an ongoing edit and if so,
     * updates the combobox as if the user selected the value. Then continues
     * with the save as usual.
     */
    protected void doSave()
    {
        if( canInPlaceEdit() )
        {
            ComboBoxEditor editor = m_comboBox.getEditor();
            Object item  = editor.getItem();

            // Typed text that differs from the selection is pushed through actionPerformed, so the
            // combo box takes it up before super.doSave runs.
            if( item != null && !item.equals( m_comboBox.getSelectedItem() ) )
            {
                m_comboBox.actionPerformed( new ActionEvent( editor,
                                                             0,
                                                             "",
                                                             EventQueue.getMostRecentEventTime(),
                                                             0 ) );
            }
        }
        super.doSave();
    }

    protected String getComponentText()
    {
        return ( String ) m_comboBox.getSelectedItem();
    }

    protected void setComponentText( String text )
    {
        m_comboBox.setSelectedItem( text );
    }

    /**
     * Override to return the contents of the combo box.
     * This defaults to empty -- no history values.
     */
    protected String[] getComboBoxContents()
    {
        // One empty entry, which the history model treats as clearing the property.
        return new String[]{ "" };
    }

    /**
     * ComboBoxModel implementation for a editable historical
     * reference field.
     */
    private class HistoryReferenceFieldComboBoxModel extends ConstantComboBoxModel
    {
        public HistoryReferenceFieldComboBoxModel( ElementEditor editor,  CMOFProperty property, String[] values )
        {
            super( editor, property, values );
        }

        /**
         * Sets the property to the selected item; the null placeholder and
         * the empty string clear it.
         *
         * @param selection  the item which is currently selected
         */
        public void setSelectedItem( Object selection )
        {
            // Without an element nothing is written.
            if( getEditor().hasElement() )
            {
                // null, the NullObject.NULL placeholder and "" all clear the property.
                if( ( selection == null ) || ( selection == NullObject.NULL ) || ( selection.equals( "" ) ) )
                {
                    selection = null;
                }

                if( selection != null )
                {
                    CMOFClass type = m_selectableTypes.members().iterator().next();
                    String name = (String) selection;
                }

                getEditor().setProperty( getProperty(), selection );
            }
        }

        /**
         * Gets the selected item from the repository object
         */
        public Object getSelectedItem()
        {
            // Reading can also write: with the property unset, the first entry is stored in the
            // property and returned.
            Object retval = NullObject.NULL;

            Object selection = getEditor().getProperty( getProperty() );
            if( selection != null )
            {
                retval = selection;
            }
            else
            {
                // No value yet: default the property to the first entry
                getEditor().setProperty( getProperty(), getElementAt( 0 ) );
                return getElementAt( 0 );
            }

            return retval;
        }
    }
}
