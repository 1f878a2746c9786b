/*
 * Edits a plural primitive-valued property as a one-column table of values, backed by
 * MyTableModel, which copies the AssociatedList entries at construction and keeps all later edits
 * in its own list until getCurrentValues() hands them out. In multi-line-text mode the table is
 * read-only, and the selected row's text is edited in a side JTextArea whose document feeds both a
 * live renderer and the commit path. In single-line mode, cells are edited inline. Add, delete and
 * the optional reorder buttons (shown only for ordered properties) call validateEdit() first, so a
 * pending edit is committed before the rows change shape. Adding works through a temporary
 * trailing "fake" row that becomes a real entry once a value is stored, or disappears when editing
 * ends without one.
 */
package oracle.mof.ide.edit.field;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Keymap;
import javax.swing.text.PlainDocument;

import oracle.bm.util.ui.table.ForwardingScrollPane;
import oracle.bm.util.ui.table.SingleSelectionTable;
import oracle.ide.help.HelpSystem;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.util.BundleLoader;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.Internationaliser;
import oracle.mof.ide.edit.control.FieldLabel;
import oracle.mof.ide.edit.editor.AssociatedList;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.ide.edit.editor.ListEvent;
import oracle.mof.ide.edit.editor.ListListener;
import oracle.mof.ide.edit.util.ButtonUtil;
import oracle.mof.ide.edit.util.ButtonedComponent;
import oracle.mof.ide.edit.util.ForwardingTableCellRenderer;
import oracle.mof.ide.edit.util.LabelMnemonicSolver;
import oracle.mof.ide.edit.util.VerticalButtonBar;

/**
 * Panel for editing plural primitive type properties content (collections and arrays).
 */
public class EditPluralPrimitiveTypePanel extends JPanel
{
    private static final ResourceBundle RESOURCES = BundleLoader.getBundle(
        "oracle.mof.ide.res.FieldResources");

    /**
     * Source of the initial values, of the property whose label and ordering shape the panel, and
     * of the hasList() flag that gates adding and deleting.
     */
    private AssociatedList _list;
    private final boolean _isMLT;
    private final Class _valueClazz;
    /**
     * Backs the multi-line text area; created only in multi-line mode, so every use of it sits
     * behind an isMLT() check or the table-selection path that only exists in that mode.
     */
    private Document _document;
    private MyTable _table;
    private ForwardingScrollPane _scrollPane;
    private JTextArea _mltTextArea;
    /**
     * True once the document text has changed since it was last loaded from or committed to the
     * selected row; validateEdit() writes the text back only when this is set.
     */
    private boolean _dirty;
    /**
     * Created only when the property is ordered, so these stay null otherwise.
     */
    private JButton _topButton,_bottomButton,_upButton,_downButton;

    /**
     * Create a new panel.
     * @param list the list from which we get the values
     * @param isMLT if true and this panel is used for editing strings, create a multi line
     *  text editor.
     */
    public EditPluralPrimitiveTypePanel(AssociatedList list, Class valueClazz, boolean isMLT)
    {
        _list = list;
        _isMLT = isMLT;
        _valueClazz = valueClazz;

        setLayout(new BorderLayout());
        add(createMainContent(), BorderLayout.CENTER);

        // A help topic is registered only when the values are strings, with separate topics for
        // the multi-line and single-line editors.
        if (String.class.isAssignableFrom(valueClazz))
        {
            HelpSystem.getHelpSystem().registerTopic(this,
              isMLT ? "f1_amodmultstrg_html" : "f1_amodsglstrg_html");
        }
    }

    /**
     * Builds the table with its add and delete buttons, the optional reorder bar and the label,
     * then in multi-line mode places that list beside a text-area editor in a two-column grid.
     */
    private Component createMainContent()
    {
        JPanel listPanel = new JPanel();
        listPanel.setLayout(new BorderLayout());
        LabelMnemonicSolver solver = new LabelMnemonicSolver();
        MyTable table = new MyTable(createTableModel());

        table.getColumnModel().getColumn(0).setCellRenderer(new ForwardingTableCellRenderer());

        // Must be assigned before any button is created, because the button constructors register
        // listeners on _table and read its selection.
        _table = table;

        String id = UIManager.getLookAndFeel().
          getID();

        if ("Aqua".equals(id))
        {
            table.setGridColor(table.getForeground());
        }

        _scrollPane = new ForwardingScrollPane(table);

        ButtonedComponent bc = new ButtonedComponent(_scrollPane);

        bc.addButton(new AddButton());
        bc.addButton(new DeleteButton());

        listPanel.add(bc, BorderLayout.CENTER);

        // Top, up, down and bottom buttons only make sense when the property keeps an order, so
        // the bar is added only in that case.
        if (getProperty().isOrdered())
        {
            VerticalButtonBar vbb = new VerticalButtonBar();    
            _topButton = new TopButton();
            _bottomButton = new BottomButton();
            _upButton = new UpButton();
            _downButton = new DownButton();
            vbb.addButton(_topButton);
            vbb.addButton(_upButton);
            vbb.addButton(_downButton);
            vbb.addButton(_bottomButton);
      
            listPanel.add(vbb,  BorderLayout.EAST);
        }

        FieldLabel listlabel = new FieldLabel(
          getProperty().getManager().
            getExtension(Internationaliser.class).
            getNlsName(getProperty()),
          _table);
        listlabel.setName("listlabel");
        listlabel.setBorder(
          BorderFactory.createEmptyBorder(0, 0, 5, 0));
        listPanel.add(listlabel, BorderLayout.NORTH);
        solver.addLabel(listlabel);

        // In single-line mode the table alone is the editor; mnemonics are resolved once all
        // labels are known, then the list panel is returned.
        if (!isMLT())
        {
            solver.solve();

            return listPanel;
        }


        JPanel fullPanel = new JPanel();

        fullPanel.setLayout(new GridLayout(1, 2, 10, 0));
        fullPanel.add(listPanel);

        JPanel mltPanel = new JPanel();

        mltPanel.setLayout(new BorderLayout());
        fullPanel.add(mltPanel);

        _document = new PlainDocument();
        _dirty = false;
        // Any text change marks the panel dirty and repaints the selected row, whose renderer
        // shows the document text, so the table mirrors typing before anything is committed.
        _document.addDocumentListener(new DocumentListener()
          {
            private void updateTable()
            {
                int row = _table.getSelectionModel().getMinSelectionIndex();
                
                if (row != -1)
                {
                    _table.getModel().fireTableRowsUpdated(row, row);
                }
            }
    
            public void insertUpdate(DocumentEvent e)
            {
                updateTable();
                _dirty = true;
            }
    
            public void removeUpdate(DocumentEvent e)
            {
                updateTable();
                _dirty = true;
            }
    
            public void changedUpdate(DocumentEvent e)
            {
                updateTable();
                _dirty = true;
            }
          });
    
        // The text area shares _document with the table renderer and validateEdit(), so all three
        // always see the same text.
        _mltTextArea = new JTextArea(_document, null, 0, 32);
        _mltTextArea.getAccessibleContext().setAccessibleName(
          getProperty().getManager().getExtension(Internationaliser.class).
          getNlsName(getProperty()));

        mltPanel.add(new JScrollPane(_mltTextArea), BorderLayout.CENTER);
    
        FieldLabel label = new FieldLabel(RESOURCES.getString("mlt.label.text"),
          _mltTextArea);
        label.setName("mltlabel");
        // The mnemonic is the first character of the resource string, and the solver is told it is
        // fixed for this label.
        label.setDisplayedMnemonic(RESOURCES.getString("mlt.label.mnemonic").charAt(0));
        label.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        mltPanel.add(label, BorderLayout.NORTH);
        solver.addLabel(label, label.getDisplayedMnemonic(), true);

        // Each selection change reloads the text area from the newly selected row, discarding the
        // previous text; validateEdit() is what commits it before actions that move the selection.
        _table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
            {
              public void valueChanged(ListSelectionEvent e)
              {
                  int row = ((ListSelectionModel) e.getSource()).getMinSelectionIndex();
                  
                  activeRowChanged(row);
              }
            });
        // Loads the initial state; with no selection the text area starts disabled and empty.
        activeRowChanged(_table.getSelectionModel().getMinSelectionIndex());

        _mltTextArea.setVerifyInputWhenFocusTarget(true);
        // Focus cannot leave the text area until validateEdit() succeeds, which is how typed text
        // reaches the model when the user clicks elsewhere.
        _mltTextArea.setInputVerifier(new InputVerifier()
            {
              public boolean verify(JComponent input)
              {
                return validateEdit();
              }
            });

        Keymap keymap = _mltTextArea.getKeymap();

        // Escape discards the uncommitted text: it clears the dirty flag, drops any pending added
        // row, reloads the selected row's stored value and returns focus to the table.
        keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
            0),
          new AbstractAction()
            {
              public void actionPerformed(ActionEvent e)
              {
                _dirty = false;
                _table.getModel().setHasFakeItem(false);
                activeRowChanged(_table.getSelectedRow());
                _table.requestFocus();
              }
            });

        solver.solve();

        return fullPanel;
    }

    /**
     * Commits any pending edit and reports whether the caller may go on; add, delete and the
     * reorder buttons abort when this returns false. In single-line mode it stops the active cell
     * editor, whose refusal is passed back. In multi-line mode it writes dirty document text into
     * the selected row, then removes an unused fake row and repairs the selection.
     */
    public boolean validateEdit()
    {
        if (!isMLT())
        {
            if (_table.isEditing())
            {
                TableCellEditor e = _table.getCellEditor();

                // With no cell editor there is nothing to commit, but a pending added row is
                // dropped so it does not linger as an empty entry.
                if (e != null)
                {
                    return e.stopCellEditing();
                }
                else if (_table.getModel().hasFakeItem())
                {
                    _table.getModel().setHasFakeItem(false);
                }

                return true;
            }

            return true;
        }

        // In multi-line mode the selected row is the one the text area is editing; for a freshly
        // added row this is the fake row at index _content.size().
        int row = _table.getSelectionModel().getMinSelectionIndex();

        if (_dirty)
        {
            try
            {
                String text = _document.getText(0, _document.getLength());
                
                try
                {
                    // Writing to the fake row's index appends the text as a new entry. For
                    // example, with 3 values and a fake row selected at 3, the content grows to 4
                    // and the fake flag cleared below leaves 4 visible rows.
                    _table.getModel().setValueAt(text, row, 0);
                    _dirty = false;
                }
                catch (Exception ex)
                {
                    // If storing the text throws, the exception's message is shown, the row is
                    // reselected and focus goes back to the text area; returning false also keeps
                    // the input verifier from letting focus leave.
                    MessageDialog.error(_mltTextArea,
                      ex.getLocalizedMessage(),
                      RESOURCES.getString("Error.text"),
                      null);
                    _table.getSelectionModel().setLeadSelectionIndex(row);
                    _mltTextArea.requestFocus();
                    
                    return false;
                }
            }
            catch (BadLocationException ex)
            {
                return false;
            }
        }
        
        // Clearing the fake row can leave the old index past the end, e.g. 3 values plus an unused
        // fake row at 3 becomes 3 rows, so the selection is clamped to row 2.
        if (_table.getModel().hasFakeItem())
        {
            _table.getModel().setHasFakeItem(false);
            _table.requestFocus();
            _table.getSelectionModel().setLeadSelectionIndex(row >= _table.
                getRowCount() ? (_table.getRowCount() - 1) : row);
        }
        else
        {
            _table.getSelectionModel().setLeadSelectionIndex(row);
        }

        return true;
    }

    /**
     * Loads the text area for the given row in multi-line mode. Row -1 disables and empties it;
     * any other row replaces the document text with that row's value, which is cast to String. The
     * dirty flag is reset after each rewrite because the document listener sets it on every insert
     * and remove.
     */
    protected void activeRowChanged(int row)
    {
        if (!isMLT())
        {
            return;
        }

        if (row == -1)
        {
            _mltTextArea.setEnabled(false);
            try
            {
                _document.remove(0, _document.getLength());
                _dirty = false;
            }
            catch (BadLocationException ex)
            {
                ex.printStackTrace();
            }
        }
        else
        {
            _mltTextArea.setEnabled(true);
            try
            {
                _document.remove(0, _document.getLength());
                _document.insertString(0,
                  (String) _table.getModel().getValueAt(row, 0),
                  null);
                _dirty = false;
            }
            catch (BadLocationException ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Always one column, holding the values themselves.
     */
    private MyTableModel createTableModel()
    {
        return new MyTableModel(getList(), 1);
    }

    protected final AssociatedList getList()
    {
        return _list;
    }

    protected final boolean isMLT()
    {
        return _isMLT;
    }

    protected final Class getValueClass()
    {
        return _valueClazz;
    }

    /**
     * Moves the lead selection to the given row so a caller can point the user at a value it
     * rejected.
     */
    public void setErrorRow(int index)
    {
        _table.getSelectionModel().setLeadSelectionIndex(index);
    }

    /**
     * Returns null before the table exists; otherwise a snapshot of the committed values, without
     * any fake row.
     */
    public Object[] getCurrentValues()
    {
        if (_table == null)
        {
            return null;
        }

        return _table.getModel().getCurrentValues();
    }

    protected final CMOFProperty getProperty()
    {
        return getList().getReferenceProperty();
    }

    protected final ElementEditor getEditor()
    {
        return getList().getParentEditor();
    }

    /**
     * Base for the reorder buttons: each listens to both the table model and the selection and
     * recomputes its enabled state on every change. Clicks reach the subclass actionPerformed.
     */
    private abstract class SequenceButton 
      extends JButton
      implements ActionListener, TableModelListener, ListSelectionListener
    {
        /**
         * updateEnablement() runs here, before the subclass constructor body; the subclass
         * versions only read the outer _table, so they work at this point.
         */
        public SequenceButton()
        {
            _table.getModel().addTableModelListener(this);
            _table.getSelectionModel().addListSelectionListener(this);
            addActionListener(this);
            setDefaultCapable(false);
            updateEnablement();
        }
      
        public abstract void updateEnablement();
      
        public void valueChanged(ListSelectionEvent e)
        {
            updateEnablement();
        }
      
        public void tableChanged(TableModelEvent e)
        {
            updateEnablement();
        }
    }

    private class UpButton extends SequenceButton
    {
        public UpButton()
        {
            super();
            ButtonUtil.setupIconButton(this, OracleIcons.getIcon("up.png"),
              RESOURCES, "ListSequence.up");
        }

        /**
         * Commits any pending edit first, then swaps the selected row with the one above and keeps
         * the moved value selected.
         */
        public void actionPerformed(ActionEvent e)
        {
            if (!validateEdit())
            {
                return;
            }

            int row = _table.getSelectedRow();
        
            if (row > 0)
            {
                _table.getModel().move(row, -1);
                _table.getSelectionModel().setLeadSelectionIndex(row - 1);
            }
        }

        public void updateEnablement()
        {
            // Disabled on the first row and when nothing is selected, since getSelectedRow() is -1
            // then.
            setEnabled(_table.getRowCount() != 0 && _table.getSelectedRow() > 0);
        }
    }

    private class DownButton extends SequenceButton
    {
        public DownButton()
        {
            super();
            ButtonUtil.setupIconButton(this, OracleIcons.getIcon("down.png"),
              RESOURCES, "ListSequence.down");
        }

        /**
         * Commits any pending edit, then moves the selected row one place down when it is not
         * already last.
         */
        public void actionPerformed(ActionEvent e)
        {
            if (!validateEdit())
            {
                return;
            }

            int row = _table.getSelectedRow();
      
            if (row < _table.getModel().getRowCount() - 1)
            {
                _table.getModel().move(row, 1);
                _table.getSelectionModel().setLeadSelectionIndex(row + 1);
            }
        }

        public void updateEnablement()
        {
            // Enabled only with a selection that is not on the last row.
            setEnabled(_table.getSelectedRow() != -1 && _table.getSelectedRow() < _table.getRowCount() - 1);
        }
    }

    private class TopButton extends SequenceButton
    {
        public TopButton()
        {
            super();
            ButtonUtil.setupIconButton(this, OracleIcons.getIcon("top.png"),
              RESOURCES, "ListSequence.top");
        }

        /**
         * Commits any pending edit, then moves the selected row to index 0 using a displacement of
         * -row, e.g. row 3 moves by -3.
         */
        public void actionPerformed(ActionEvent e)
        {
            if (!validateEdit())
            {
                return;
            }

            int row = _table.getSelectedRow();
        
            if (row > 0)
            {
                _table.getModel().move(row, -row);
                _table.getSelectionModel().setLeadSelectionIndex(0);
            }
        }

        public void updateEnablement()
        {
            setEnabled(_table.getRowCount() != 0 && _table.getSelectedRow() > 0);
        }
    }

    private class BottomButton extends SequenceButton
    {
        public BottomButton()
        {
            super();
            ButtonUtil.setupIconButton(this, OracleIcons.getIcon("bottom.png"),
              RESOURCES, "ListSequence.bottom");
        }

        public void actionPerformed(ActionEvent e)
        {
            if (!validateEdit())
            {
                return;
            }

            // Commits any pending edit, then moves the selected row to the last index; from row 1
            // of 4 rows the displacement is 4 - 1 - 1 = 2.
            int row = _table.getSelectedRow();
            int target = _table.getModel().getRowCount() - 1;
      
            if (row < target)
            {
                _table.getModel().move(row, _table.getRowCount() - 1 - row);
                _table.getSelectionModel().setLeadSelectionIndex(target);
            }
        }
      
        public void updateEnablement()
        {
            setEnabled(_table.getSelectedRow() != -1 && _table.getSelectedRow() < _table.getRowCount() - 1);
        }
    }

    /**
     * Starts a new value by appending a fake row. It stays enabled only while the list reports
     * hasList(), tracked through list events.
     */
    private class AddButton extends JButton
      implements ListListener, ActionListener
    {
        public AddButton()
        {
            ButtonUtil.setupIconButton(this,
              OracleIcons.getIcon("add.png"),
              RESOURCES, "List.add");

            setDefaultCapable(false);
            addActionListener(this);
            getList().addListListener(this);
            setEnabled(getList().hasList());
        }

        public void listChanged(ListEvent event)
        {
            setEnabled(getList().hasList());
        }

        public void actionPerformed(ActionEvent e)
        {
            if (getList().hasList())
            {
                if (!validateEdit())
                {
                    return;
                }
                
                // Commits pending work first, then adds the trailing fake row, whose index is
                // rowCount - 1.
                _table.getModel().setHasFakeItem(true);
                
                int index = _table.getRowCount() - 1;
                
                // In single-line mode the new row is edited inline and stopping the editor stores
                // the value; in multi-line mode the row is selected and the text area takes focus,
                // where the input verifier commits it.
                if (!isMLT())
                {
                    _table.editCellAt(index, 0);
                    _table.requestFocus();
                }
                else
                {
                    _table.getSelectionModel().setLeadSelectionIndex(index);
                    _mltTextArea.requestFocus();
                }
            }
        }
    }

    /**
     * Removes the selected value, then re-establishes a selection or editing position near where
     * it was. It is enabled only while a row is selected.
     */
    private class DeleteButton extends JButton
      implements ActionListener, ListSelectionListener
    {
        public DeleteButton()
        {
            ButtonUtil.setupIconButton(this,
              OracleIcons.getIcon("delete.png"),
              RESOURCES, "List.delete");

            setDefaultCapable(false);
            addActionListener(this);
            _table.getSelectionModel().addListSelectionListener(this);
            setEnabled(_table.getSelectedRow() != -1);
        }

        public void actionPerformed(ActionEvent e)
        {
            if (getList().hasList())
            {
                if (!validateEdit())
                {
                    return;
                }
                
                int index = _table.getSelectedRow();
                // Recorded before removeEditor() so editing can resume in the same column on the
                // row that takes the deleted one's place.
                int editingColumn = _table.getEditingColumn();

                // The editor is removed before the row goes; MyTable.removeEditor() also drops any
                // fake row.
                _table.removeEditor();

                 _table.getModel().remove(index);
                
                int rowsLeft = _table.getRowCount();
                
                if (rowsLeft > 0)
                {
                    _scrollPane.validate();

                    // Deleting the last row moves the cursor up one, e.g. deleting index 2 of 3
                    // leaves 2 rows and selects index 1.
                    if (index >= rowsLeft)
                    {
                        --index;
                    }

                    // Repositionning focus
                    if (editingColumn != -1)
                    {
                        _table.editCellAt(index, editingColumn);
                    }
                    else
                    {
                        _table.setRowSelectionInterval(index, index);
                    }

                    requestFocus();
                }
                else
                {
                    setEnabled(false);
                    // With no rows left the button is disabled and focus moves to the previous
                    // component.
                    FocusManager.getCurrentManager().focusPreviousComponent(this);
                }
            }
        }

        public void valueChanged(ListSelectionEvent e)
        {
            // Enabled only while the table has rows and one of them is selected.
            setEnabled(_table.getRowCount() != 0 && _table.getSelectedRow() != -1);
        }
    }

    /**
     * Single-selection table that types its model as MyTableModel and removes the fake row
     * whenever inline editing ends, whether stopped, cancelled or removed.
     */
    public class MyTable extends SingleSelectionTable
    {
        public MyTable(MyTableModel model)
        {
            super(model);
        }

        public void editingCanceled(ChangeEvent e)
        {
            super.editingCanceled(e);
            getModel().setHasFakeItem(false);
        }

        /**
         * super.editingStopped() stores the edited value first, and on the fake row that appends
         * it. With 2 values plus a fake row, storing "x" makes 3 values, and clearing the flag
         * leaves 3 rows.
         */
        public void editingStopped(ChangeEvent e)
        {
            super.editingStopped(e);
            getModel().setHasFakeItem(false);
        }

        public MyTableModel getModel()
        {
            return (MyTableModel) super.getModel();
        }

        public void removeEditor()
        {
            super.removeEditor();
            getModel().setHasFakeItem(false);
        }

        /**
         * In multi-line mode the selected row is drawn through a renderer that shows the current
         * document text instead of the stored value, so uncommitted typing appears in the table;
         * other rows use the default renderer for the value class.
         */
        public TableCellRenderer getCellRenderer(int row, int column)
        {
            final TableCellRenderer defaultRenderer =
              getDefaultRenderer(getColumnClass(column));

            if (isMLT() && row == getSelectionModel().getMinSelectionIndex())
            {
                TableCellRenderer mltRenderer =
                  new TableCellRenderer()
                    {
                        public Component getTableCellRendererComponent(JTable table,
                          Object value,
                          boolean isSelected,
                          boolean hasFocus,
                          int row,
                          int column)
                        {
                            try
                            {
                                return defaultRenderer.getTableCellRendererComponent(table,
                                  _document.getText(0, _document.getLength()),
                                  isSelected,
                                  hasFocus,
                                  row,
                                  column);
                            }
                            catch (BadLocationException ex)
                            {
                                return null;
                            }
                        }
                    };

                return mltRenderer;
            }
            else
            {
                return defaultRenderer;
            }
        }
    }

    /**
     * Keeps its own copy of the list's values plus an optional virtual last row that reads as
     * null; getRowCount() counts that row whenever the flag is set.
     */
    public class MyTableModel extends AbstractTableModel
    {
        private boolean _fakeItem;
        /**
         * Committed values in display order; the fake row is never stored here until a value is
         * written to its index.
         */
        private final ArrayList _content;
        private final int _columnCount;

        /**
         * Create a table model from an associated list.
         * @param list the list holding the content
         * @param columnCount the number of columns in this table model
         */
        public MyTableModel(AssociatedList list, int columnCount)
        {
            _columnCount = columnCount;
            _content = new ArrayList(list.size());

            int isize = list.size();

            for (int i = 0; i < isize; i++)
            {
                _content.add(list.get(i));
            }
        }

        /**
         * Set the virtual item at row rowCount - 1. Depending on the state, a delete, update or insert event is fired.
         * @param hasItem if true a fake item is added at the end of the list.
         */
        public void setHasFakeItem(boolean hasItem)
        {
            // Compares the row counts from before and after the flag change and fires a delete or
            // insert event for the last row, which is the only row the flag affects.
            boolean last = _fakeItem;
            int lastRowCount = getRowCount();

            _fakeItem = hasItem;

            int rowCount = getRowCount();

            if (rowCount < lastRowCount)
            {
                fireTableRowsDeleted(lastRowCount - 1, lastRowCount - 1);
            }
            else if (rowCount > lastRowCount)
            {
                fireTableRowsInserted(rowCount - 1, rowCount - 1);
            }
            else if (last != hasItem)
            {
                fireTableRowsUpdated(rowCount - 1, rowCount - 1);
            }
        }

        /**
         * Return <code>true</code> if the table model contains a virtual item at the end of the list,
         * otherwise <code>false</code>.
         * @return <code>true</code> if the table model contains a virtual item at the end of the list,
         * otherwise <code>false</code>.
         * @see #setHasFakeItem
         */
        public boolean hasFakeItem()
        {
            return _fakeItem;
        }

        public String getColumnName(int column)
        {
            if (!isMLT())
            {
                return RESOURCES.getString("List.column.text");
            }
            else
            {
                return RESOURCES.getString("List.column.mlt.text");
            }
        }

        /**
         * This will add a row at the current rowCount if and  only if rowIndex == _content.size().
         * @param aValue the new value
         * @param rowIndex the row index
         * @param columnIndex the column index
         */
        public void setValueAt(Object aValue, int rowIndex, int columnIndex)
        {
            // Row index _content.size() is the fake row's position, so writing there appends a new
            // value; any other index replaces the existing entry.
            super.setValueAt(aValue, rowIndex, columnIndex);

            if (rowIndex == _content.size())
            {
                _content.add(aValue);
            }
            else
            {
                _content.set(rowIndex, aValue);
            }
        }

        public int getRowCount()
        {
            return _content.size() + (_fakeItem ? 1 : 0);
        }

        public Object getValueAt(int rowIndex, int columnIndex)
        {
            // The fake row has no stored value, so it reads as null.
            if (_fakeItem && rowIndex == _content.size())
            {
                return null;
            }

            return _content.get(rowIndex);
        }

        /**
         * Every column reports the panel's value class, so JTable picks its default renderer and
         * editor by that type.
         */
        public Class<?> getColumnClass(int columnIndex)
        {
            return getValueClass();
        }

        /**
         * Cells are edited inline only in single-line mode; in multi-line mode all editing goes
         * through the text area.
         */
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            return !isMLT();
        }

        public int getColumnCount()
        {
            return _columnCount;
        }

        /**
         * Remove the value at the given row.
         * @param index the row
         */
        public void remove(int index)
        {
            _content.remove(index);
            fireTableRowsDeleted(index, index);
        }

        /**
         * Move a row.
         * @param index the row to move
         * @param displacement the number of rows to move by, negative for up and positive for down
         */
        public void move(int index, int displacement)
        {
            // Rebuilds the list by copying every value except the moved one up to a cut-off, then
            // the moved value, then the rest. The cut-off is end.
            ArrayList tmpList = new ArrayList(_content.size());
            // Moving down places the value after the target; moving up places it before. For
            // [a,b,c,d], move(1, 1) gives end 3 and [a,c,b,d]; move(2, -1) gives end 1 and also
            // [a,c,b,d].
            int end = (displacement > 0 ? (index + displacement + 1) : (index + displacement));

            for (int i = 0; i < end; ++ i)
            {
                if (i != index)
                {
                    tmpList.add(_content.get(i));
                }
            }

            tmpList.add(_content.get(index));

            int isize = _content.size();

            for (int i = end; i < isize; ++i)
            {
                if (i != index)
                {
                    tmpList.add(_content.get(i));
                }
            }

            _content.clear();
            _content.addAll(tmpList);
            // The whole table is reported as changed, so callers set the selection again
            // afterwards.
            fireTableDataChanged();
        }

        /**
         * Returns an array copy of the committed values, leaving out any fake row.
         */
        private Object[] getCurrentValues()
        {
            return _content.toArray(new Object[_content.size()]);
        }
    }

}
