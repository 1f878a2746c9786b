/*
 * Holds a CMOFProperty together with a TypeInfo node. The constructor rejects null for either
 * argument and there are no setters, so both getters always return non-null values.
 */
package oracle.mof.ide.browse;

import oracle.mof.cmof.CMOFProperty;

public class WalkInfo
{
    public WalkInfo(CMOFProperty property, TypeInfo node)
    {
        if( property == null )
            throw new IllegalArgumentException("Missing property");

        if( node == null )
            throw new IllegalArgumentException("Missing type info");

        _property = property;
        _node = node;
    }

    public CMOFProperty getProperty()
    {
        return _property;
    }

    public TypeInfo getTypeInfo()
    {
        return _node;
    }

    private CMOFProperty _property;
    private TypeInfo _node;
}
