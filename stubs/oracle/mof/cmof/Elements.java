// Replacement for the model repository: the element classes behind the CMOF interfaces.
package oracle.mof.cmof;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/** The element classes; the reader fills their fields and then resolves references. */
final class Elements {
    private Elements() {
    }

    static class ElementImpl implements CMOFElement {
        MetaModelManager manager;
        MetaModelManager.XmiDoc doc;
        String id;
        String name;
        ElementImpl owner;
        final List<CMOFElement> owned = new ArrayList<>();
        final List<TagImpl> tags = new ArrayList<>();
        /** Unresolved references by feature name, as read ("#id" or "uri#id"). */
        final Map<String, List<String>> refs = new LinkedHashMap<>();

        public MetaModelManager getManager() {
            return manager;
        }

        public CMOFTag getTag(String tagName) {
            for (TagImpl t : tags) {
                if (tagName.equals(t.name)) {
                    return t;
                }
            }
            return null;
        }

        public Collection<CMOFElement> getOwnedElements() {
            return Collections.unmodifiableList(owned);
        }

        public String getElementURI() {
            return doc.primary + "#" + id;
        }

        public String getId() {
            return id;
        }

        public CMOFElement getOwner() {
            return owner;
        }

        public CMOFPackage getMetaModel() {
            ElementImpl e = this;
            while (e.owner != null) {
                e = e.owner;
            }
            return e instanceof CMOFPackage ? (CMOFPackage) e : null;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName().replace("Impl", "") + "[" + (name != null ? name : id) + "]";
        }
    }

    static class PackageImpl extends ElementImpl implements CMOFPackage {
        String uri;

        public String getURI() {
            return uri;
        }
    }

    static class ClassImpl extends ElementImpl implements CMOFClass {
        boolean isAbstract;
        final List<CMOFClass> superClasses = new ArrayList<>();
        final List<CMOFProperty> attributes = new ArrayList<>();
        private List<CMOFProperty> allAttributes;

        public Collection<CMOFClass> getSuperClasses() {
            return Collections.unmodifiableList(superClasses);
        }

        public synchronized Collection<CMOFProperty> getAllAttributes() {
            if (allAttributes == null) {
                LinkedHashSet<CMOFProperty> all = new LinkedHashSet<>();
                for (CMOFClass s : superClasses) {
                    all.addAll(s.getAllAttributes());
                }
                all.addAll(attributes);
                allAttributes = List.copyOf(all);
            }
            return allAttributes;
        }

        public Collection<CMOFProperty> getOwnedAttributes() {
            return Collections.unmodifiableList(attributes);
        }

        public boolean hasAttribute(CMOFProperty p) {
            return getAllAttributes().contains(p);
        }

        public boolean isTypeOf(CMOFClass c) {
            return Elements.isTypeOf(this, superClasses, c);
        }

        public boolean isAbstract() {
            return isAbstract;
        }
    }

    /** Whether self, whose superclasses (or, for a dynamic class, classes) are supers, is c or specializes it. */
    static boolean isTypeOf(CMOFClass self, Collection<CMOFClass> supers, CMOFClass c) {
        if (c == self) {
            return true;
        }
        if (c instanceof DynamicClass) {
            return conformsToAll(self, c.getSuperClasses());
        }
        for (CMOFClass s : supers) {
            if (s.isTypeOf(c)) {
                return true;
            }
        }
        return false;
    }

    static boolean conformsToAll(CMOFClass c, Collection<CMOFClass> classes) {
        for (CMOFClass s : classes) {
            if (!c.isTypeOf(s)) {
                return false;
            }
        }
        return true;
    }

    static class DataTypeImpl extends ElementImpl implements CMOFDataType {
    }

    static class PrimitiveTypeImpl extends DataTypeImpl implements CMOFPrimitiveType {
    }

    static class EnumerationImpl extends DataTypeImpl implements CMOFEnumeration {
        final List<CMOFEnumerationLiteral> literals = new ArrayList<>();

        public Collection<CMOFEnumerationLiteral> getOwnedLiterals() {
            return Collections.unmodifiableList(literals);
        }
    }

    static class LiteralImpl extends ElementImpl implements CMOFEnumerationLiteral {
    }

    static class PropertyImpl extends ElementImpl implements CMOFProperty {
        CMOFClassifier type;
        int lower = 1;
        int upper = 1;
        boolean isComposite, isDerived, isDerivedUnion, isOrdered, isReadOnly;
        boolean isUnique = true;
        CMOFProperty opposite;
        CMOFAssociation association;
        final List<CMOFProperty> subsetted = new ArrayList<>();

        public CMOFClassifier getType() {
            return type;
        }

        public int getLower() {
            return lower;
        }

        public int getUpper() {
            return upper;
        }

        public boolean isComposite() {
            return isComposite;
        }

        public boolean isDerived() {
            return isDerived;
        }

        public boolean isDerivedUnion() {
            return isDerivedUnion;
        }

        public boolean isOrdered() {
            return isOrdered;
        }

        public boolean isUnique() {
            return isUnique;
        }

        public boolean isReadOnly() {
            return isReadOnly;
        }

        public CMOFProperty getOpposite() {
            return opposite;
        }

        public CMOFAssociation getAssociation() {
            return association;
        }

        public Collection<CMOFProperty> getSubsettedProperties() {
            return Collections.unmodifiableList(subsetted);
        }
    }

    static class AssociationImpl extends ElementImpl implements CMOFAssociation {
        final List<CMOFProperty> memberEnds = new ArrayList<>();

        public List<CMOFProperty> getMemberEnds() {
            return Collections.unmodifiableList(memberEnds);
        }
    }

    static class TagImpl extends ElementImpl implements CMOFTag {
        String value;
        final List<CMOFElement> elements = new ArrayList<>();

        public String getValue() {
            return value;
        }

        public Collection<CMOFElement> getElements() {
            return Collections.unmodifiableList(elements);
        }
    }

    /** The synthetic class of a class set; canonical per set, so identity equality. */
    static final class DynamicClassImpl implements DynamicClass {
        private final MetaModelManager manager;
        private final List<CMOFClass> classes;
        private List<CMOFProperty> allAttributes;
        private List<CMOFProperty> ends;

        DynamicClassImpl(MetaModelManager manager, List<CMOFClass> classes) {
            this.manager = manager;
            this.classes = classes;
        }

        public MetaModelManager getManager() {
            return manager;
        }

        public CMOFTag getTag(String name) {
            for (CMOFClass c : classes) {
                CMOFTag t = c.getTag(name);
                if (t != null) {
                    return t;
                }
            }
            return null;
        }

        public Collection<CMOFElement> getOwnedElements() {
            return List.of();
        }

        /** The element URI of the single class, or null for several. */
        public String getElementURI() {
            return classes.size() == 1 ? classes.get(0).getElementURI() : null;
        }

        public String getId() {
            return classes.size() == 1 ? classes.get(0).getId() : null;
        }

        public CMOFElement getOwner() {
            return null;
        }

        public CMOFPackage getMetaModel() {
            return classes.get(0).getMetaModel();
        }

        public String getName() {
            StringBuilder sb = new StringBuilder();
            for (CMOFClass c : classes) {
                sb.append(sb.length() == 0 ? "" : "&").append(c.getName());
            }
            return sb.toString();
        }

        public Collection<CMOFClass> getSuperClasses() {
            return classes;
        }

        public synchronized Collection<CMOFProperty> getAllAttributes() {
            if (allAttributes == null) {
                LinkedHashSet<CMOFProperty> all = new LinkedHashSet<>();
                for (CMOFClass c : classes) {
                    all.addAll(c.getAllAttributes());
                }
                allAttributes = List.copyOf(all);
            }
            return allAttributes;
        }

        public Collection<CMOFProperty> getOwnedAttributes() {
            return List.of();
        }

        public boolean hasAttribute(CMOFProperty p) {
            return getAllAttributes().contains(p);
        }

        public boolean isTypeOf(CMOFClass c) {
            return Elements.isTypeOf(this, classes, c);
        }

        public boolean isAbstract() {
            for (CMOFClass c : classes) {
                if (c.isAbstract()) {
                    return true;
                }
            }
            return false;
        }

        public synchronized Collection<CMOFProperty> getEnds() {
            if (ends == null) {
                List<CMOFProperty> l = new ArrayList<>();
                for (CMOFProperty e : manager.associationEnds()) {
                    CMOFProperty o = e.getOpposite();
                    if (o != null && o.getType() instanceof CMOFClass && isTypeOf((CMOFClass) o.getType())) {
                        l.add(e);
                    }
                }
                ends = List.copyOf(l);
            }
            return ends;
        }

        public int getAttributeIndex(CMOFProperty p) {
            return index((List<CMOFProperty>) getAllAttributes(), p);
        }

        public int getEndIndex(CMOFProperty p) {
            return index((List<CMOFProperty>) getEnds(), p);
        }

        private int index(List<CMOFProperty> l, CMOFProperty p) {
            int i = l.indexOf(p);
            if (i < 0) {
                throw new ArrayIndexOutOfBoundsException(p + " is not a property of " + this);
            }
            return i;
        }

        @Override
        public String toString() {
            return "DynamicClass" + classes;
        }
    }
}
