// Replacement for the model repository: the objects of one content set, stored in model files under its folders.
package oracle.mof.persistence;

import java.io.File;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFElement;
import oracle.mof.cmof.CMOFPackage;
import oracle.mof.cmof.CMOFPrimitiveType;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.cmof.MetaModelManager;
import oracle.mof.datatype.DataTypeManager;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityModel;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.Internal;
import oracle.mof.naming.NameBuilder;
import oracle.mof.storage.ModelFile;
import oracle.mof.storage.StorageContext;
import oracle.mof.storage.StorageLoadException;
import oracle.mof.storage.StorageManager;
import oracle.mof.validation.DefaultConstraintProcessorProvider;

/**
 * The model of one storage context. It loads every model file under the context's folders into
 * the facility, and after each top-level commit re-serializes the files and hands the changed
 * ones to the storage manager. A root object gets its own file in the first folder; a folder
 * object (class tagged {@link #FOLDER_TAG}) is a directory with a folder file "_&lt;suffix&gt;",
 * and its children with a suffix-tagged class get their own files in that directory.
 */
public class PersistedModel implements FacilityModel
{
    public static final String FOLDER_TAG = "oracle.mof.persistence.folder";

    private final Internal<Facility, FacilityObject> m_internal;
    private final Collection<CMOFPackage> m_metamodels;
    private final PersistenceManager m_pm;
    private StorageContext m_context;
    /** The objects stored at the top of a file, with their file. */
    private final Map<FacilityObject, ModelFile> m_roots = new LinkedHashMap<FacilityObject, ModelFile>();
    /** The files of this model, with their last serialization (null: not yet serialized). */
    private final Map<ModelFile, String> m_files = new LinkedHashMap<ModelFile, String>();
    /** Files that could not be parsed; they are never rewritten. */
    private final Set<ModelFile> m_broken = new HashSet<ModelFile>();
    /** References to uuids not found at load time: {property name, uuid}; written back as they are. */
    private final Map<FacilityObject, List<String[]>> m_dangling = new HashMap<FacilityObject, List<String[]>>();

    public PersistedModel(Internal<Facility, FacilityObject> facility, Collection<CMOFPackage> metamodels,
                          PersistenceManager persistenceManager, StorageContext context)
    {
        m_internal = facility;
        m_metamodels = metamodels;
        m_pm = persistenceManager;
        m_context = context;
        storage().addModel(this);
        rescan();
        rebuild(false);
    }

    public StorageContext getStorageContext()
    {
        return m_context;
    }

    /** Unloads the objects of the old folders and loads those of the new ones. */
    public void setStorageContext(StorageContext context)
    {
        m_context = context;
        m_files.clear();
        rescan();
        rebuild(true);
    }

    // ---- FacilityModel ----

    public boolean accepts(CMOFClass type)
    {
        return m_metamodels.contains(type.getMetaModel());
    }

    public void adopt(FacilityObject root)
    {
        m_roots.put(root, newFile(root));
    }

    /** Re-serializes the files and reports those whose content changed. */
    public void committed()
    {
        m_roots.keySet().removeIf(o -> m_internal.getObject(uuid(o)) != o || !ownFile(o));
        for (FacilityObject r : new ArrayList<FacilityObject>(m_roots.keySet()))
        {
            assignFiles(r);
        }
        for (ModelFile f : new ArrayList<ModelFile>(m_files.keySet()))
        {
            String text = m_broken.contains(f) ? null : serialize(f);
            if (text == null || text.equals(m_files.get(f)))
            {
                continue;
            }
            boolean empty = !m_roots.containsValue(f);
            boolean created = !f.getFile().exists();
            if (empty)
            {
                m_files.remove(f);
                if (created)
                {
                    continue;
                }
            }
            else
            {
                m_files.put(f, text);
            }
            f.setText(text, empty);
            storage().commitResource(f, created);
        }
    }

    // ---- external changes (from the storage manager) ----

    /** Reloads the given files of this model, and rescans when a folder of it is given. */
    public void externalUpdates(Collection<URL> urls)
    {
        boolean rescan = false;
        boolean changed = false;
        for (URL url : urls)
        {
            File file = ModelFile.toFile(url);
            ModelFile f = known(file);
            if (f != null && file.isFile())
            {
                f.read();
                m_broken.remove(f);
                changed = true;
            }
            else if (related(file))
            {
                rescan = true;
            }
        }
        if (rescan)
        {
            rescan();
        }
        if (rescan || changed)
        {
            rebuild(true);
        }
    }

    /** Drops the objects of a deleted file. */
    public void externalDelete(URL url)
    {
        ModelFile f = known(ModelFile.toFile(url));
        if (f != null)
        {
            m_files.remove(f);
            rebuild(true);
        }
    }

    // ---- files ----

    private StorageManager storage()
    {
        return m_pm.getStorageManager();
    }

    private List<File> folders()
    {
        List<File> result = new ArrayList<File>();
        if (m_context != null && m_context.getPath() != null)
        {
            for (URL url : m_context.getPath().asList())
            {
                result.add(ModelFile.toFile(url));
            }
        }
        return result;
    }

    private ModelFile known(File file)
    {
        for (ModelFile f : m_files.keySet())
        {
            if (f.getFile().equals(file))
            {
                return f;
            }
        }
        return null;
    }

    /** True for a file or directory inside a folder of the context, or holding one. */
    private boolean related(File file)
    {
        for (File dir : folders())
        {
            if (file.toPath().startsWith(dir.toPath()) || dir.toPath().startsWith(file.toPath()))
            {
                return true;
            }
        }
        return false;
    }

    /** Lists the model files under the folders and reads them again; files with pending text are kept. */
    private void rescan()
    {
        List<File> found = new ArrayList<File>();
        for (File dir : folders())
        {
            scan(dir, found);
        }
        Map<ModelFile, String> next = new LinkedHashMap<ModelFile, String>();
        for (File file : found)
        {
            ModelFile f = (ModelFile) storage().findOrCreate(ModelFile.toURL(file), true);
            if (!f.isPending())
            {
                f.read();
            }
            next.put(f, m_files.get(f));
        }
        for (Map.Entry<ModelFile, String> e : m_files.entrySet())
        {
            if (e.getKey().isPending() && !next.containsKey(e.getKey()))
            {
                next.put(e.getKey(), e.getValue());
            }
        }
        m_files.clear();
        m_files.putAll(next);
    }

    private void scan(File dir, List<File> found)
    {
        File[] children = dir.listFiles();
        if (children == null)
        {
            return;
        }
        Arrays.sort(children);
        for (File c : children)
        {
            if (storage().accept(c))
            {
                if (c.isDirectory())
                {
                    scan(c, found);
                }
                else if (storage().isModelFile(c.getName()))
                {
                    found.add(c);
                }
            }
        }
    }

    /** True when the object is stored at the top of its own file. */
    private boolean ownFile(FacilityObject o)
    {
        FacilityObject c = (FacilityObject) o.get(MOFObject.CONTAINER);
        return c == null || tag(c, FOLDER_TAG) != null && tag(o, DefaultConstraintProcessorProvider.FILE_SUFFIX_TAG) != null;
    }

    /** Gives a file to every descendant that needs one and has none. */
    private void assignFiles(FacilityObject o)
    {
        for (Object c : (List<?>) o.get(MOFObject.CONTAINED))
        {
            FacilityObject child = (FacilityObject) c;
            if (ownFile(child) && !m_roots.containsKey(child))
            {
                m_roots.put(child, newFile(child));
            }
            assignFiles(child);
        }
    }

    /** A new file for an object: &lt;dir&gt;/&lt;name&gt;&lt;suffix&gt; or, for a folder, &lt;dir&gt;/&lt;name&gt;/_&lt;suffix&gt;. */
    private ModelFile newFile(FacilityObject o)
    {
        String suffix = tag(o, DefaultConstraintProcessorProvider.FILE_SUFFIX_TAG);
        suffix = suffix == null ? ".xml" : suffix;
        FacilityObject container = (FacilityObject) o.get(MOFObject.CONTAINER);
        File dir = container != null && m_roots.containsKey(container)
            ? m_roots.get(container).getFile().getParentFile() : folders().get(0);
        String name = new NameBuilder().getName(o).replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
        if (name.isEmpty() || name.startsWith("."))
        {
            name = uuid(o).replace("urn:uuid:", "").replace("-", "");
        }
        boolean folder = tag(o, FOLDER_TAG) != null;
        for (int i = 1; ; i++)
        {
            String n = i == 1 ? name : name + "-" + i;
            File file = folder ? new File(new File(dir, n), PersistenceManager.createUnnamedSuffix(suffix))
                               : new File(dir, n + suffix);
            if (!(folder ? file.getParentFile() : file).exists() && known(file) == null)
            {
                ModelFile f = (ModelFile) storage().findOrCreate(ModelFile.toURL(file), true);
                m_files.put(f, null);
                return f;
            }
        }
    }

    // ---- loading ----

    /** Rebuilds the objects of this model from the text of its files, keeping objects by uuid. */
    private void rebuild(boolean events)
    {
        Set<FacilityObject> old = new LinkedHashSet<FacilityObject>();
        for (FacilityObject r : m_roots.keySet())
        {
            collect(r, old);
        }
        m_roots.clear();
        m_dangling.clear();
        m_broken.clear();
        Map<Element, ModelFile> tops = new LinkedHashMap<Element, ModelFile>();
        for (ModelFile f : m_files.keySet())
        {
            String text = f.getText();
            if (text == null)
            {
                continue;
            }
            try
            {
                for (Element e : ModelFile.children(ModelFile.parse(text, f.getFile()).getDocumentElement(), "object"))
                {
                    tops.put(e, f);
                }
            }
            catch (StorageLoadException e)
            {
                m_broken.add(f);
                Logger.getLogger("oracle.mof").log(Level.WARNING, e.getMessage());
            }
        }
        Map<Element, FacilityObject> objects = new LinkedHashMap<Element, FacilityObject>();
        List<FacilityObject> created = new ArrayList<FacilityObject>();
        for (Element e : tops.keySet())
        {
            create(e, objects, created);
        }
        for (Map.Entry<Element, FacilityObject> e : objects.entrySet())
        {
            fill(e.getKey(), e.getValue(), objects);
        }
        for (Map.Entry<Element, ModelFile> e : tops.entrySet())
        {
            FacilityObject o = objects.get(e.getKey());
            if (o != null)
            {
                m_roots.put(o, e.getValue());
            }
        }
        old.removeAll(objects.values());
        for (FacilityObject o : old)
        {
            m_internal.remove(o);
        }
        for (ModelFile f : m_files.keySet())
        {
            m_files.put(f, m_broken.contains(f) ? null : serialize(f));
        }
        if (events)
        {
            for (FacilityObject o : old)
            {
                m_internal.fireDelete(o);
            }
            for (FacilityObject o : created)
            {
                m_internal.fireCreate(o);
            }
            for (FacilityObject o : objects.values())
            {
                if (!created.contains(o))
                {
                    m_internal.fireUnknown(o);
                }
            }
        }
    }

    private void collect(FacilityObject o, Set<FacilityObject> into)
    {
        into.add(o);
        for (Object c : (List<?>) o.get(MOFObject.CONTAINED))
        {
            collect((FacilityObject) c, into);
        }
    }

    /** Finds or creates the object of an object element and of its nested object elements. */
    private void create(Element e, Map<Element, FacilityObject> objects, List<FacilityObject> created)
    {
        CMOFElement type = manager().getElement(e.getAttribute("type"));
        if (!(type instanceof CMOFClass))
        {
            Logger.getLogger("oracle.mof").log(Level.WARNING, "Unknown type " + e.getAttribute("type"));
            return;
        }
        String uuid = e.getAttribute("uuid");
        FacilityObject o = m_internal.getObject(uuid);
        if (o == null)
        {
            o = m_internal.createObject(uuid, (CMOFClass) type);
            created.add(o);
        }
        else
        {
            m_internal.clear(o);
        }
        objects.put(e, o);
        for (Element c : ModelFile.children(e, "object"))
        {
            create(c, objects, created);
        }
    }

    /** Loads the values of an object element; ends that are not stored are derived. */
    private void fill(Element e, FacilityObject o, Map<Element, FacilityObject> objects)
    {
        DynamicClass type = (DynamicClass) o.get(MOFObject.META_CLASS);
        for (Element c : ModelFile.children(e, null))
        {
            CMOFProperty p = property(type, c.getAttribute("property"));
            if (p == null)
            {
                continue;
            }
            Object v;
            if ("value".equals(c.getLocalName()))
            {
                v = p.getType() instanceof CMOFPrimitiveType
                    ? dataType(p).parse(c.getTextContent()) : c.getTextContent();
            }
            else if ("object".equals(c.getLocalName()))
            {
                v = objects.get(c);
            }
            else
            {
                v = m_internal.getObject(c.getAttribute("to"));
                if (v == null)
                {
                    m_dangling.computeIfAbsent(o, k -> new ArrayList<String[]>())
                              .add(new String[] { p.getName(), c.getAttribute("to") });
                }
            }
            if (v != null)
            {
                m_internal.load(o, p, v);
                CMOFProperty q = p.getOpposite();
                if (v instanceof FacilityObject && q != null && !stored(q))
                {
                    m_internal.load((FacilityObject) v, q, o);
                }
            }
        }
    }

    /** The property with this name: the most specific attribute, else an association end. */
    private static CMOFProperty property(DynamicClass type, String name)
    {
        CMOFProperty result = null;
        for (CMOFProperty p : type.getAllAttributes())
        {
            if (p.getName().equals(name))
            {
                result = p;
            }
        }
        for (CMOFProperty p : type.getEnds())
        {
            if (result == null && p.getName().equals(name))
            {
                result = p;
            }
        }
        return result;
    }

    // ---- writing ----

    /** The text of a file: its top-level objects with their composite descendants. */
    private String serialize(ModelFile f)
    {
        try
        {
            Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = d.createElementNS(ModelFile.NS, "model");
            d.appendChild(root);
            for (Map.Entry<FacilityObject, ModelFile> e : m_roots.entrySet())
            {
                if (e.getValue() == f)
                {
                    write(root, e.getKey(), null);
                }
            }
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StringWriter w = new StringWriter();
            w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            t.transform(new DOMSource(d), new StreamResult(w));
            return w.toString();
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    private void write(Element parent, FacilityObject o, CMOFProperty via)
    {
        Document d = parent.getOwnerDocument();
        Element e = element(parent, "object", via == null ? null : via.getName());
        e.setAttribute("uuid", uuid(o));
        DynamicClass type = (DynamicClass) o.get(MOFObject.META_CLASS);
        e.setAttribute("type", type.getSuperClasses().iterator().next().getElementURI());
        List<CMOFProperty> properties = new ArrayList<CMOFProperty>(type.getAllAttributes());
        properties.addAll(type.getEnds());
        // an object held through a property and its subset is written once, then referred to
        Set<Object> nested = new HashSet<Object>();
        for (CMOFProperty p : properties)
        {
            if (!stored(p))
            {
                continue;
            }
            Object v = o.get(p);
            for (Object x : v instanceof List ? (List<?>) v : v == null ? List.of() : List.of(v))
            {
                if (!(x instanceof FacilityObject))
                {
                    element(e, "value", p.getName()).setTextContent(p.getType() instanceof CMOFPrimitiveType
                        ? dataType(p).format(x) : x.toString());
                }
                else if (p.isComposite() && ((FacilityObject) x).get(MOFObject.CONTAINER) == o
                         && !m_roots.containsKey(x) && nested.add(x))
                {
                    write(e, (FacilityObject) x, p);
                }
                else
                {
                    element(e, "ref", p.getName()).setAttribute("to", uuid((FacilityObject) x));
                }
            }
        }
        for (String[] ref : m_dangling.getOrDefault(o, List.of()))
        {
            element(e, "ref", ref[0]).setAttribute("to", ref[1]);
        }
    }

    private static Element element(Element parent, String name, String property)
    {
        Element e = parent.getOwnerDocument().createElementNS(ModelFile.NS, name);
        if (property != null)
        {
            e.setAttribute("property", property);
        }
        parent.appendChild(e);
        return e;
    }

    /**
     * True when the values of the property are written: non-derived, not built in, owned by a
     * class (if both ends of an association are association-owned, the one with the smaller URI).
     */
    private static boolean stored(CMOFProperty p)
    {
        CMOFElement owner = p.getOwner();
        if (p.isDerived() || owner instanceof CMOFClass && MOFObject.ELEMENT$.getURI().equals(owner.getElementURI()))
        {
            return false;
        }
        CMOFProperty q = p.getOpposite();
        return owner instanceof CMOFClass || q != null && !(q.getOwner() instanceof CMOFClass)
            && p.getElementURI().compareTo(q.getElementURI()) < 0;
    }

    // ---- helpers ----

    private MetaModelManager manager()
    {
        return m_internal.getFacility().getManager();
    }

    private DataTypeManager.DataType dataType(CMOFProperty p)
    {
        return manager().getExtension(DataTypeManager.class).getDataType((CMOFPrimitiveType) p.getType());
    }

    private static String uuid(FacilityObject o)
    {
        return (String) o.get(MOFObject.UUID);
    }

    /** A tag value on the object's class or its superclasses, or null. */
    private static String tag(FacilityObject o, String name)
    {
        return DefaultConstraintProcessorProvider.findTag((CMOFClass) o.get(MOFObject.META_CLASS), name);
    }
}
