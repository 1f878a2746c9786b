package oracle.mof.ide.tree;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.model.FacilityObject;

/**
 * Interface for a tree node that represents a non-composite (reference) property from a parent facility object.
 */
public interface NonCompositePropertyTreeNode extends NavigationTreeNode {

    /**
     * Returns the property represented by this tree node.
     */
    CMOFProperty getProperty();

    /**
     * Returns the facility object which owns the context this node represents.
     */
    FacilityObject getContextFacilityObject();
}
