// Replacement for the model repository: event for a change of one property of one object.
package oracle.mof.model;

import java.util.EventObject;

import oracle.mof.cmof.CMOFProperty;

/** A change of one property of one object; the source is the object. */
public class FeatureEvent extends EventObject
{
    private final CMOFProperty m_feature;

    public FeatureEvent(FacilityObject source, CMOFProperty feature)
    {
        super(source);
        m_feature = feature;
    }

    public CMOFProperty getFeature()
    {
        return m_feature;
    }
}
