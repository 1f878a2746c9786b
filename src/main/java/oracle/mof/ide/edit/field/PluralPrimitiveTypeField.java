/*
 * Shows a multi-valued primitive property as a comma-joined summary, shortening each value to 16
 * characters plus "...". Editing happens only through EditPluralPrimitiveTypePropertyAction, which
 * receives the value class and the MLT flag unchanged. The field offers no remove action, and
 * doSave has nothing to write.
 */
package oracle.mof.ide.edit.field;

import java.util.Iterator;

import javax.swing.Action;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.ListSet;

public class PluralPrimitiveTypeField extends AbstractReferenceField {

    private final Class _valueClazz;

    private final boolean _isMLT;
    
    public PluralPrimitiveTypeField(ElementEditor editor, CMOFProperty property, Class valueClazz, boolean isMLT) {
        super(editor, property);
        _valueClazz = valueClazz;
        _isMLT = isMLT;
        setInPlaceEditable(false);
    }

    @Override
    protected String getPropertyValueText(FacilityObject referencingElement) {
    	@SuppressWarnings("unchecked")
    	ListSet<Object> s = (ListSet<Object>) referencingElement.get(m_property);
    	if (s.isEmpty()) {
    		return "";
    	}
    	StringBuilder sb = new StringBuilder();
    	Iterator<Object> i = s.iterator();
    	while (i.hasNext()) {
            String value = i.next().toString();
            // A 20-character value shows its first 16 characters followed by "...", 19 characters
            // in all; values of 16 characters or fewer appear whole.
            if (value.length() > 16) {
                value = value.substring(0, 16) + "...";
            }
    		sb.append(value);
    		if (i.hasNext()) {
    			sb.append(", ");
    		}
    	}
    	return sb.toString();
    }
    
    @Override
    protected Action createSelectAction() {
        // A new action is created from the stored value class and flag each time the select action
        // is requested.
        return new EditPluralPrimitiveTypePropertyAction(m_editor, m_property, _valueClazz, _isMLT);
    }

    @Override
    protected void doSave() {
    }
    
    @Override
    protected Action createRemoveAction() {
        return null;
    }

    @Override
    protected boolean canRemove() {
        return false;
    }

}
