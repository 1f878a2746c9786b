/*
 * Binds a toggle button to an editor property: selecting writes trueValue and deselecting writes
 * falseValue. The shown state is recomputed by changeValue from the property's current value. It
 * runs at construction, on each value-change update of the property, and whenever the editor's
 * element changes. Because setSelected only writes the property, the button's look changes only
 * when that write leads back to changeValue.
 */
package oracle.mof.ide.edit.field;

import javax.swing.JToggleButton;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.ide.edit.editor.ElementEvent;
import oracle.mof.ide.edit.editor.ElementListener;
import oracle.mof.ide.edit.editor.PropertyUpdateEvent;
import oracle.mof.ide.edit.editor.PropertyUpdateListener;

public class PropertyButtonModel extends JToggleButton.ToggleButtonModel {

    private final ElementEditor       m_editor;
    private final CMOFProperty m_property;
    private final Object              m_trueValue;
    private final Object              m_falseValue;

    public PropertyButtonModel(ElementEditor editor, CMOFProperty property, Object trueValue, Object falseValue) {
        // All four arguments are required; any null throws IllegalArgumentException.
        if (editor == null) {
            throw new IllegalArgumentException("Editor was null");
        }
        if (property == null) {
            throw new IllegalArgumentException("Property was null");
        }
        if (trueValue == null) {
            throw new IllegalArgumentException("True value was null");
        }
        if (falseValue == null) {
            throw new IllegalArgumentException("False value was null");
        }
        m_editor     = editor;
        m_property   = property;
        m_trueValue  = trueValue;
        m_falseValue = falseValue;
        m_editor.addPropertyUpdateListener(m_property, new PropertyUpdateListener() {
            @Override
            public void propertyUpdated(PropertyUpdateEvent pue) {
                // Only value changes resync the button; other update events are ignored.
                if (pue.isValueChange()) {
                    changeValue();
                }
            }
        });
        m_editor.addElementListener(new ElementListener() {
            @Override
            public void elementChanged(ElementEvent event) {
                changeValue();
            }
        });
        // Sets the initial state from the current value.
        changeValue();
    }

    @Override
    public void setSelected(boolean isSelected) {
        m_editor.setProperty(m_property, isSelected ? m_trueValue : m_falseValue);
    }

    public void changeValue() {
        // The button shows selected only when the value equals trueValue. Any other value,
        // including falseValue or null, shows unselected; with trueValue "yes", a value of null
        // shows unselected.
        super.setSelected(m_trueValue.equals(m_editor.getProperty(m_property)));
    }

}
