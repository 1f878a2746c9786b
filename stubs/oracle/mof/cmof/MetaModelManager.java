// Replacement for the model repository: loads CMOF metamodels and answers queries about them.
package oracle.mof.cmof;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import oracle.mof.datatype.DataTypeManager;

/**
 * Loads CMOF XMI metamodels (lazily, on the first query) and holds the manager extensions.
 * A built-in package provides the primitive types and the abstract class Element, the implicit
 * superclass of every loaded class without one.
 */
public class MetaModelManager {
    /** A set of documents loaded together. */
    public interface CMOFXMISet {
        CMOFXMI addDocument(URL url);
    }

    /** One CMOF XMI document of a load set. */
    public interface CMOFXMI {
        /** Adds an alias URI by which hrefs and element URIs name this document. */
        void addURI(String uri);
    }

    /** Namespace of the built-in elements. */
    static final String BUILTIN = "http://schema.omg.org/spec/MOF/2.0/cmof.xml";

    /** A document: its URL, aliases and elements by xmi:id. */
    static final class XmiDoc implements CMOFXMI {
        final URL url;
        final List<String> aliases = new ArrayList<>();
        final Map<String, Elements.ElementImpl> ids = new HashMap<>();
        /** The URI element URIs start with. */
        String primary;

        XmiDoc(URL url) {
            this.url = url;
        }

        public void addURI(String uri) {
            aliases.add(uri);
        }
    }

    private final Map<Class<?>, ManagerExtension> extensions = new HashMap<>();
    private final List<XmiDoc> pending = new ArrayList<>();
    final Map<String, XmiDoc> docs = new HashMap<>();
    final XmiDoc builtin = new XmiDoc(null);
    final List<CMOFPackage> metaModels = new ArrayList<>();
    final List<CMOFClass> classes = new ArrayList<>();
    final List<CMOFProperty> associationEnds = new ArrayList<>();
    private final Map<List<CMOFClass>, DynamicClass> dynamicClasses = new HashMap<>();

    public MetaModelManager() {
        extensions.put(Internationaliser.class, new Internationaliser());
        extensions.put(IconFetcher.class, new IconFetcher());
        extensions.put(DataTypeManager.class, new DataTypeManager());
        createBuiltins();
    }

    /** A new, empty set of documents; they are read on the first query. */
    public CMOFXMISet createLoadSet() {
        return url -> {
            XmiDoc doc = new XmiDoc(url);
            synchronized (this) {
                pending.add(doc);
            }
            return doc;
        };
    }

    /** Registers or replaces the extension for key. */
    public void setExtension(Class<?> key, ManagerExtension extension) {
        extensions.put(key, extension);
    }

    /** The extension registered for key, or null. */
    public <T> T getExtension(Class<T> key) {
        return key.cast(extensions.get(key));
    }

    /** The top-level packages of all loaded documents. */
    public Collection<CMOFPackage> getMetaModels() {
        load();
        return Collections.unmodifiableList(metaModels);
    }

    /** The element with this URI ({@code documentURI#xmi:id}), or null. */
    public CMOFElement getElement(String elementURI) {
        load();
        int hash = elementURI.lastIndexOf('#');
        XmiDoc doc = hash < 0 ? null : docs.get(elementURI.substring(0, hash));
        return doc == null ? null : doc.ids.get(elementURI.substring(hash + 1));
    }

    /** The element the constant names, or null. */
    public CMOFElement getElement(ElementConstant<?> constant) {
        return getElement(constant.getURI());
    }

    /** The canonical synthetic class whose superclasses are exactly the given classes. */
    public synchronized DynamicClass getDynamicClass(CMOFClass[] classes) {
        LinkedHashSet<CMOFClass> set = new LinkedHashSet<>();
        for (CMOFClass c : classes) {
            set.addAll(c instanceof DynamicClass ? c.getSuperClasses() : List.of(c));
        }
        return dynamicClasses.computeIfAbsent(List.copyOf(set), l -> new Elements.DynamicClassImpl(this, l));
    }

    /** Every loaded class, the built-in Element first, in load order. */
    Collection<CMOFClass> allClasses() {
        load();
        return classes;
    }

    /** Every association-owned end, in load order. */
    Collection<CMOFProperty> associationEnds() {
        load();
        return associationEnds;
    }

    /** Reads the documents added since the last query. */
    private synchronized void load() {
        if (!pending.isEmpty()) {
            List<XmiDoc> batch = new ArrayList<>(pending);
            pending.clear();
            new CMOFReader(this).read(batch);
        }
    }

    private void createBuiltins() {
        builtin.primary = BUILTIN;
        docs.put(BUILTIN, builtin);
        Elements.PackageImpl pkg = builtin(new Elements.PackageImpl(), "cmof", "cmof", null);
        pkg.uri = BUILTIN;
        for (String name : Arrays.asList("Boolean", "Integer", "String", "UnlimitedNatural")) {
            builtin(new Elements.PrimitiveTypeImpl(), name, name, pkg);
        }
        Elements.ClassImpl element = builtin(new Elements.ClassImpl(), "Element", "Element", pkg);
        element.isAbstract = true;
        classes.add(element);
        for (String name : Arrays.asList("uuid", "metaClass", "container", "contained")) {
            Elements.PropertyImpl p = builtin(new Elements.PropertyImpl(), "Element-" + name, name, element);
            p.type = name.equals("uuid") ? (CMOFClassifier) builtin.ids.get("String") : element;
            p.lower = name.equals("container") || name.equals("contained") ? 0 : 1;
            p.upper = name.equals("contained") ? Integer.MAX_VALUE : 1;
            p.isDerived = true;
            p.isReadOnly = true;
            element.attributes.add(p);
        }
    }

    private <E extends Elements.ElementImpl> E builtin(E e, String id, String name, Elements.ElementImpl owner) {
        e.manager = this;
        e.doc = builtin;
        e.id = id;
        e.name = name;
        e.owner = owner;
        if (owner != null) {
            owner.owned.add(e);
        }
        builtin.ids.put(id, e);
        return e;
    }
}
