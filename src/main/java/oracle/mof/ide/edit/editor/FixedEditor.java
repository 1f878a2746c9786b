package oracle.mof.ide.edit.editor;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.FacilityObject;

/**
 * An editor that always edits the same element.  
 *
 */
public class FixedEditor extends ElementEditor
{
    /**
     * Construct a FixedEditor on the given <code>FacilityObject</code>.
     */
    public FixedEditor(FacilityObject element)
    {
        // The element must not be null, and its meta class must be a CMOFClass.
        super((CMOFClass) element.get(MOFObject.META_CLASS), element.getFacility());
        // Calls the superclass setter directly, because this class's override only accepts the
        // element already being edited, and none is set yet.
        super.setCurrentElement(element);
    }


    /**
     * A fixed editor cannot have its element changed.
     */
    public void setCurrentElement(FacilityObject element)
    {
        // Setting the same element again does nothing. Any other element, including null, throws,
        // and the current element stays unchanged.
        if (!getCurrentElement().equals(element))
        {
            throw new IllegalArgumentException("A fixed editor cannot have its element changed");
        }
    }


    /**
     * A fixed editor can only edit its fixed element.
     */
    public boolean canEdit(FacilityObject element)
    {
        return getCurrentElement().equals(element);
    }
}
