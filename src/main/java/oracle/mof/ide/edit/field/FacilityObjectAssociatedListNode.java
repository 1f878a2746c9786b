/*
 * A list node for a facility object that also serves as its browse transferable. The label is
 * fixed at construction, and the icon is fetched once from the manager's IconFetcher for the
 * object's metaclass. getValue hands back the facility object itself.
 */
package oracle.mof.ide.edit.field;

import javax.swing.Icon;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.cmof.IconFetcher;
import oracle.mof.ide.browse.FacilityObjectBrowseTransferable;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.FacilityObject;

public class FacilityObjectAssociatedListNode extends FacilityObjectBrowseTransferable implements AssociatedListNode
{
    private final String         _text;
    private final FacilityObject _fo;
    private final Icon           _icon;

    public FacilityObjectAssociatedListNode( String text, FacilityObject fo )
    {
        super( fo );
        _text = text;
        _fo = fo;

        CMOFClass c = (CMOFClass) fo.get( MOFObject.META_CLASS );
        // A dynamic class takes its icon from the first superclass the iterator yields, so it must
        // have at least one superclass.
        if( c instanceof DynamicClass )
        {
            c = c.getSuperClasses().iterator().next();
        }

        _icon = fo.getFacility()
                  .getManager()
                  .getExtension( IconFetcher.class ).getIcon( c );
    }

    protected FacilityObject getFacilityObject()
    {
        return _fo;
    }
    
    public Icon getIcon()
    {
        return _icon;
    }

    public String getText()
    {
        return _text;
    }

    public Object getValue()
    {
        return getFacilityObject();
    }
}
