/*
 * Treats a class as fast-creatable when it carries the tag named TAG, and takes its name property
 * from the first element that tag references.
 */
package oracle.mof.ide.browse;

import java.util.Collection;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFElement;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.CMOFTag;

/**
 * FastCreate specialization that uses the MOF tag "oracle.mof.ide.browse.FastCreate".
 */
public class MOFTagFastCreate extends FastCreate {

    private final static String TAG = "oracle.mof.ide.browse.FastCreate";

    @Override
    public boolean canFastCreate(CMOFClass type) {
        CMOFTag tag = type.getTag(TAG);
        if (tag != null) {
            return true;
        }
        return false;
    }

    @Override
    public CMOFProperty getNameProperty(CMOFClass type) {
        CMOFTag tag = type.getTag(TAG);
        if (tag != null) {
            Collection<CMOFElement> elements = tag.getElements();
            // A tag that references no element makes iterator().next() throw
            // NoSuchElementException.
            CMOFElement prop = elements.iterator().next();
            if (prop instanceof CMOFProperty) {
                return (CMOFProperty)prop;
            }
            // The first referenced element must be a property; anything else raises
            // IllegalStateException.
            throw new IllegalStateException("The first referenced element of tag: " +TAG+" should refer to the name property to use.");
        }
        // An untagged class has no name property, so null is returned.
        return null;
    }
}
