package oracle.mof.ide.tree;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.model.FacilityObject;

/**
 * Interface for a tree node that represents a composite property from a parent facility object.
 */
public interface CompositeTreeNode extends NavigationTreeNode {

    /**
     * Returns the property for this node.
     */
    CMOFProperty getProperty();

    /**
     * Returns the facility object which owns the context this node represents.
     */
    FacilityObject getContextFacilityObject();
}
