/*
 * Shows model properties as a two-column table: column 0 renders each property's localised name,
 * and column 1 holds the current element, drawn and edited by a control made for that row's
 * property. The controls are created when the table component is built, and setUp passes the
 * Controller only to controls that exist by then. Changes reach the editor by saving whenever
 * editing stops or the row selection changes. A focus listener ends editing once focus leaves the
 * table within its own window, and a context handler can start editing the row for a given
 * property and element.
 */
package oracle.mof.ide.edit.elementdialog;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.MissingResourceException;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import oracle.bm.util.ui.table.ForwardingScrollPane;
import oracle.bm.util.ui.table.SingleSelectionTable;
import oracle.ide.feedback.FeedbackManager;
import oracle.javatools.util.BundleLoader;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.Internationaliser;
import oracle.mof.ide.edit.control.AbstractControl;
import oracle.mof.ide.edit.control.ContextHandler;
import oracle.mof.ide.edit.control.Control;
import oracle.mof.ide.edit.control.ControlAction;
import oracle.mof.ide.edit.control.ControlLayoutBuilder;
import oracle.mof.ide.edit.control.Controller;
import oracle.mof.ide.edit.control.Saver;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.ide.edit.field.FieldFactory;
import oracle.mof.ide.edit.field.PropertyElementPair;
import oracle.mof.ide.edit.util.ForwardingTableCellRenderer;

/**
 * The property sheet abstraction based upon a table.
 *
 * <p>If the system property "oracle.mof.ide.edit.PropertySheet.showIds"
 * is "true", the ID for each property is appended to its human readable name.</p>
 */
public class PropertySheet extends AbstractControl {

    /**
     * Read once when the class loads; Boolean.valueOf gives true only for "true" in any letter
     * case, so any other value keeps ids hidden.
     */
    private static final boolean SHOW_PROPERTY_IDS =
        Boolean.valueOf(System.getProperty("oracle.mof.ide.edit.PropertySheet.showIds", "false"));
    private final CMOFPropertyCellRenderer _renderer = new CMOFPropertyCellRenderer();
    private final ElementEditor _editor;
    private final CMOFProperty[] _properties;
    private SingleSelectionTable _table;
    private JComponent _component;
    private ForwardingScrollPane _scrollPane;
    /**
     * Parallel to _properties: slot i holds the control for property i, or null when none could be
     * made or the table has not been built yet.
     */
    private Control[] _controls;
    private TableCellRenderer _forwardingCellRenderer = new ForwardingTableCellRenderer();

    public PropertySheet(ElementEditor editor, CMOFProperty[] properties) {
        _editor = editor;
        _properties = properties;
        _controls = new Control[properties.length];
    }

    public void setUp(Controller controller) {

        // On save, an open cell edit is taken down with removeEditor, which removes the editor
        // component without calling stopCellEditing; before the table exists there is nothing to
        // do.
        controller.addSaver(new Saver() {

                public void save() {
                    if (_table != null && _table.isEditing())
                        _table.removeEditor();
                }
            });
        // Slots are filled in createUIComponent, so if setUp runs first every slot is null and no
        // control receives the Controller here.
        for (Control c : _controls) {
            if (c != null)
                c.setUp(controller);
        }
        // Maps a property and element pair to an action that starts editing that property's value
        // cell, so other parts of the dialog can jump to it.
        controller.addContextHandler(new ContextHandler() {

                public ControlAction canHandle(final Object context) {
                    if (!(context instanceof PropertyElementPair))
                        return ControlAction.NULL;
                    PropertyElementPair pair = (PropertyElementPair)context;
                    // The element is matched by identity with the editor's current element, the
                    // property with equals; the first equal row is used.
                    if (pair.getElement() == _editor.getCurrentElement()) {
                        for (int i = 0; i < _properties.length; i++) {
                            if (_properties[i].equals(pair.getProperty())) {
                                // Got a matching row
                                final int row = i;
                                return new ControlAction() {

                                        public boolean hasAction() {
                                            return true;
                                        }

                                        public void doIt() {
                                            // Focus goes to the table first so the editor opened
                                            // by editCellAt sits in a focused table; column 1 is
                                            // the value column.
                                            _table.requestFocus();
                                            _table.editCellAt(row, 1);
                                        }
                                    };
                            }
                        }

                    }
                    // Any other context, element or property gives ControlAction.NULL rather than
                    // null.
                    return ControlAction.NULL;
                }


            });
    }

    public void addToLayoutBuilder(ControlLayoutBuilder clb, int columnSpan) {
        doLabelAdd(clb);
        clb.add(getUIComponent(), CONTROL_INSETS, columnSpan, true, true);
    }

    /**
     * Asks the facility's FieldFactory extension for a field; any exception is reported through
     * FeedbackManager and yields null, leaving that row with the table's fallback renderer and
     * editor.
     */
    protected Control createControl(CMOFProperty property) {
        try {
            FieldFactory factory =
                _editor.getFacility().getManager().getExtension(FieldFactory.class);
            return factory.createField(_editor, property);
        } catch (Exception ex) {
            FeedbackManager.reportException(ex);
            return null;
        }
    }

    protected Component createUIComponent() {
        _table = new SingleSelectionTable(createTableModel()) {


                private CellEditorRemover _remover;
                private TableCellRenderer[] _renderers =
                    new TableCellRenderer[_properties.length];
                private TableCellEditor[] _editors = new TableCellEditor[_properties.length];

                {
                    for (int i = 0; i < _properties.length; i++) {
                        Control c = createControl(_properties[i]);
                        if (c != null) {
                            // Each control gets the filter options here and the Controller later
                            // in setUp.
                            c.setUp(getFilterOptions());
                            _controls[i] = c;
                            _renderers[i] = c.getCellRenderer();
                            _editors[i] = c.getCellEditor();
                        }
                    }
                }

                @Override
                public TableCellRenderer getCellRenderer(int row, int column) {
                    if (column == 0) {
                        return _renderer;
                    } else if (column == 1) {
                        // A row whose control gave no renderer falls through to super, which
                        // returns the column renderer set below; for example, a row with a null
                        // control gets the forwarding renderer.
                        TableCellRenderer tsr = _renderers[row];
                        if (tsr != null)
                            return tsr;
                    }
                    return super.getCellRenderer(row, column);
                }

                @Override
                public TableCellEditor getCellEditor(int row, int column) {
                    if (column == 1) {
                        // As with renderers, a missing editor falls back to the JTable default for
                        // the column's value class.
                        TableCellEditor tse = _editors[row];
                        if (tse != null)
                            return tse;
                    }
                    return super.getCellEditor(row, column);
                }

                @Override
                public void editingStopped(ChangeEvent e) {
                    // super commits the editor's value first, so the save that follows sees the
                    // finished edit.
                    super.editingStopped(e);
                    // "bring forward"
                    _editor.save();
                }

                @Override
                public void addNotify() {
                    super.addNotify();
                    // The focus listener lives only while the table is in a displayable hierarchy;
                    // removeNotify unregisters it, so the global focus manager no longer refers to
                    // a removed table.
                    _remover = new CellEditorRemover(this,
                                                     KeyboardFocusManager.getCurrentKeyboardFocusManager());
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner",
                                                                                                    _remover);
                }

                @Override
                public void removeNotify() {

                    KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("permanentFocusOwner",
                                                                                                       _remover);
                    _remover = null;
                    super.removeNotify();
                }

            };
        // A change of the selected row also saves, so values are pushed to the editor when the
        // user moves between rows.
        _table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // "bring forward"
                    _editor.save();
                }
            });
        TableColumnModel tcm = _table.getColumnModel();
        // Both columns get the forwarding renderer as their column renderer; column 0 never uses
        // it because the override always returns the name renderer for that column.
        tcm.getColumn(0).setCellRenderer(_forwardingCellRenderer);
        tcm.getColumn(1).setCellRenderer(_forwardingCellRenderer);
        // Under the Aqua look and feel, draw the grid in the foreground colour
        String id = UIManager.getLookAndFeel().getID();
        if ("Aqua".equals(id)) {
            // The grid takes the table's own foreground colour so the cell borders stay visible
            // under that look and feel.
            _table.setGridColor(_table.getForeground());
        }
        _scrollPane = new ForwardingScrollPane(_table);
        _component = _scrollPane;
        // Let the parent figure out how large to be
        _component.setPreferredSize(new Dimension(0, 0));
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(_component, BorderLayout.CENTER);
        // The method returns the panel wrapping the scroll pane, and _component ends up holding
        // that panel, not the scroll pane.
        _component = panel;
        return _component;
    }

    protected TableModel createTableModel() {
        return new AbstractTableModel() {
                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    // Only the value column is editable; the property names in column 0 are
                    // read-only.
                    return columnIndex > 0;
                }

                public int getRowCount() {
                    return _properties.length;
                }

                public int getColumnCount() {
                    return 2;
                }

                public Object getValueAt(int rowIndex, int columnIndex) {
                    if (columnIndex == 0) {
                        return _properties[rowIndex];
                    } else if (columnIndex == 1) {
                        // Every row has the same value, the current element; what a cell shows
                        // comes from the control made for that row's property.
                        return _editor.getCurrentElement();
                    } else {
                        // Only two columns exist, so any other index is rejected.
                        throw new IllegalArgumentException("");
                    }
                }

                public String getColumnName(int column) {
                    if (column == 0) {
                        // The header text is read from the dialog resource bundle on every call; a
                        // missing key makes getString throw MissingResourceException.
                        return BundleLoader.getBundle("oracle.mof.ide.res.DialogResources",
                                                      getClass().getClassLoader()).getString("PropertySheet.property.text");
                    } else if (column == 1) {
                        return BundleLoader.getBundle("oracle.mof.ide.res.DialogResources",
                                                      getClass().getClassLoader()).getString("PropertySheet.value.text");
                    } else
                        return super.getColumnName(column);
                }


            };

    }

    public String getLabelText() {
        return BundleLoader.getBundle("oracle.mof.ide.res.DialogResources",
                                      getClass().getClassLoader()).getString("PropertyPage.propertySheet.text");
    }

    protected void doLabelAdd(ControlLayoutBuilder flb) {
        super.doLabelAdd(flb);
        // A line break follows the label only when there is one, so the table begins on the row
        // below it.
        if (hasLabel())
            flb.nl();
    }

    protected String getControlName() {
        return "propertySheet";
    }

    /**
     * Turns a CMOFProperty cell value into its display name, then lets the default renderer draw
     * that text.
     */
    private static final class CMOFPropertyCellRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(final JTable table,
                                                       final Object value,
                                                       final boolean isSelected,
                                                       final boolean hasFocus, final int row,
                                                       final int column) {
            CMOFProperty p =
                (CMOFProperty)value;
            String name = null;
            try {
                // The name comes from the manager's Internationaliser; with ids shown, a property
                // whose name is Name and whose id is x1 reads "Name (x1)".
                name =
p.getManager().getExtension(Internationaliser.class)
                       .getNlsName(p);
                if (SHOW_PROPERTY_IDS) {
                    name += " (" + p.getId() + ")";
                }
            } catch (MissingResourceException mrex) {
                // A missing translation shows the id behind a marker instead of breaking the
                // render; ids are then shown whatever the system property says.
                name = "!NLS: " + p.getId();
            }

            return super.getTableCellRendererComponent(table, name, isSelected, hasFocus, row,
                                                    column);
        }

    }

    /**
     * Ends an open edit when the permanent focus owner changes to a component outside the table
     * but inside the same top-level window.
     */
    private static class CellEditorRemover implements PropertyChangeListener {
        private final KeyboardFocusManager _focusManager;
        private final JTable _table;

        public CellEditorRemover(JTable table, KeyboardFocusManager fm) {
            _table = table;
            _focusManager = fm;
        }


        public void propertyChange(final PropertyChangeEvent ev) {
            if (!_table.isEditing()) {
                return;
            }
            Component c = _focusManager.getPermanentFocusOwner();
            // Walks up from the new focus owner; a null owner skips the loop and leaves the edit
            // alone. Reaching the table means focus is still inside it, and reaching a window or a
            // parentless applet stops the walk.
            while (c != null) {
                if (c == _table) {
                    // focus remains inside the table
                    return;
                } else if (c instanceof Window) {
                    if (c == SwingUtilities.getRoot(_table)) {
                        // Editing ends only when that top-level container is the table's own root,
                        // so focus moving to another window leaves the edit open; a value the
                        // editor refuses to commit is cancelled so editing still ends.
                        if (!_table.getCellEditor().stopCellEditing()) {
                            _table.getCellEditor().cancelCellEditing();
                        }
                    }
                    break;
                } else if ((c instanceof Applet && c.getParent() == null)) {
                    if (c == SwingUtilities.getRoot(_table)) {
                        if (!_table.getCellEditor().stopCellEditing()) {
                            _table.getCellEditor().cancelCellEditing();
                        }
                    }
                    break;
                }
                c = c.getParent();
            }
        }
    }
}
