// Replacement for the model repository: reads a batch of CMOF XMI documents with the JDK DOM.
package oracle.mof.cmof;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import oracle.mof.cmof.Elements.AssociationImpl;
import oracle.mof.cmof.Elements.ClassImpl;
import oracle.mof.cmof.Elements.ElementImpl;
import oracle.mof.cmof.Elements.EnumerationImpl;
import oracle.mof.cmof.Elements.LiteralImpl;
import oracle.mof.cmof.Elements.PackageImpl;
import oracle.mof.cmof.Elements.PropertyImpl;
import oracle.mof.cmof.Elements.TagImpl;

/**
 * Reads the CMOF subset: Package, Class, Property, Association, Enumeration, EnumerationLiteral,
 * DataType, PrimitiveType and Tag. One DOM pass creates the elements with raw references, a
 * second pass resolves them once every document of the batch is known.
 */
final class CMOFReader {
    private static final Set<String> CONTAINMENT = Set.of("ownedMember", "packagedElement", "ownedType",
            "nestedPackage", "ownedAttribute", "ownedEnd", "ownedLiteral");
    /** The metaclass of a contained element that gives no xmi:type. */
    private static final Map<String, String> DEFAULT_KINDS = Map.of("ownedAttribute", "Property",
            "ownedEnd", "Property", "ownedLiteral", "EnumerationLiteral", "nestedPackage", "Package");
    private static final Set<String> REFERENCES = Set.of("type", "superClass", "association", "memberEnd",
            "subsettedProperty", "opposite", "element");
    private static final Set<String> PRIMITIVES = Set.of("Boolean", "Integer", "String", "UnlimitedNatural");

    private final MetaModelManager manager;
    private final List<ElementImpl> created = new ArrayList<>();

    CMOFReader(MetaModelManager manager) {
        this.manager = manager;
    }

    void read(List<MetaModelManager.XmiDoc> batch) {
        for (MetaModelManager.XmiDoc doc : batch) {
            parse(doc);
        }
        for (ElementImpl e : created) {
            resolve(e);
        }
        for (ElementImpl e : created) {
            if (e instanceof ClassImpl) {
                ClassImpl c = (ClassImpl) e;
                if (c.superClasses.isEmpty()) {
                    c.superClasses.add((CMOFClass) manager.builtin.ids.get("Element"));
                }
                manager.classes.add(c);
            } else if (e instanceof AssociationImpl && ((AssociationImpl) e).memberEnds.isEmpty()) {
                for (ElementImpl p : created) {
                    if (p instanceof PropertyImpl && ((PropertyImpl) p).association == e) {
                        ((AssociationImpl) e).memberEnds.add((PropertyImpl) p);
                    }
                }
            }
        }
        for (ElementImpl e : created) {
            if (e instanceof PropertyImpl) {
                PropertyImpl p = (PropertyImpl) e;
                if (p.opposite == null && p.association != null) {
                    List<CMOFProperty> ends = p.association.getMemberEnds();
                    if (ends.size() == 2 && ends.contains(p)) {
                        p.opposite = ends.get(ends.get(0) == p ? 1 : 0);
                    }
                }
                if (p.owner instanceof AssociationImpl) {
                    manager.associationEnds.add(p);
                }
            }
        }
    }

    private void parse(MetaModelManager.XmiDoc doc) {
        Element root;
        try (InputStream in = doc.url.openStream()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            root = f.newDocumentBuilder().parse(in, doc.url.toString()).getDocumentElement();
        } catch (Exception ex) {
            throw new IllegalStateException("Cannot read metamodel " + doc.url + ": " + ex.getMessage(), ex);
        }
        List<Element> tops = "XMI".equals(root.getLocalName()) ? children(root) : List.of(root);
        String packageURI = null;
        for (Element top : tops) {
            String kind = xmiType(top);
            ElementImpl e = create(top, kind != null ? kind : top.getLocalName(), null, doc);
            if (e instanceof PackageImpl) {
                manager.metaModels.add((PackageImpl) e);
                if (packageURI == null) {
                    packageURI = ((PackageImpl) e).uri;
                }
            }
        }
        doc.primary = !doc.aliases.isEmpty() ? doc.aliases.get(0)
                : packageURI != null ? packageURI : doc.url.toString();
        for (String alias : doc.aliases) {
            manager.docs.put(alias, doc);
        }
        manager.docs.put(doc.url.toString(), doc);
        if (packageURI != null) {
            manager.docs.put(packageURI, doc);
        }
    }

    /** Creates the element for a DOM element of the given metaclass, or null if not read. */
    private ElementImpl create(Element dom, String kind, ElementImpl owner, MetaModelManager.XmiDoc doc) {
        ElementImpl e;
        switch (kind) {
            case "Package": e = new PackageImpl(); break;
            case "Class": e = new ClassImpl(); break;
            case "Property": e = new PropertyImpl(); break;
            case "Association": e = new AssociationImpl(); break;
            case "Enumeration": e = new EnumerationImpl(); break;
            case "EnumerationLiteral": e = new LiteralImpl(); break;
            case "DataType": e = new Elements.DataTypeImpl(); break;
            case "PrimitiveType": e = new Elements.PrimitiveTypeImpl(); break;
            case "Tag": e = new TagImpl(); break;
            default: return null;
        }
        e.manager = manager;
        e.doc = doc;
        e.id = xmiAttribute(dom, "id");
        e.name = attribute(dom, "name");
        e.owner = owner;
        if (e.id != null) {
            doc.ids.put(e.id, e);
        }
        if (owner != null) {
            owner.owned.add(e);
            if (e instanceof PropertyImpl && owner instanceof ClassImpl) {
                ((ClassImpl) owner).attributes.add((PropertyImpl) e);
            } else if (e instanceof LiteralImpl && owner instanceof EnumerationImpl) {
                ((EnumerationImpl) owner).literals.add((LiteralImpl) e);
            }
        }
        readAttributes(e, dom);
        for (Element child : children(dom)) {
            String feature = child.getLocalName();
            String href = attribute(child, "href");
            String idref = xmiAttribute(child, "idref");
            if (href != null || idref != null) {
                e.refs.computeIfAbsent(feature, k -> new ArrayList<>()).add(href != null ? href : "#" + idref);
            } else if (e instanceof PropertyImpl && (feature.equals("lowerValue") || feature.equals("upperValue"))) {
                String value = attribute(child, "value");
                if (value != null) {
                    bound((PropertyImpl) e, feature.startsWith("lower"), value);
                }
            } else {
                String childKind = xmiType(child);
                if (childKind == null) {
                    childKind = child.getPrefix() != null ? feature : DEFAULT_KINDS.get(feature);
                }
                if (CONTAINMENT.contains(feature) && childKind != null || "Tag".equals(childKind)) {
                    create(child, childKind, e, doc);
                }
            }
        }
        created.add(e);
        return e;
    }

    private void readAttributes(ElementImpl e, Element dom) {
        for (String feature : REFERENCES) {
            String value = attribute(dom, feature);
            if (value != null) {
                List<String> l = e.refs.computeIfAbsent(feature, k -> new ArrayList<>());
                for (String id : value.trim().split("\\s+")) {
                    l.add("#" + id);
                }
            }
        }
        if (e instanceof PackageImpl) {
            ((PackageImpl) e).uri = attribute(dom, "uri");
        } else if (e instanceof ClassImpl) {
            ((ClassImpl) e).isAbstract = flag(dom, "isAbstract", false);
        } else if (e instanceof TagImpl) {
            ((TagImpl) e).value = attribute(dom, "value");
        } else if (e instanceof PropertyImpl) {
            PropertyImpl p = (PropertyImpl) e;
            if (attribute(dom, "lower") != null) {
                bound(p, true, attribute(dom, "lower"));
            }
            if (attribute(dom, "upper") != null) {
                bound(p, false, attribute(dom, "upper"));
            }
            p.isComposite = flag(dom, "isComposite", false);
            p.isDerived = flag(dom, "isDerived", false);
            p.isDerivedUnion = flag(dom, "isDerivedUnion", false);
            p.isOrdered = flag(dom, "isOrdered", false);
            p.isUnique = flag(dom, "isUnique", true);
            p.isReadOnly = flag(dom, "isReadOnly", false);
        }
    }

    private static void bound(PropertyImpl p, boolean lower, String value) {
        int n = value.trim().equals("*") ? Integer.MAX_VALUE : Integer.parseInt(value.trim());
        if (lower) {
            p.lower = n;
        } else {
            p.upper = n;
        }
    }

    private void resolve(ElementImpl e) {
        if (e instanceof PropertyImpl) {
            PropertyImpl p = (PropertyImpl) e;
            p.type = (CMOFClassifier) first(e, "type");
            p.association = (CMOFAssociation) first(e, "association");
            p.opposite = (CMOFProperty) first(e, "opposite");
            for (ElementImpl s : all(e, "subsettedProperty")) {
                p.subsetted.add((CMOFProperty) s);
            }
        } else if (e instanceof ClassImpl) {
            for (ElementImpl s : all(e, "superClass")) {
                ((ClassImpl) e).superClasses.add((CMOFClass) s);
            }
        } else if (e instanceof AssociationImpl) {
            for (ElementImpl s : all(e, "memberEnd")) {
                ((AssociationImpl) e).memberEnds.add((CMOFProperty) s);
            }
        } else if (e instanceof TagImpl) {
            for (ElementImpl s : all(e, "element")) {
                ((TagImpl) e).elements.add(s);
                s.tags.add((TagImpl) e);
            }
        }
        e.refs.clear();
    }

    private ElementImpl first(ElementImpl e, String feature) {
        List<ElementImpl> l = all(e, feature);
        return l.isEmpty() ? null : l.get(0);
    }

    private List<ElementImpl> all(ElementImpl e, String feature) {
        List<ElementImpl> l = new ArrayList<>();
        for (String ref : e.refs.getOrDefault(feature, List.of())) {
            ElementImpl target = lookup(e.doc, ref);
            if (target == null) {
                throw new IllegalStateException("Unresolved reference " + ref + " from element " + e.id
                        + " in " + e.doc.url);
            }
            l.add(target);
        }
        return l;
    }

    /** Resolves "#id" in doc, or "uri#id" through the document aliases, relative to doc's URL. */
    private ElementImpl lookup(MetaModelManager.XmiDoc doc, String ref) {
        int hash = ref.lastIndexOf('#');
        String base = hash < 0 ? "" : ref.substring(0, hash);
        String id = ref.substring(hash + 1);
        MetaModelManager.XmiDoc target = base.isEmpty() ? doc : manager.docs.get(base);
        if (target == null) {
            try {
                target = manager.docs.get(new URL(doc.url, base).toString());
            } catch (MalformedURLException ex) {
                target = null;
            }
        }
        ElementImpl e = target == null ? null : target.ids.get(id);
        if (e == null && target == null && PRIMITIVES.contains(id)) {
            e = manager.builtin.ids.get(id);
        }
        return e;
    }

    private static List<Element> children(Element dom) {
        List<Element> l = new ArrayList<>();
        for (Node n = dom.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                l.add((Element) n);
            }
        }
        return l;
    }

    /** The metaclass named by xmi:type, without its prefix, or null. */
    private static String xmiType(Element dom) {
        String type = xmiAttribute(dom, "type");
        return type == null ? null : type.substring(type.indexOf(':') + 1);
    }

    /** An attribute in a namespace (xmi:id, xmi:type, xmi:idref), whatever the XMI version. */
    private static String xmiAttribute(Element dom, String localName) {
        NamedNodeMap attributes = dom.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr a = (Attr) attributes.item(i);
            if (localName.equals(a.getLocalName()) && a.getNamespaceURI() != null
                    && !"http://www.w3.org/2000/xmlns/".equals(a.getNamespaceURI())) {
                return a.getValue();
            }
        }
        return null;
    }

    private static String attribute(Element dom, String name) {
        return dom.hasAttribute(name) ? dom.getAttribute(name) : null;
    }

    private static boolean flag(Element dom, String name, boolean dflt) {
        String value = attribute(dom, name);
        return value == null ? dflt : Boolean.parseBoolean(value.trim());
    }
}
