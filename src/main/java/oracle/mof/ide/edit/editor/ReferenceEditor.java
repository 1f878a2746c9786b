package oracle.mof.ide.edit.editor;

import java.util.Collections;
import java.util.List;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.model.FacilityObject;

/**
 * An editor that can edit the value of a specified property rather than the current
 * element.
 *
 */
public class ReferenceEditor extends ElementEditor
{
    private ElementEditor m_parent;
    private CMOFProperty m_reference;


    public ReferenceEditor(ElementEditor parent, CMOFProperty reference)
    {
        // The reference's type must be a CMOFClass. The reference must be among the parent type's
        // attributes, including inherited ones, or construction fails.
        super((CMOFClass) reference.getType(), parent.getFacility());
        if (!parent.getType().getAllAttributes().contains(reference))
        {
            throw new IllegalArgumentException("Parent doesn't have reference: " + reference);
        }
        m_parent = parent;
        m_reference = reference;
        // Any change of the parent's element, or any update to the reference property, makes this
        // editor re-read the referenced value.
        class EditorSynchroniser implements ElementListener, PropertyUpdateListener
        {
            public void elementChanged(ElementEvent event)
            {
                updateEditor();
            }


            public void propertyUpdated(PropertyUpdateEvent event)
            {
                updateEditor();
            }
        }
        EditorSynchroniser synchroniser = new EditorSynchroniser();
        m_parent.addElementListener(synchroniser);
        m_parent.addPropertyUpdateListener(reference, synchroniser);

        // Syncs once at construction, so the editor starts on the parent's current value.
        updateEditor();
    }


    /**
     * Sets the current element.
     */
    public void setCurrentElement(FacilityObject element)
    {
        // First, check validity of the new element.
        if (element == null)
        {
            throw new IllegalArgumentException("Reference editor cannot edit null element");
        }
        if (!super.canEdit(element))
        {
            throw new IllegalArgumentException("Element is of incorrect type");
        }
        // The parent must be able to edit some element on the opposite end. Otherwise the parent
        // cannot be moved and the element is refused.
        FacilityObject parentElement = findReferencingElement(element);
        if (parentElement == null)
        {
            throw new IllegalArgumentException("Cannot find an appropriate referencing element");
        }
        
          m_parent.setCurrentElement(parentElement);
        // As this call is allowed to make the editor get another event from the
        // parent and silently reset the current element, set the current element
        // again at the end.
        super.setCurrentElement(element);
    }

    /**
     * The ReferenceEditor can edit the element if it is of the correct type
     * and is in the correct association with the element being
     * edited by the parent.
     */
    public boolean canEdit(FacilityObject element)
    {
        return (element != null &&
                (super.canEdit(element) && (findReferencingElement(element) != null)));
    }

    private FacilityObject findReferencingElement(FacilityObject element)
    {
        // Without an opposite property nothing can be found, so every element is refused.
        CMOFProperty p = m_reference.getOpposite();
        if (p != null)
        {
            // The opposite value is read as a list (a single value as a list of at most one), and
            // the first element the parent can edit wins.
            Object value = element.get(p);
            List<FacilityObject> results = p.getUpper() > 1 ? (List<FacilityObject>) value
                : value == null ? Collections.<FacilityObject>emptyList()
                : Collections.singletonList((FacilityObject) value);
            for (FacilityObject fo : results)
            {
                if (m_parent.canEdit(fo))
                {
                    return fo;
                }
            }
        }
        return null;
    }
    
    private void updateEditor()
    {
        // If the parent has no element or the reference is unset, this editor is cleared.
        if (m_parent.hasElement() && m_parent.getProperty(m_reference) != null)
        {
            // Uses the superclass setter, because this class's setter would move the parent again
            // and rejects null. The cast reads the reference as single-valued.
            super.setCurrentElement((FacilityObject) m_parent.getCurrentElement().get(m_reference));
        }
        else
        {
            super.setCurrentElement(null);
        }
    }
}
