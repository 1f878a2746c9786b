// Stand-in for the host IDE: the editor of one inspector row, shaped like a java.beans.PropertyEditor.
package oracle.bali.inspector;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.List;

import oracle.bali.inspector.editor.PropertyValueApplier;

/**
 * Holds a value, may offer an inline editor component and action groups, and applies values
 * through the {@link PropertyValueApplier} that the editor setup gives it.
 */
public class InspectorPropertyEditor implements PropertyEditorFactory2 {

    private final PropertyChangeSupport _changeSupport = new PropertyChangeSupport(this);
    private PropertyValueApplier _applier;
    private Object _value;

    public InspectorPropertyEditor() {
    }

    public void setPropertyValueApplier(PropertyValueApplier applier) {
        _applier = applier;
    }

    protected PropertyValueApplier getPropertyValueApplier() {
        return _applier;
    }

    /** Host side: hears the editor's property changes. */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        _changeSupport.addPropertyChangeListener(l);
    }

    protected void firePropertyChange(String name, Object oldValue, Object newValue) {
        _changeSupport.firePropertyChange(name, oldValue, newValue);
    }

    public Object getValue() {
        return _value;
    }

    public void setValue(Object value) {
        Object old = _value;
        _value = value;
        firePropertyChange("value", old, value);
    }

    public String getAsText() {
        Object value = getValue();
        return value == null ? null : value.toString();
    }

    public void setAsText(String text) {
        setValue(text);
    }

    public boolean isPaintable() {
        return false;
    }

    public void paintValue(Graphics g, Rectangle r) {
    }

    public boolean hasInlineEditor() {
        return false;
    }

    /** The component that edits the value inside the inspector row, or null. */
    public Component getInlineEditor() {
        return null;
    }

    public boolean hasActionGroups() {
        return false;
    }

    public List<ActionGroup> getActionGroups() {
        return Collections.emptyList();
    }

    /**
     * The inline editor {@code c} finished an edit: the current value goes to the applier, when
     * there is one.
     */
    public void applyValueFrom(Component c) {
        if (_applier != null) {
            _applier.apply(getValue());
        }
    }
}
