/*
 * Puts a button, labelled with the property's localised name, at the right edge of a panel;
 * pressing it opens a CodeEditorAction for a text property of the given text type. The action
 * reads the current text through the ElementEditor and writes edits back through it. Empty or
 * whitespace-only text is stored as null. In a table, the cell shows the property's value for the
 * row's object.
 */
package oracle.mof.ide.edit.field;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import oracle.bm.util.ui.EnablingJPanel;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.Internationaliser;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.model.FacilityObject;

public class PopupEditorButton extends PropertyControl {

    /**
     * Null until createUIComponent runs.
     */
    JButton m_button = null;
    /**
     * Always replaced by the constructor's textType, which is handed to CodeEditorAction.
     */
    private String m_textType = ".java";
    
    public PopupEditorButton(ElementEditor editor, CMOFProperty property, String textType) {
        super(editor, property);
        m_textType = textType;
    }

    @Override
    public String getLabelText() {
        return null;
    }

    @Override
    protected TableCellRenderer createCellRenderer() {
        final CMOFProperty property = m_property;
        return new DefaultTableCellRenderer() {
            @Override
            protected void setValue(Object value) {
                // A null row renders as an empty cell; otherwise the row must be a FacilityObject,
                // and its property value is shown.
                super.setValue(value == null ? "" : ((FacilityObject) value).get(property));
            }
        };
    }

    @Override
    protected String getControlName() {
        return null;
    }

    @Override
    protected Component createUIComponent() {
        m_button = new JButton(m_editor.getFacility().getManager().getExtension(Internationaliser.class).getNlsName(m_property));
        m_button.setName(m_property.getName());
        // Not default-capable, so pressing Enter in the surrounding window does not trigger it.
        m_button.setDefaultCapable(false);
        m_button.addActionListener(new CodeEditorAction(m_property, m_textType) {
            @Override
            void setText(String text) {
                // "" and "   " both become null; other text is stored as typed, with its
                // whitespace kept.
                if (text != null) {
                    if (text.length() == 0) {
                        text = null;
                    } else {
                        String trimmed = text.trim();
                        if (trimmed.length() == 0) {
                            text = null;
                        }
                    }
                }
                m_editor.setProperty(m_property, text);
            }
            @Override
            String getText() {
                // The cast requires the property to hold a String or null.
                return (String) m_editor.getProperty(m_property);
            }
        });
        // Enable the control to reflect changes in its enablement
        EnablingJPanel panel = new EnablingJPanel();
        panel.setLayout(new BorderLayout());
        // In BorderLayout's EAST slot, the button keeps its preferred width at the right edge.
        panel.add(m_button, BorderLayout.EAST);
        new EnablementHandler(m_editor, m_property, panel);
        return panel;
    }

}
