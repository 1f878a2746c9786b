/*
 * Chooses the Swing control that edits one property of a metamodel element. createField first
 * walks the editor's type and its superclasses through createFieldRecurse. For each class that has
 * the property, it asks the FieldFactory named by a tag on that class's metamodel; getFactory
 * loads these factories and caches them per metamodel. Only when no such factory returns a control
 * does createField fall back on the property's type and upper bound. Enumerations get list fields,
 * primitive types get boolean, text or plural fields, and every other type gets reference fields.
 */
package oracle.mof.ide.edit.field;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.feedback.FeedbackManager;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFClassifier;
import oracle.mof.cmof.CMOFEnumeration;
import oracle.mof.cmof.CMOFPackage;
import oracle.mof.cmof.CMOFPrimitiveType;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.CMOFTag;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.datatype.DataTypeManager;
import oracle.mof.ide.edit.control.Control;
import oracle.mof.ide.edit.editor.ElementEditor;

/**
 * The default FieldFactory.
 * <p>
 * This works by attempting to discern the notion of type associated with the
 * property, and then deferring to another FieldFactory registered on a tag on
 * that metamodel.
 *
 * @hide
 */
public final class MOFFieldFactory extends FieldFactory {
    /**
     * Metamodel tag whose value is the class name of a FieldFactory subclass for getFactory to
     * load.
     */
    private static final String TAG = "oracle.mof.ide.edit.FieldFactory"; //$NON-NLS-1$

    /**
     * Property tag read with Boolean.parseBoolean: only a value equal to "true", ignoring case,
     * makes a primitive, non-boolean property multi-line; a missing tag means single line.
     */
    private static final String TAG_MLT =
        "oracle.mof.ide.edit.MultiLine"; //$NON-NLS-1$

    /**
     * Holds one factory instance per tagged metamodel. Metamodels without the tag are not cached,
     * so their tag is read again on each lookup.
     */
    private final Map<CMOFPackage,FieldFactory> _factoryCache;

    /**
     * Creates a new MOFFieldFactory
     */
    public MOFFieldFactory() {
        super();

        _factoryCache =
                new HashMap<CMOFPackage,FieldFactory>();
    }

    /**
     * Creates a Control appropriate for the specified field.
     * <p>
     * This implementation creates ReferenceFields, LOVFields, etc. as
     * appropriate.
     */
    public Control createField(ElementEditor editor, CMOFProperty property) {
        Control control;
        // A control from a metamodel factory overrides every default below; null means no class in
        // the hierarchy produced one.
        control = createFieldRecurse(editor, editor.getType(), property);
        if (control != null)
            return control;

        CMOFClassifier type = property.getType();
        // An upper bound up to 1 counts as single-valued and anything larger as plural: an
        // enumeration with upper 1 gets an LOVField, one with upper 5 a PluralEnumerationField.
        int bounds = property.getUpper();

        if (type instanceof CMOFEnumeration) {
            if (bounds <= 1) {
                return new LOVField(editor, property);
            } else {
                return new PluralEnumerationField(editor, property);
            }
        } else if (type instanceof CMOFPrimitiveType) {
            Class datatype;
            DataTypeManager dtm = property.getManager().getExtension(DataTypeManager.class);

            // Without a DataTypeManager, datatype stays null, so the boolean test fails, the
            // property is treated as text and plural values use String.
            datatype = dtm == null ? null : dtm.getDataType((CMOFPrimitiveType)type).getJavaType();
            if (Boolean.class == datatype) {
                if (bounds <= 1) {
                    return new BooleanField(editor, property,
                        Boolean.TRUE, Boolean.FALSE);
                } else {
                    return new PluralPrimitiveTypeField(editor, property,
                        Boolean.class, false);
                }
            } else {
                CMOFTag mltTag = property.getTag(TAG_MLT);
                boolean isMLT =
                        mltTag != null ?
                          Boolean.parseBoolean(mltTag.getValue()) :
                          false;
                if (bounds <= 1) {
                    if (isMLT) {
                        return new MultiLineTextField(editor, property, false);
                    } else {
                        return new TextField(editor, property);
                    }
                } else {
                    return new PluralPrimitiveTypeField(editor, property,
                                                        datatype == null ?
                                                        String.class :
                                                        datatype,
                                                        isMLT);
                }
            }
        } else {
            if (bounds <= 1) {
                return new ReferenceField(editor, property);
            } else {
                return new PluralReferenceField(editor, property);
            }
        }
    }

    /**
     * Returns the first non-null control from element's metamodel factory or, depth first in
     * getSuperClasses order, from its superclasses. A class that neither has the property as an
     * attribute nor lists it among its dynamic-class ends stops the search on that branch.
     */
    private Control createFieldRecurse(ElementEditor editor,
                                       CMOFClass element,
                                       CMOFProperty property) {
        boolean hasProperty = element.hasAttribute(property);
        if (!hasProperty) {
            if (!(element instanceof DynamicClass)) {
                DynamicClass dc =
                editor.getFacility().getManager().getDynamicClass(
                    new CMOFClass[] { element });
                hasProperty = dc.getEnds().contains(property);
            } else {
                hasProperty =
                        ((DynamicClass)element).getEnds().contains(property);
            }
        }

        if (hasProperty) {
            // A DynamicClass is never asked for a metamodel factory; only its superclasses are,
            // through the loop below.
            if (!(element instanceof DynamicClass)) {
                FieldFactory ff = null;
                try {
                    ff = getFactory(element.getMetaModel());
                } catch (Exception ex) {
                    // A factory that fails to load is reported and skipped, and the search moves
                    // on to the superclasses.
                    FeedbackManager.reportException(ex);
                }

                if (ff != null) {
                    Control control = ff.createField(editor, property);
                    if (control != null)
                        return control;
                }
            }

            for (CMOFClass superclass : element.getSuperClasses()) {
                Control control =
                    createFieldRecurse(editor, superclass, property);
                if (control != null)
                    return control;
            }
        }
        return null;
    }

    /**
     * Throws when the named class cannot be loaded or instantiated, and IllegalArgumentException
     * when it does not extend FieldFactory; a metamodel without the tag gives null and caches
     * nothing.
     */
    private FieldFactory getFactory(CMOFPackage metamodel) throws Exception {
        FieldFactory fac;
        fac = _factoryCache.get(metamodel);
        if (fac != null)
            return fac;

        CMOFTag tag = metamodel.getTag(TAG);
        if (tag != null) {
            String clazzName = tag.getValue();
            Class clazz = Class.forName(clazzName, true,
                                        MOFFieldFactory.class.getClassLoader());
            if (FieldFactory.class.isAssignableFrom(clazz)) {
                fac = (FieldFactory)clazz.newInstance();
                _factoryCache.put(metamodel, fac);
                return fac;
            } else {
                throw new IllegalArgumentException(
                    clazzName +
                    " is not a subclass of FieldFactory"); //$NON-NLS-1$
            }
        }

        return null;
    }
}
