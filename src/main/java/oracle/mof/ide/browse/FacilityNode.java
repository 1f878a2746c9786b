/*
 * Root of a browse tree for a whole facility. It shows a fixed name and icon, lists the facility's
 * root objects as sorted FacilityObjectNode children, and creates new objects as facility roots.
 */
package oracle.mof.ide.browse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;

import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;

public class FacilityNode extends BrowseNode
{

	private final String _rootName;
	private final Icon _rootIcon;
	private final Facility _facility;

	public FacilityNode(String rootName, Icon rootIcon, TypeInfo typeInfo, Facility facility, BrowseTransferableFactory delegateFactory)
	{
		super(typeInfo, delegateFactory);
		_rootName = rootName;
		_rootIcon = rootIcon;
		_facility = facility;
	}

	public String getText()
	{
		return _rootName;
	}

    public void createComposite(Object compositeTypeInfo, String name) throws CreationFailureException
    {
        // A null parent object makes createComposite create the object without linking it to any
        // owner.
        createComposite(_facility, null, compositeTypeInfo, name);
    }
    
    public boolean getAllowsChildren()
	{
		// Always true, whatever the TypeInfo says, so the root is never shown as a leaf.
		return true;
	}

	protected List<BrowseNode> doFetchChildren()
	{
		Collection<? extends FacilityObject> roots = _facility.getRoots();

		List<BrowseNode> result = new ArrayList<BrowseNode>(roots.size());
		createFrom(roots, result);

		Collections.sort(result, new NodeComparator());

		return result;
	}
	
	protected BrowseNode createNode(BrowseNode parent, TypeInfo typeInfo, FacilityObject fo)
	{
		return new FacilityObjectNode(parent, typeInfo, fo);
	}
	
	protected boolean isTransferable()
	{
		// The root carries no facility object, so it is never offered for transfer.
		return false;
	}
	
	protected FacilityObject getFacilityObject()
	{
		return null;
	}
    
	@Override
	public Icon getIcon()
	{
		return _rootIcon;
	}
}
