// Stand-in for the host IDE: the Property Inspector window, a table of the visible rows of the selection's property model.
package oracle.ide.inspector;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.inspector.InspectorPropertyEditor;
import oracle.bali.inspector.PropertyGroup;
import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.PropertyModelListener;
import oracle.bali.inspector.PropertyModelUpdateEvent;
import oracle.bali.inspector.editor.EditorComponentSetup;
import oracle.bali.inspector.editor.EditorComponentSetupRegistry;
import oracle.bali.inspector.editor.PropertyValueApplier;
import oracle.ide.Context;

/**
 * Shows the rows of the property model that the {@link Inspectable} registered for the context's
 * node class gives: a group line where the group changes, then one "name = value" line per row
 * that is not hidden. The table follows the model's updates until the window is disposed.
 */
public class InspectorWindow extends JFrame implements PropertyModelListener {
    private final PropertyModel m_model;
    private final DefaultTableModel m_table = new DefaultTableModel(new Object[] { "Property", "Value" }, 0);

    /**
     * Host side: creates the inspectable for the context's node, gives it the context and shows its
     * property model (no rows when nothing is registered or the model is null).
     */
    public InspectorWindow(Context context) throws ReflectiveOperationException {
        super("Property Inspector");
        Class inspectableClass = InspectorFactory.getInstance().getInspectableClass(context.getNode().getClass());
        PropertyModel model = null;
        if (inspectableClass != null) {
            Inspectable inspectable = (Inspectable) inspectableClass.getDeclaredConstructor().newInstance();
            inspectable.setContext(context);
            model = inspectable.getPropertyModel();
        }
        m_model = model;
        if (m_model != null) {
            m_model.addPropertyModelListener(this);
            setTitle("Property Inspector - " + m_model.getTargetDisplayName());
        }
        JTable table = new JTable(m_table);
        table.setEnabled(false);
        getContentPane().add(new JScrollPane(table));
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setSize(420, 320);
        refresh();
        setVisible(true);
    }

    /** Host side: the property model shown, or null. */
    public PropertyModel getPropertyModel() {
        return m_model;
    }

    /** Host side: the lines the window shows, in order, once the updates pending are shown. */
    public List<String> getRows() throws Exception {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeAndWait(() -> { });
        }
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < m_table.getRowCount(); i++) {
            Object value = m_table.getValueAt(i, 1);
            rows.add(value == null ? "[" + m_table.getValueAt(i, 0) + "]" : m_table.getValueAt(i, 0) + " = " + value);
        }
        return rows;
    }

    /**
     * Host side: edits the visible row named name as a user does: the row's inline editor, set up
     * by the first registered setup that can, gets the text (typed and Enter, ticked, or picked)
     * and the editor applies the value from it; an editor without one gets setAsText. Runs on the
     * event thread and waits, also for a modal window the edit opens. False when no such row.
     */
    public boolean edit(String name, String text) throws Exception {
        int row = findRow(name);
        if (row < 0) {
            return false;
        }
        InspectorPropertyEditor editor =
            (InspectorPropertyEditor) m_model.getData(PropertyModel.COLUMN_EDITOR_FACTORY_2, row);
        PropertyValueApplier applier = value -> {
            int column = valueColumn();
            if (value != null && !value.equals(m_model.getValueAt(row, column))) {
                m_model.setValueAt(value, row, column);
            }
            refresh();
        };
        JEWTDialog.onEventThread(() -> {
            editor.setPropertyValueApplier(applier);
            if (!editor.hasInlineEditor()) {
                editor.setAsText(text);
                applier.apply(editor.getValue());
                return;
            }
            Component c = editor.getInlineEditor();
            for (EditorComponentSetup setup : EditorComponentSetupRegistry.instance().getSetups()) {
                if (setup.canConfigure(c)) {
                    setup.configure(editor, applier, c);
                    break;
                }
            }
            enter(c, text);
            editor.applyValueFrom(c);
        });
        return true;
    }

    public void propertyModelUpdated(PropertyModelUpdateEvent event) {
        SwingUtilities.invokeLater(this::refresh);
    }

    /** Closes the window and stops following the model. */
    @Override
    public void dispose() {
        if (m_model != null) {
            m_model.removePropertyModelListener(this);
        }
        super.dispose();
    }

    private synchronized void refresh() {
        m_table.setRowCount(0);
        if (m_model == null) {
            return;
        }
        Object group = null;
        for (int row = 0; row < m_model.getRowCount(); row++) {
            if (Boolean.TRUE.equals(m_model.getData(PropertyModel.COLUMN_IS_HIDDEN, row))) {
                continue;
            }
            Object g = m_model.getData(PropertyModel.COLUMN_GROUP, row);
            if (g instanceof PropertyGroup && g != group) {
                m_table.addRow(new Object[] { ((PropertyGroup) g).getName(Locale.getDefault()), null });
            }
            group = g;
            Object value = m_model.getData(PropertyModel.COLUMN_DISPLAY_VALUE, row);
            m_table.addRow(new Object[] { m_model.getData(PropertyModel.COLUMN_DISPLAY_NAME, row),
                                          value == null ? "" : value.toString() });
        }
    }

    private int findRow(String name) {
        for (int row = 0; m_model != null && row < m_model.getRowCount(); row++) {
            if (name.equalsIgnoreCase(String.valueOf(m_model.getData(PropertyModel.COLUMN_DISPLAY_NAME, row)))
                && !Boolean.TRUE.equals(m_model.getData(PropertyModel.COLUMN_IS_HIDDEN, row))) {
                return row;
            }
        }
        return -1;
    }

    private int valueColumn() {
        Object[] columns = m_model.getColumnMapping();
        for (int i = 0; i < columns.length; i++) {
            if (columns[i] == PropertyModel.COLUMN_VALUE) {
                return i;
            }
        }
        return -1;
    }

    /** Puts text into an inline editor the way a user would. */
    private static void enter(Component c, String text) {
        if (c instanceof JComboBox) {
            JComboBox combo = (JComboBox) c;
            for (int i = 0; i < combo.getItemCount(); i++) {
                if (String.valueOf(combo.getItemAt(i)).equals(text)) {
                    combo.setSelectedIndex(i);
                }
            }
        } else if (c instanceof AbstractButton) {
            AbstractButton button = (AbstractButton) c;
            if (button.isSelected() != Boolean.parseBoolean(text)) {
                button.doClick();
            }
        } else if (c instanceof JTextComponent) {
            ((JTextComponent) c).setText(text);
            if (c instanceof JTextField) {
                ((JTextField) c).postActionEvent();
            }
        } else if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                if (child instanceof JComponent) {
                    enter(child, text);
                }
            }
        }
    }
}
