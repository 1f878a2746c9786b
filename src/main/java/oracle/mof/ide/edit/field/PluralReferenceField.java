/*
 * Shows a multi-valued reference property as a comma-separated list of qualified names and edits
 * it only through a selection dialog, not in place. The select action works on an associated list
 * created for the property, limited by the optional selectable-type graph and the field's filter
 * options. Removal goes through RemoveReferenceAction and is allowed only when the property's
 * lower bound is 0.
 */
package oracle.mof.ide.edit.field;

import java.util.Iterator;

import javax.swing.Action;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.PartialInheritanceGraph;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.ListSet;
import oracle.mof.naming.Builder;
import oracle.mof.naming.QualifiedNameBuilder;

public class PluralReferenceField extends AbstractReferenceField {

	/**
	 * A single name builder per field, reused for every summary.
	 */
	private final Builder _nameBuilder = new QualifiedNameBuilder();
    
    public PluralReferenceField(ElementEditor editor, CMOFProperty reference) {
        super(editor, reference);
        setInPlaceEditable(false);

    }
    
    public PluralReferenceField(ElementEditor editor, CMOFProperty reference, PartialInheritanceGraph selectableTypes) {
        super(editor, reference, selectableTypes);
        setInPlaceEditable(false);
    }

    /**
     * Protected so a subclass can supply a different naming scheme for the summary text.
     */
    protected Builder getQualifiedNameBuilder() {
    	return _nameBuilder;
    }
    
    @SuppressWarnings({"unchecked","rawtypes"})
	@Override
    protected String getPropertyValueText(FacilityObject referencingElement) {
    	ListSet<FacilityObject> s = (ListSet<FacilityObject>) referencingElement.get(m_property);
    	if (s.isEmpty()) {
    		return "";
    	}
    	StringBuilder sb = new StringBuilder();
    	Iterator<FacilityObject> i = s.iterator();
    	while (i.hasNext()) {
    		// Each element contributes its qualified name, for example two elements give "name1,
    		// name2"; an empty set gives "".
    		sb.append(getQualifiedNameBuilder().getName(i.next()));
    		if (i.hasNext()) {
    			sb.append(", ");
    		}
    	}
    	return sb.toString();
    }
    
    @SuppressWarnings({"unchecked","rawtypes"})
	@Override
    protected Action createSelectAction() {
        // Each call creates a new associated list for the property from the editor.
        return new SelectPluralElementAction(m_editor, m_editor.createAssociatedList(m_property), m_selectableTypes, getFilterOptions());
    }

    @Override
    protected boolean canRemove() {
    	// A property with lower bound 1 or more, such as [1..*], cannot be cleared from this
    	// field.
    	return m_property.getLower() == 0;
    }
    
    @Override
    protected Action createRemoveAction() {
        return new RemoveReferenceAction(m_editor, m_property);
    }
    
    @Override
    protected void doSave() {
    }
    
}
