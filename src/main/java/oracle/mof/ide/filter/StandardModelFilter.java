package oracle.mof.ide.filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFClassifier;
import oracle.mof.cmof.CMOFElement;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.cmof.PartialInheritanceGraph;

/**
 * This class defines a basic Filter implementation that supports two
 * types of filtering available out of the box. This class should be
 * used as the basis for extending this implementation.
 */
public abstract class StandardModelFilter extends ModelFilter  {
  /**
   * The <code>CMOFElementTag</code> name used to flag a <code>CMOFElement</code>
   * that is only displayed when the filter options are in expert mode.
   */
  private static final String EXPERT_TAG = "oracle.mof.ide.filter.expertMode";

  /**
   * The <code>CMOFElementTag</code> name used to flag a <code>CMOFElement</code>
   * for exclusion. This tag indicates that the given element should never be displayed
   * to a user, and as such, it and any data related to it will be excluded from
   * filtering results.
   */
  private static final String EXCLUDE_TAG = "oracle.mof.ide.filter.alwaysExclude";

  public StandardModelFilter() {
    super();
  }

  /**
   * Returns the ends of the given class that are available
   * under the given options.
   */
  public Collection<CMOFProperty> getFilteredEnds(CMOFClass c, ModelFilterOptions options) {
    // Ends are read from the dynamic form of the class.
    return getFilteredProperties(options, getDynamicClass(c).getEnds());
  }

  /**
   * Returns the owned attributes of the given class that are available
   * under the given options.
   */
  public Collection<CMOFProperty> getOwnedFilteredAttributes(CMOFClass c, ModelFilterOptions options) {
    return getFilteredProperties(options, c.getOwnedAttributes());
  }

  /**
   * Returns all attributes of the given class that are available
   * under the given options.
   */
  public Collection<CMOFProperty> getAllFilteredAttributes(CMOFClass c, ModelFilterOptions options) {
    return getFilteredProperties(options, c.getAllAttributes());
  }

  /**
   * Keeps the input order and drops only properties that fail isPropertyAvailable.
   */
  private Collection<CMOFProperty> getFilteredProperties(ModelFilterOptions options, Collection<CMOFProperty> properties) {
    List<CMOFProperty> result = new ArrayList<CMOFProperty>(properties.size());
    for (CMOFProperty p : properties) {
      if (isPropertyAvailable(p, options)) {
        result.add(p);
      }
    }
    return result;
  }

  /**
   * Returns a graph of the super classes of the given class, excluding
   * those that are not available under the given options.
   */
  public PartialInheritanceGraph getFilteredClasses(CMOFClass c, ModelFilterOptions options) {
    c = getDynamicClass(c);
    Collection<CMOFClass> superTypes = c.getSuperClasses();
    List<CMOFClass> exclude = new ArrayList<CMOFClass>();
    for (CMOFClass s : superTypes) {
      if (!isClassAvailable(s, options)) {
        exclude.add(s);
      }
    }
    // All direct superclasses are passed together with the subset found unavailable.
    return new PartialInheritanceGraph(superTypes.toArray(new CMOFClass[superTypes.size()]),
                                       exclude.toArray(new CMOFClass[exclude.size()]),
                                       null,
                                       null);
  }

  /**
   * Returns a graph of the super classes of the members of the given graph
   * that are available under the given options.
   */
  public PartialInheritanceGraph getFilteredClasses(PartialInheritanceGraph pig, ModelFilterOptions options) {
    Collection<CMOFClass> members = pig.members();
    Collection<CMOFClass> filteredMembers = new ArrayList<CMOFClass>(members.size());
    for (CMOFClass member : members) {
      member = getDynamicClass(member);
      for (CMOFClass s : member.getSuperClasses()) {
        if (isClassAvailable(s, options)) {
          // A superclass shared by several members is added once per member, so the array can hold
          // duplicates.
          filteredMembers.add(s);
        }
      }
    }
    return new PartialInheritanceGraph(null,
                                       null,
                                       filteredMembers.toArray(new CMOFClass[filteredMembers.size()]),
                                       null);
  }

  //
  // Private methods
  //
  private DynamicClass getDynamicClass(CMOFClass clazz) {
    if (clazz == null)
      return null;
    if (clazz instanceof DynamicClass)
      return (DynamicClass) clazz;
    // A plain class is turned into its dynamic form through its own manager, as a one-element
    // array.
    return clazz.getManager().getDynamicClass(new CMOFClass[] {clazz});
  }

  /**
   * The exclude tag wins in every mode. The expert tag hides an element only outside expert mode.
   * Only the presence of a tag is checked, never its value.
   */
  private boolean isAvailable(CMOFElement e, ModelFilterOptions options) {
    // check if always hidden
    if (e.getTag(EXCLUDE_TAG) != null)
      return false;

    // if we are not in expert mode, check
    // to see if the element is only available
    // in expert mode
    if (!options.isExpertMode() &&
        e.getTag(EXPERT_TAG) != null)
      return false;

    return true;
  }

  /**
   * A class is available only if every ancestor is. One hidden superclass anywhere above hides the
   * class, and an ancestor reached along several paths is checked once per path.
   */
  private boolean isClassAvailable(CMOFClass c, ModelFilterOptions options) {
    if (!isAvailable(c, options))
      return false;
    for (CMOFClass sup : c.getSuperClasses()) {
      if (!isClassAvailable(sup, options))
        return false;
    }
    return true;
  }

  private boolean isPropertyAvailable(CMOFProperty p, ModelFilterOptions options) {
    if (!isAvailable(p, options))
      return false;
    CMOFClassifier t = p.getType();
    if (t instanceof CMOFClass) {
      // A class-typed property is dropped when the graph built from its type reports no members.
      // Other types depend only on the property's own tags.
      Collection<CMOFClass> selected = getFilteredClasses((CMOFClass)t, options).members();
      if (selected.isEmpty())
        return false;
    }
    return true;
  }
}
