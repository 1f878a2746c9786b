package oracle.mof.ide.edit.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFElement;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.cmof.Internationaliser;
import oracle.mof.ide.filter.ModelFilter;
import oracle.mof.ide.filter.ModelFilterOptions;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.naming.DescriptorFactory;

/**
 * Helper methods for getting information about properties.
 */
public final class PropertyUtil {
    /**
     * One factory is shared by every call.
     */
    private static final DescriptorFactory DESCRIPTOR_FACTORY =
        new DescriptorFactory(false);

    private PropertyUtil() {
    }

    /**
     * Return the list of properties that should be editable for the given type. (If for
     * some reason the caller wants something else, he or she can
     * post-process.) The list includes attributes, as well as the owner
     * properties (from attributes and ends) if <code>includeOwnership</code>
     * is true. Derived properties, derived union properties
     * (<code>isDerivedUnion</code>), implied composites and {@link MOFObject}
     * properties are excluded.
     * 
     * @param type
     *            the type whose properties are returned
     * @param includeOwnership
     *            whether owner properties are included
     * @return an array of editable properties for <code>type</code>
     */
    public static CMOFProperty[] getEditableProperties(CMOFClass type, boolean includeOwnership) {
    	// No filter is used, so all attributes and ends of the type are considered.
    	return getEditableProperties(null, null, type, includeOwnership);
    }
    
    /**
     * Return the list of properties that should be editable for the given type. (If for
     * some reason the caller wants something else, he or she can
     * post-process.) The list includes attributes, as well as the owner
     * properties (from attributes and ends) if <code>includeOwnership</code>
     * is true. Derived properties, derived union properties
     * (<code>isDerivedUnion</code>), implied composites and {@link MOFObject}
     * properties are excluded. If both the filter and its options are given,
     * only the filtered attributes and ends are considered.
     * 
     * @param filter
     *            the filter, or <code>null</code>
     * @param filterOptions
     *            the filter options, or <code>null</code>
     * @param type
     *            the type whose properties are returned
     * @param includeOwnership
     *            whether owner properties are included
     * @return an array of editable properties for <code>type</code>
     */
    public static CMOFProperty[] getEditableProperties(ModelFilter filter, ModelFilterOptions filterOptions,
    		CMOFClass type, boolean includeOwnership) {
    	
    	// Filtering happens only when both the filter and its options are given. Either one alone
    	// is ignored.
    	boolean isFiltering = filter != null && filterOptions != null;
        // descriptor properties come first, then owner and other properties by NLS name
        List<CMOFProperty> descriptors = DESCRIPTOR_FACTORY.getDescriptor(type);
        Collection<CMOFProperty> props = isFiltering ? filter.getAllFilteredAttributes(type, filterOptions)
        		: type.getAllAttributes();
        // The type is used directly when it is already a DynamicClass. Otherwise its ends come
        // from a dynamic class built around it alone.
        DynamicClass dc =
            type instanceof DynamicClass
                ? (DynamicClass)type
                : type.getManager().getDynamicClass(new CMOFClass[] { type });
        Collection<CMOFProperty> ends = isFiltering ? filter.getFilteredEnds(type, filterOptions)
        		: dc.getEnds();
        Collection<CMOFProperty> masterProperties = new ArrayList<CMOFProperty>(props.size() + ends.size());
        masterProperties.addAll(props);
        masterProperties.addAll(ends);

        List<CMOFProperty> l = new ArrayList<CMOFProperty>(props.size());
        List<CMOFProperty> ownerProps = new ArrayList<CMOFProperty>(props.size());
        List<CMOFProperty> usedProps = new ArrayList<CMOFProperty>(props.size());

        // Pass 0 goes through the attributes and pass 1 through the ends. Ends only ever add
        // ownership properties.
        for (int pass = 0; pass < 2; pass++) {
            boolean isEnd = (pass == 1);

            for (CMOFProperty p : (pass == 0 ? props : ends)) {
                if (isInterestingProperty(p) && !isImpliedComposite(p)) {
                    CMOFProperty o = p.getOpposite();

                    // If the opposite end is composite, p points to the owner of the object.
                    if ((o != null) && o.isComposite()) {
                        // ownership property
                        if (includeOwnership && isInterestingProperty(o)) {
                            ownerProps.add(p); // consider the ownership end
                        }
                    } else if (!isEnd) {
                        // Descriptor properties are added in attribute order without sorting, and
                        // they stay at the front of the result.
                        if (descriptors.contains(p)) {
                            l.add(p);
                        } else {
                            usedProps.add(p);
                        }
                    }
                }
            } // for
        } // for

        // The final order is descriptor properties, then owner properties by NLS name, then the
        // remaining properties by NLS name.
        Comparator<CMOFProperty> c = new PropertyNLSNameComparator();
        Collections.sort(usedProps, c);
        Collections.sort(ownerProps, c);
        l.addAll(ownerProps);
        l.addAll(usedProps);
        return l.toArray(new CMOFProperty[l.size()]);
    } // getEditableProperties

    /**
     * Returns <code>true</code> if p is a composite property with a class type.
     * In other words, we want to follow it in the containment hierarchy, so it
     * should be considered implied.
     * 
     * @param p
     *            the property
     * @return <code>true</code> if <code>p</code> is an implied composite
     */
    protected static boolean isImpliedComposite(CMOFProperty p) {
        // These are left out of editors, because they are followed in the containment hierarchy
        // instead.
        return (p.isComposite() && (p.getType() instanceof CMOFClass));
    } // isImpliedComposite

    /**
     * Returns <code>true</code> if the given property is considered a property
     * that should appear in an editor.
     * 
     * @param p
     *            the property
     * @return <code>true</code> if <code>p</code> is an interesting property
     */
    protected static boolean isInterestingProperty(CMOFProperty p) {
        return ((!p.isDerived()) && (!p.isDerivedUnion()) &&
                    (!isMOFObjectProperty(p)));
    } // isInterestingProperty

    /**
     * Return <code>true</code> if the property is owned by {@link MOFObject}.
     * 
     * @param p
     *            the property
     * @return <code>true</code> if <code>p</code> is a {@link MOFObject}
     *         property
     */
    protected static boolean isMOFObjectProperty(CMOFProperty p) {
        CMOFElement owner = p.getOwner();

        // Only properties owned by a class are tested. Any other owner gives false.
        if (owner instanceof CMOFClass) {
            if (((CMOFClass)p.getManager().getElement(MOFObject.ELEMENT$)).isTypeOf((CMOFClass)owner)) {
                return (true);
            }
        }

        return (false);
    } // isMOFObjectProperty

    /**
     * Compares two properties by NLS name.
     */
    public static class PropertyNLSNameComparator
        implements Comparator<CMOFProperty> {
        public int compare(CMOFProperty o1, CMOFProperty o2) {
            // Each property's NLS name comes from its own manager's Internationaliser. A null name
            // for o1 throws NullPointerException.
            return o1.getManager().getExtension(Internationaliser.class).getNlsName(o1)
                    .compareTo(o2.getManager().getExtension(Internationaliser.class).getNlsName(o2));
        } // compare
    } // PropertyNLSNameComparator
} // PropertyUtil
