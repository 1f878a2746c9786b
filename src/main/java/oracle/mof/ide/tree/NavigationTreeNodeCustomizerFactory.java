/*
 * Base for manager extensions that map a CMOF element to a node customizer, or to null.
 */
package oracle.mof.ide.tree;

import oracle.mof.cmof.CMOFElement;
import oracle.mof.cmof.ManagerExtension;

public abstract class NavigationTreeNodeCustomizerFactory
  extends ManagerExtension {
  public NavigationTreeNodeCustomizerFactory() {
    super();
  }

  public abstract NavigationTreeNodeCustomizer getCustomizer(CMOFElement element);
}
