package oracle.mof.ide.edit.editor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.model.ListSet;

/**
 * Class that represents the subset of an <code>ElementEditor</code>'s
 * <code>FacilityObject</code>'s property that is also in a superset.
 * For example, this list could be used to represent the "manages" property
 * of an Employee, where all people managed must be members of the set of
 * people in an organisation.  Note that this editor only reflects the
 * contents of the set when it is rebuilt.
 *
 */
public class SupersetAssociatedList extends AssociatedList
{
    private final CMOFProperty[] _supersetProperties;

    private final boolean _filter;
    
    /**
     * While this is false, fetchList returns an empty list, so no call made before the superset
     * array is assigned can touch the array.
     */
    private boolean _initialized = false;
    
    public SupersetAssociatedList(ElementEditor editor,
                                  CMOFProperty reference)
    {
        this(editor, reference, false);
    }
    
    public SupersetAssociatedList(ElementEditor editor,
                                  CMOFProperty reference,
                                  boolean filterSubset)
    {
        super(editor, reference);
        _filter = filterSubset;
        Collection<CMOFProperty> subsetted = reference.getSubsettedProperties();
        List<CMOFProperty> l = new ArrayList(subsetted.size());
        for (CMOFProperty superset : subsetted)
        {
            // Derived and derived-union supersets are skipped. If all of them are skipped, the
            // list falls back to the reference property's own values.
            if (!superset.isDerived() && !superset.isDerivedUnion())
            {
                l.add(superset);
            }
        }
        _supersetProperties =
                l.toArray(new CMOFProperty[l.size()]);
        
        _initialized = true;
        // The list is rebuilt now that the supersets are known.
        refreshList();
    }


    /**
     * Fetch the list of values in the superset(s).  This will filter
     * out any objects already present in the property managed by this editor
     * if that behaviour is expected, and will concatenate the superset
     * values if there are more than one.
     */
    protected List<Object> fetchList()
    {
        if (_initialized == false)
           return Collections.EMPTY_LIST;

        if (_supersetProperties.length == 0)
        {
            return super.fetchList();
        }
        else
        {
            // The set drops duplicates across supersets and keeps the order values were first
            // seen. For example, [a, b] and [b, c] give [a, b, c].
            LinkedHashSet l = new LinkedHashSet();
            for (CMOFProperty p : _supersetProperties)
            {
                // A property with an upper bound below 2 is read as one value and added as it is.
                if (p.getUpper() < 2)
                {
                    l.add(getParentEditor().getCurrentElement().get(p));
                }
                else
                {
                    l.addAll((ListSet) getParentEditor().getCurrentElement().get(p));
                }
            }
            // Filtering removes values the reference already holds, leaving only unchosen
            // candidates. For example, superset [a, b, c] with reference [b] gives [a, c].
            if (_filter)
            {
                if (getReferenceProperty().getUpper() < 2)
                {
                    l.remove(getParentEditor().getCurrentElement().get(getReferenceProperty()));
                }
                else
                {
                    l.removeAll(
                            (ListSet) getParentEditor().getCurrentElement().get(getReferenceProperty()));
                }
            }
            List<Object> result = new ArrayList(l.size());
            result.addAll(l);
            return result;
        }
    }


    /**
     * The list can only rely on property change events if the list is not
     * built from more than one property.
     */
    protected boolean canSequence()
    {
        // Any superset means the list must be rebuilt instead of tracked through property events.
        if (_supersetProperties.length == 0)
        {
            return super.canSequence();
        }
        return false;
    }


    /**
     * Returns true if the property is in the superset list, or if
     * filter is true and this property is in the subset list.
     */
    protected boolean isInterestedInProperty(CMOFProperty property)
    {
        for (CMOFProperty p : _supersetProperties)
        {
            if (p.equals(property))
            {
                return true;
            }
        }
        // The reference property matters only when filtering, because only then does its value
        // change the list.
        if (_filter)
        {
            return super.isInterestedInProperty(property);
        }
        return false;
    }
}
