package oracle.mof.ide.filter;

import java.util.Collection;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.ManagerExtension;
import oracle.mof.cmof.PartialInheritanceGraph;

/**
 * Options are passed on each call rather than held by the filter, so one filter instance can serve
 * callers using different option sets. Subclasses decide which classes and properties count as
 * available.
 */
public abstract class ModelFilter extends ManagerExtension {

    /**
     * Returns an Object of ModelFilterOptions holding the default filtering
     * options that should be applied to a CMOF model. The return value is a
     * copy that is safe to modify or subtype.
     */
    public abstract ModelFilterOptions getDefaultOptions();


    /**
     * Returns a PartialInheritanceGraph that holds the given Class
     * and the filtered super Classes according to ModelFilterOptions.
     * @param c A <code>CMOFClass</code> object.
     * @return a <code>PartialInheritanceGraph</code> object.
     */
    public abstract PartialInheritanceGraph getFilteredClasses( CMOFClass c, ModelFilterOptions options );

    /**
     * Returns a PartialInheritanceGraph that holds the filtered super Classes
     * of the members of the given graph according to ModelFilterOptions.
     * @param g A <code>PartialInheritanceGraph</code> object.
     * @return a <code>PartialInheritanceGraph</code> object.
     */
    public abstract PartialInheritanceGraph getFilteredClasses( PartialInheritanceGraph g,
                                                                       ModelFilterOptions options );

    /**
     * Filters all attributes (CMOFProperty) of the given class based on ModelFilterOptions.
     * An attribute is only accepted if its associated type is also accepted.
     */
    public abstract Collection<CMOFProperty> getAllFilteredAttributes(CMOFClass c, ModelFilterOptions options);

    /**
     * Filters the owned attributes (CMOFProperty) of the given class based on ModelFilterOptions.
     * An attribute is only accepted if its associated type is also accepted.
     */
    public abstract Collection<CMOFProperty> getOwnedFilteredAttributes(CMOFClass c, ModelFilterOptions options);

    /**
     * Filters the ends (CMOFProperty) of the given class based on ModelFilterOptions.
     * An end is only accepted if its associated type is also accepted.
     */
    public abstract Collection<CMOFProperty> getFilteredEnds(CMOFClass c, ModelFilterOptions options);

    /**
     * Add a listener to be notified when the default filter options change in some
     * way. If the filtering state is not changed by an external source, this
     * listener may never fire.
     * @param listener The listener to add.
     */
    public abstract void addDefaultOptionsListener(ModelFilterDefaultOptionsListener listener);
    
    /**
     * Remove a listener that was registered using {@code addDefaultOptionsListener}
     * when it is no longer needed.
     * @param listener The listener to remove.
     */
    public abstract void removeDefaultOptionsListener(ModelFilterDefaultOptionsListener listener);
}
