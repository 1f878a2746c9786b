package oracle.mof.ide.edit.editor;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.model.FacilityObject;

/**
 * An editor that edits a single entry in a list of elements.
 * This editor is restricted so that it can only show elements that are in
 * the list.  This editor also restricts its element so that it must remain
 * in the list of elements.
 */
public class ListEditor extends ElementEditor
{
    private AssociatedList m_list;

    /**
     * Construct an editor on the given list for elements of meta type <code>type</code>.
     */
    public ListEditor(AssociatedList list, CMOFClass type)
    {
        super(type, list.getParentEditor().getFacility());
        m_list = list;
        // The editor follows the list. After a deletion it checks whether its element is still
        // present, and after a rebuild it stops editing.
        m_list.addListListener(new ListListener()
        {
            public void listChanged(ListEvent e)
            {
                switch (e.getType())
                {
                case ListEvent.DELETE:
                    // If nothing is being edited, nothing could have been deleted. An index of -1
                    // means the current element has left the list.
                    if (hasElement() && indexOfCurrentElement() == -1)
                    {
                        // Goes through the helper because doElementDeleted is overridden to do
                        // nothing. A deletion from the list is the only route to the inherited
                        // handling.
                        superDoElementDeleted();
                    }
                    break;
                case ListEvent.LIST:
                    // After a rebuild the old element's position is unknown, so the editor is
                    // cleared instead of relocated.
                    setCurrentElement(null);
                    break;
                default:
                    break;
                }
            }
        });
    }


    /**
     * Get the associated list controlling this editor.
     */
    public AssociatedList getAssociatedList()
    {
        return m_list ;
    }


    /**
     * Sets the index of the element that will be edited by this editor.
     * If the index is -1, the editor will not be editing anything.
     */
    public void setCurrentElement(int index)
    {
        if (index == -1)
        {
            super.setCurrentElement(null);
        }
        else
        {
            // The element comes from the list, so this skips the type check and the containment
            // step in the element setter.
            super.setCurrentElement((FacilityObject) m_list.get(index));
        }
    }

    /**
     * Left empty so that deletions are handled only through the list listener.
     */
    protected void doElementDeleted()
    {
        // don't do anything
    }

    private void superDoElementDeleted()
    {
        super.doElementDeleted();
    }
    /**
     * Sets the element that will be edited by the editor.  A non-null
     * element must be of the correct type and is made to be contained
     * in the list.  If null, the editor will not be editing anything.
     */
    public void setCurrentElement(FacilityObject element)
    {
        if (element != null)
        {
            if (!super.canEdit(element))
            {
                throw new IllegalArgumentException("Element is of incorrect type");
            }
            // Done before the element is set, so the element is already in the list when the
            // editor holds it.
            m_list.ensureContains(element);
        }
        super.setCurrentElement(element);
    }


    /**
     * The ListEditor can edit an element if that element is of the correct
     * type and if it may legally be positioned in the list.
     */
    public boolean canEdit(FacilityObject element)
    {
        // Null is always accepted, because it means editing nothing.
        return element == null ||
               (super.canEdit(element) && m_list.canContain(element));
    }


    /**
     * Get the index of the element currently being edited.  Returns -1 if no
     * element is being edited.
     */
    public int indexOfCurrentElement()
    {
        return m_list.indexOf(getCurrentElement());
    }
}
