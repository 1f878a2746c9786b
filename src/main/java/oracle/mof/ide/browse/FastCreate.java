package oracle.mof.ide.browse;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.ManagerExtension;

/**
 * This class is used to decorate a model with fast create capabilities for related browsing.
 */
public abstract class FastCreate extends ManagerExtension {

    /**
     * Indicates whether the given type is fast creatable.
     *
     * @param type The type to inspect.
     *
     * @return whether the given type is fast creatable.
     */
    public abstract boolean canFastCreate(CMOFClass type);

    /**
     * Returns the name property of the given type.
     *
     * @param type The type whose name property is to be found.
     *
     * @return the name property of the given type.
     */
    public abstract CMOFProperty getNameProperty(CMOFClass type);

}
