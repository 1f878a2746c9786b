/*
 * Edits an integer property through text fields backed by a NumericDocument. Form and UI
 * components are each a new JTextField tied to the editor by a DocumentHandler, which turns text
 * into an Integer and values back into text. The table renderer uses the same value-to-text
 * conversion.
 */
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
 * A widget for editing an Integer value.
 *
 * @hide
 */
public class NumberField extends PropertyControl {
    public NumberField(ElementEditor editor, CMOFProperty property) {
        super(editor, property);
    }

    protected TableCellRenderer createCellRenderer() {
        final CMOFProperty property = m_property;
        return new DefaultTableCellRenderer() {
            protected void setValue(Object value) {
                super.setValue(value == null ?
                               "" :
                               NumberField.this.convertValueToText(((FacilityObject)value).get(property)));
            }
        };
    }

    public TableCellEditor createCellEditor() {
        // The cast requires the UI component to be a JTextField, which createUIComponent provides.
        return new TextCellEditor((JTextField)getUIComponent());
    }

    protected Component createUIComponent() {
        return createTextField(false);
    }

    protected Component createFormComponent() {
        return createTextField(true);
    }

    private JTextField createTextField(boolean isForForm) {
        JTextField tf = new JTextField(new NumericDocument(),
                                       convertValueToText(m_editor.getProperty(m_property)),
                                       0);
        new DocumentHandler(m_editor, m_property, tf, isForForm) {
            protected Object convertTextToValue(String text) {
                // Empty text maps to null. So does text that Integer cannot parse, such as "12a",
                // or a number beyond the int range such as "3000000000".
                if (text == null || text.length() == 0) {
                    return null;
                } else {
                    try {
                        return new Integer(text);
                    } catch (NumberFormatException nfe) {
                        return null;
                    }
                }
            }

            protected String convertValueToText(Object value) {
                return NumberField.this.convertValueToText(value);
            }
        };
        return tf;
    }

    private String convertValueToText(Object value) {
        // A null value gives null text, and the renderer shows an empty string for a null row; any
        // other value uses toString, so Integer 42 becomes "42".
        return value == null ? null : value.toString();
    }
}
