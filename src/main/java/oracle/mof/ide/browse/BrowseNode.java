/*
 * Base of a lazily built Swing tree over MOF facility objects. Each node keeps a TypeInfo, which
 * decides its icon, whether it may have children, whether it can be transferred and which
 * composite types can be created under it. Children are built once by the subclass's
 * doFetchChildren on the first TreeNode query and then cached. addElement later inserts new nodes
 * into that cache in case-insensitive text order. createComposite creates a named object in a
 * facility transaction and attaches it to its parent through a composite property chosen by
 * findOwningProperty.
 */
package oracle.mof.ide.browse;

import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

import oracle.bm.browse.CompositeCreator;
import oracle.bm.browse.util.IconNode;
import oracle.bm.util.EnumerationIteratorAdapter;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.ListSet;
import oracle.mof.model.Transaction;
import oracle.mof.model.TransactionObject;

public abstract class BrowseNode extends TransferableDelegate
                              implements TreeNode, IconNode, CompositeCreator
{

	private BrowseNode _parent;
	private TypeInfo _typeInfo;
	private List<BrowseNode> _children = null;

	/**
	 * Child constructor: it reuses the parent's transferable factory, so the parent must not be
	 * null.
	 */
	protected BrowseNode(BrowseNode parent, TypeInfo typeInfo)
	{
		super(parent.getBrowseTransferableFactory());
		_parent = parent;
		_typeInfo = typeInfo;
	}

	/**
	 * Root constructor: the node has no parent and uses the factory it is given.
	 */
	public BrowseNode(TypeInfo typeInfo, BrowseTransferableFactory delegateFactory)
	{
		super(delegateFactory);
		_parent = null;
		_typeInfo = typeInfo;
	}

	@Override
	protected boolean isTransferable()
	{
		// A node is transferable only when the inherited check passes and its TypeInfo marks the
		// type as selectable.
		return super.isTransferable() && _typeInfo.isSelectable();
	}

	public Enumeration children()
	{
		return new EnumerationIteratorAdapter(fetchChildren().iterator());
	}
	
	public boolean getAllowsChildren()
	{
		// Children are allowed only when the TypeInfo has at least one walk info; isLeaf follows
		// this method, so overriding it changes both.
		return (_typeInfo.getWalkInfoCount() > 0);
	}
	
	public TreeNode getChildAt(int index)
	{
		return fetchChildren().get(index);
	}
	
	public int getChildCount()
	{
		return fetchChildren().size();
	}
	
	public int getIndex(TreeNode node)
	{
		// Relies on List.indexOf, so a node that is not a cached child gives -1.
		return fetchChildren().indexOf(node);
	}
	
	public TreeNode getParent()
	{
		return _parent;
	}
	
	public boolean isLeaf()
	{
		return !getAllowsChildren();
	}

	public Icon getIcon()
	{
		return _typeInfo.getIcon();
	}

	public String toString()
	{
		return getText();
	}
    
    public Object[] getCompositeTypes()
    {
        return _typeInfo.getCompositeTypes();
    }

	/**
	 * Builds the child list on first use and caches it; later calls from getChildCount,
	 * getChildAt, getIndex and children all get the same list, which only addElement changes
	 * afterwards.
	 */
	private List<BrowseNode> fetchChildren()
	{
		if (_children == null)
			_children = doFetchChildren();
		return _children;
	}

	protected abstract List<BrowseNode> doFetchChildren();

	protected final TypeInfo getTypeInfo()
	{
		return _typeInfo;
	}

    protected void createComposite(Facility facility, FacilityObject parent,
                                   Object compositeTypeInfo, String name) throws CreationFailureException
    {
        if (name != null)
        {
            // Surrounding blanks are trimmed; a null name is passed on as null.
            name = name.trim();
        }
        TypeInfo ti = (TypeInfo)compositeTypeInfo;
        CMOFClass type = ti.getType();

        // Creation needs the FastCreate extension of the type's manager and its approval for this
        // type; otherwise CreationFailureException is thrown before any transaction starts.
        FastCreate fc = type.getManager().getExtension(FastCreate.class);
        if (fc == null)
        {
            throw new CreationFailureException(type,name);
        }
        
        if (!fc.canFastCreate(type))
        {
            throw new CreationFailureException(type, name);
        }
        
        // Every change below goes through this transaction, so a rollback undoes the new child
        // together with any link to its parent.
        Transaction t = facility.startTransaction();

        TransactionObject childFo = t.createInstance(type);
        childFo.set(fc.getNameProperty(type), name);
        
        // With a null parent, as for roots created from FacilityNode, the child is only created
        // and not attached to anything.
        if (parent != null)
        {
            TransactionObject parentFo = t.getTransactionObject(parent);
            CMOFProperty owningProperty = findOwningProperty(parentFo, childFo);
            
            // No matching composite property means the child cannot be contained by this parent,
            // so the transaction is rolled back and the creation fails.
            if (owningProperty == null)
            {
                t.rollback();            
                throw new CreationFailureException(type, name);
            }
            
            // An upper bound below 2 is treated as single-valued and the child replaces the
            // current value; otherwise the child is appended to the property's ListSet.
            if (owningProperty.getUpper() < 2)
            {
                parentFo.set(owningProperty, childFo);
            }
            else
            {
                ListSet<FacilityObject> ls =
                    (ListSet<FacilityObject>)parentFo.get(owningProperty);

                ls.add(childFo);
            }
        }

        try
        {
            // Any commit failure is rolled back and rethrown as CreationFailureException carrying
            // the original message and cause.
            t.commit();
        }
        catch(Exception ex)
        {
            t.rollback();            
            throw new CreationFailureException(ex.getMessage(),null, ex);            
        }
    }

    // Returns the first non derived composite property of the parent, among its
    // attributes and then its association ends, whose type the child conforms to
    private CMOFProperty findOwningProperty(TransactionObject parentFo, TransactionObject childFo)
    {
        DynamicClass parentType = (DynamicClass)parentFo.get(MOFObject.META_CLASS);
        DynamicClass childType = (DynamicClass)childFo.get(MOFObject.META_CLASS);

        for (CMOFProperty p : parentType.getAllAttributes())
        {
            if (!p.isDerivedUnion() &&
                !p.isDerived() &&
                p.isComposite() &&
                childType.isTypeOf((CMOFClass)p.getType()))
            {
                return p;
            }
        }

        for (CMOFProperty p : parentType.getEnds())
        {
            if (!p.isDerivedUnion() &&
                !p.isDerived() &&
                p.isComposite() &&
                childType.isTypeOf((CMOFClass)p.getType()))
            {
                return p;
            }
        }

        return null;
    }


    /**
     * For each object, walks the classes returned by getSuperClasses of its meta class and makes a
     * node from the first one this node's TypeInfo knows; objects with no match get no node, and
     * results are appended unsorted.
     */
    protected void createFrom(Collection<? extends FacilityObject> children, List<BrowseNode> result)
	{
		TypeInfo ti = getTypeInfo();

		for (FacilityObject fo : children)
		{
			DynamicClass type = (DynamicClass)fo.get(MOFObject.META_CLASS);
			Iterator<CMOFClass> types = type.getSuperClasses().iterator();
			while (types.hasNext())
			{
				CMOFClass t = types.next();
				TypeInfo foTI = ti.getTypeInfo(t);
				if (foTI != null)
				{
					result.add(createNode(this, foTI, fo));
					break;
				}
			}
		}
	}

	protected abstract BrowseNode createNode(BrowseNode parent, TypeInfo typeInfo, FacilityObject fo);

	// Inserts a node for the object at its sorted position among the already
	// fetched children; returns its index, or -1 if no node was added
	int addElement(FacilityObject fo)
	{
		// Only an already fetched child list is updated; if the children were never fetched, -1 is
		// returned and the object will appear when the list is first built.
		if (_children != null)
		{
			DynamicClass type = (DynamicClass)fo.get(MOFObject.META_CLASS);
			Iterator<CMOFClass> types = type.getSuperClasses().iterator();
			while (types.hasNext())
			{
				CMOFClass t = types.next();
				TypeInfo foTI = _typeInfo.getTypeInfo(t);
				if (foTI != null)
				{
					BrowseNode node = createNode(this, foTI, fo);

					int size = _children.size();

					NodeComparator comparator = new NodeComparator();
					// The node goes before the first child it sorts strictly before, so an equal
					// name lands after existing ones; for example, adding charlie to alpha, Beta,
					// delta stops at delta and returns 2.
					for (int i = 0; i < size; i++)
					{
						if (comparator.compare(node, _children.get(i)) < 0)
						{
							_children.add(i, node);
							return i;
						}
					}
					_children.add(node);
					return size;
				}
			}
		}

		return -1;
	}

	/**
	 * Orders nodes by their text with compareToIgnoreCase, so Beta sorts between alpha and
	 * charlie.
	 */
	protected static class NodeComparator implements Comparator<BrowseNode>
	{
		public int compare(BrowseNode o1, BrowseNode o2)
		{
			return o1.getText().compareToIgnoreCase(o2.getText());
		}
	}
}
