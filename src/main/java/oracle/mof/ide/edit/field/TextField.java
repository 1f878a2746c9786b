package oracle.mof.ide.edit.field;

import java.awt.Component;

import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.model.FacilityObject;

/**
 * A widget for editing a single-line text value. The text is handed to the editor as it is; a
 * value that is not a String is shown through its toString.
 *
 * @hide
 */
public class TextField extends PropertyControl {
    public TextField(ElementEditor editor, CMOFProperty property) {
        super(editor, property);
    }

    protected TableCellRenderer createCellRenderer() {
        final CMOFProperty property = m_property;
        return new DefaultTableCellRenderer() {
            protected void setValue(Object value) {
                // The value is the row's element; a null element renders empty.
                super.setValue(value == null ?
                               "" :
                               TextField.this.convertValueToText(((FacilityObject)value).get(property)));
            }
        };
    }

    protected TableCellEditor createCellEditor() {
        // Reuses the inherited UI component, which is a JTextField.
        return new TextCellEditor((JTextField)getUIComponent());
    }

    protected Component createUIComponent() {
        return createTextField(false);
    }

    protected Component createFormComponent() {
        return createTextField(true);
    }

    private JTextField createTextField(boolean isForForm) {
        JTextField tf = new JTextField(convertValueToText(m_editor.getProperty(m_property)), 0);
        new DocumentHandler(m_editor, m_property, tf, isForForm) {
            protected String convertValueToText(Object value) {
                return TextField.this.convertValueToText(value);
            }
        };
        return tf;
    }

    private String convertValueToText(Object value) {
        return value == null ? null : value.toString();
    }
}
