package oracle.mof.ide.tree;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFElement;
import oracle.mof.cmof.CMOFTag;

/**
 * Finds embedded {@code NavigationTreeNodeCustomizer} MOF tagged values that add custom
 * functionality to the default metadata nodes/leaves.
 */
public class MOFTagNavigationTreeNodeCustomizerFactory
  extends NavigationTreeNodeCustomizerFactory {
  /**
   * The tag's value must be the fully qualified name of a NavigationTreeNodeCustomizer class.
   */
  private static String TAG = 
      "oracle.mof.ide.tree.NavigationTreeNodeCustomizer";

  public MOFTagNavigationTreeNodeCustomizerFactory() {
    super();
  }

  /**
   * Scans the CMOFElement for a tag with a TAG name and returns
   * an instance of that class, or null if it cannot be instantiated
   */
  @Override
  public NavigationTreeNodeCustomizer getCustomizer(CMOFElement element) {
    // A class also finds the tag on its supertypes; other elements only check their own tags.
    CMOFTag tag = null;
    if (element instanceof CMOFClass) {
      tag = getTag((CMOFClass) element);
    } else {
      tag = element.getTag(TAG);
    }
    if (tag != null) {
      String value = tag.getValue();
      if (value != null) {
        try {
          // The class is initialized and needs a public no-argument constructor. A wrong type
          // fails at the cast and is handled below.
          Class clazz =
              Class.forName(value, true, getClass().getClassLoader());
          return (NavigationTreeNodeCustomizer) clazz.newInstance();
        } catch (Exception ex) {
          // Any failure is logged and null is returned, so the node gets no customizer.
          Logger.getLogger("oracle.mof").log(Level.SEVERE,
                                                   "Couldn't instantiate " +
                                                   tag.getValue(), ex);
        }
      }
    }
    return null;
  }

  /**
   * Returns the TAG tag of the class, otherwise recursively looks it up
   * on the first superclass.
   */ 
  private CMOFTag getTag(final CMOFClass cmofClass) {
    final CMOFTag tag = cmofClass.getTag(TAG);
    if (tag != null) {
      return tag;
    }
    // Only the first superclass in iteration order is searched.
    final Iterator iterator = cmofClass.getSuperClasses().iterator();
    if (iterator.hasNext()) {
      final CMOFClass c = (CMOFClass) iterator.next();
      return getTag(c);
    }
    return null;
  }


}
