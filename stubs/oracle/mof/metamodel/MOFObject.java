// Replacement for the model repository: constants for the reflective properties every object has.
package oracle.mof.metamodel;

import java.util.Collection;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;
import oracle.mof.model.FacilityObject;

/** Handles on the built-in class Element and its properties, which every object carries. */
public final class MOFObject {
    /** Namespace of the built-in elements. */
    public static final String CMOF = "http://schema.omg.org/spec/MOF/2.0/cmof.xml";

    public static final ClassConstant<CMOFClass> ELEMENT$ = ClassConstant.create(CMOF + "#Element");
    public static final PropertyConstant<String> UUID = PropertyConstant.create(CMOF + "#Element-uuid");
    public static final PropertyConstant<CMOFClass> META_CLASS = PropertyConstant.create(CMOF + "#Element-metaClass");
    public static final PropertyConstant<FacilityObject> CONTAINER = PropertyConstant.create(CMOF + "#Element-container");
    public static final PropertyConstant<Collection<FacilityObject>> CONTAINED = PropertyConstant.create(CMOF + "#Element-contained");

    private MOFObject() {
    }
}
