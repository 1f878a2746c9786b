package oracle.mof.ide.tree;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.model.FacilityObject;

/**
 * Interface for a tree node that represents a MOF instance.
 */
public interface InstanceTreeNode extends NavigationTreeNode {

    /**
     * Returns the MOF type of the instance represented by this tree node.
     */
    CMOFClass getType();

    /**
     * Returns the facility object represented by this tree node.
     */
    FacilityObject getFacilityObject();
}
