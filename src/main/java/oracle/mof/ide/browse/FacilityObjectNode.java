/*
 * Tree node for one facility object: its label comes from a NameBuilder, and its children are the
 * objects it contains, sorted by label.
 */
package oracle.mof.ide.browse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.ListSet;
import oracle.mof.naming.NameBuilder;

public class FacilityObjectNode extends BrowseNode
{
	private FacilityObject _facilityObject;
	private final NameBuilder _nameBuilder = new NameBuilder();

	public FacilityObjectNode(BrowseNode parent, TypeInfo typeInfo, FacilityObject fo)
	{
		super(parent, typeInfo);
		_facilityObject = fo;
	}

	public String getText()
	{
		return _nameBuilder.getName(_facilityObject);
	}

    public void createComposite(Object compositeTypeInfo, String name) throws CreationFailureException
    {
        // Passes this node's object and that object's facility, so the new object is attached
        // under this object through a composite property.
        createComposite(getFacilityObject().getFacility(), getFacilityObject(), compositeTypeInfo, name);
    }
    
    protected List<BrowseNode> doFetchChildren()
	{
		// The CONTAINED value is cast to a ListSet; each contained object becomes a child only if
		// this node's TypeInfo knows one of its classes.
		ListSet<? extends FacilityObject> fos = (ListSet<? extends FacilityObject>)_facilityObject.get(MOFObject.CONTAINED);
		ArrayList<BrowseNode> result = new ArrayList<BrowseNode>(fos.size());
		createFrom(fos, result);

		Collections.sort(result, new NodeComparator());

		return result;
	}

	protected BrowseNode createNode(BrowseNode parent, TypeInfo typeInfo, FacilityObject fo)
	{
		return new FacilityObjectNode(parent, typeInfo, fo);
	}

	protected FacilityObject getFacilityObject()
	{
		return _facilityObject;
	}
}
