// Stand-in for the host IDE: loads extension manifests and keeps what they register (hooks, actions, menu listeners, preference pages).
package oracle.ide;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ide.extension.ElementName;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.extension.HashStructureHook;
import oracle.javatools.data.HashStructure;

/**
 * The host calls {@link #load(URL...)} with the manifests of the extensions to start. For each
 * manifest ({@code <extension>} in the JSR-198 manifest namespace) it
 * <ul>
 * <li>creates each {@code hook-handler} and registers it under (namespace, tag-name);</li>
 * <li>merges every element of a registered handler's name, from every manifest, into the
 *     handler's HashStructure: attribute → String, child element → nested HashStructure,
 *     repeated name → List, element text → "#text"; "${KEY}" is taken from the manifest's
 *     {@code rsbundle-class} where it has the key, and relative URLs resolve against the manifest;</li>
 * <li>registers each {@code action} (IdeAction for the command id, its name, a controller-class
 *     instance as controller), keeps {@code context-menu-listeners} per site and
 *     {@code preferences-pages};</li>
 * <li>then creates every {@code addin} and calls initialize() on each.</li>
 * </ul>
 */
public class ExtensionRegistry {
    /** The namespace of extension manifests. */
    public static final String MANIFEST_NS = "http://jcp.org/jsr/198/extension-manifest";

    private static final ExtensionRegistry INSTANCE = new ExtensionRegistry();
    private static final Pattern KEY = Pattern.compile("\\$\\{([^}]*)\\}");

    private final Map<ElementName, Object> hooks = new LinkedHashMap<ElementName, Object>();
    private final Map<String, List<ContextMenuListener>> contextMenuListeners =
        new HashMap<String, List<ContextMenuListener>>();
    private final List<PreferencesPage> preferencesPages = new ArrayList<PreferencesPage>();
    private File systemDirectory = new File(System.getProperty("java.io.tmpdir"), "ide-system");

    private ExtensionRegistry() {
    }

    public static ExtensionRegistry getExtensionRegistry() {
        return INSTANCE;
    }

    /** The extension's own folder (created if needed) under the system directory, as a URL ending in '/'. */
    public URL getSystemDirectory(String extensionId) {
        File dir = new File(systemDirectory, extensionId);
        dir.mkdirs();
        try {
            return dir.toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The hook handler registered under the element name, or null. */
    public synchronized Object getHook(ElementName name) {
        return hooks.get(name);
    }

    /** Host-side: the folder under which getSystemDirectory makes the extensions' folders (default: java.io.tmpdir/ide-system). */
    public void setSystemDirectory(File dir) {
        systemDirectory = dir;
    }

    /** Host-side: the context-menu listeners declared for the site (e.g. "navigator"), in load order. */
    public synchronized List<ContextMenuListener> getContextMenuListeners(String site) {
        return new ArrayList<ContextMenuListener>(contextMenuListeners.getOrDefault(site, List.of()));
    }

    /** Host-side: the declared preference pages, in load order. */
    public synchronized List<PreferencesPage> getPreferencesPages() {
        return Collections.unmodifiableList(preferencesPages);
    }

    /**
     * Host-side: loads the manifests (see the class comment), then initializes their add-ins.
     * Handlers declared in one manifest receive the hook elements of all of them.
     */
    public synchronized void load(URL... manifests) throws Exception {
        List<Manifest> loaded = new ArrayList<Manifest>();
        for (URL url : manifests) {
            loaded.add(new Manifest(url));
        }
        for (Manifest m : loaded) {
            for (Element h : m.elements("hooks", "hook-handler")) {
                ElementName name = new ElementName(h.getAttribute("namespace"), h.getAttribute("tag-name"));
                if (!hooks.containsKey(name)) {
                    hooks.put(name, newInstance(h.getAttribute("handler-class")));
                }
            }
        }
        for (Manifest m : loaded) {
            for (Element a : m.elements("actions", "action")) {
                int id = Ide.findOrCreateCmdID(a.getAttribute("id"));
                IdeAction.get(id, null, m.resolve(a.getAttribute("name")),
                              m.resolve(a.getAttribute("category")), null, null, null, false);
                if (a.hasAttribute("controller-class")) {
                    IdeAction.addController(id, (Controller) newInstance(a.getAttribute("controller-class")));
                }
            }
            for (Element l : m.elements("context-menu-listeners", "listener")) {
                contextMenuListeners.computeIfAbsent(l.getAttribute("site"), k -> new ArrayList<ContextMenuListener>())
                    .add((ContextMenuListener) newInstance(l.getAttribute("class")));
            }
            for (Element p : m.elements("preferences-pages", "page")) {
                preferencesPages.add(new PreferencesPage(p.getAttribute("id"), m.resolve(p.getAttribute("label")),
                                                         Class.forName(p.getAttribute("class"), false, loader())));
            }
        }
        for (Manifest m : loaded) {
            for (Map.Entry<ElementName, Object> hook : hooks.entrySet()) {
                ElementName name = hook.getKey();
                NodeList found = m.document.getElementsByTagNameNS(name.getNamespaceURI(), name.getLocalName());
                for (int i = 0; i < found.getLength(); i++) {
                    ((HashStructureHook) hook.getValue()).getHashStructure()
                        .merge(m.toHashStructure((Element) found.item(i)));
                }
            }
        }
        List<Addin> addins = new ArrayList<Addin>();
        for (Manifest m : loaded) {
            for (Element a : m.elements("addins", "addin")) {
                addins.add((Addin) newInstance(a.getTextContent().trim()));
            }
        }
        for (Addin addin : addins) {
            addin.initialize();
        }
    }

    private static Object newInstance(String className) throws ReflectiveOperationException {
        return Class.forName(className, true, loader()).getDeclaredConstructor().newInstance();
    }

    private static ClassLoader loader() {
        return Thread.currentThread().getContextClassLoader();
    }

    /** A preference page declared in a manifest. */
    public static final class PreferencesPage {
        private final String id;
        private final String label;
        private final Class<?> pageClass;

        PreferencesPage(String id, String label, Class<?> pageClass) {
            this.id = id;
            this.label = label;
            this.pageClass = pageClass;
        }

        public String getId() {
            return id;
        }

        /** The label, with "${KEY}" resolved from the manifest's bundle. */
        public String getLabel() {
            return label;
        }

        /** The page class (not yet initialized); the host creates the page with its no-arg constructor. */
        public Class<?> getPageClass() {
            return pageClass;
        }
    }

    /** One parsed manifest: its URL, its DOM and its resource bundle (null without rsbundle-class). */
    private static final class Manifest {
        private final URL url;
        private final Document document;
        private final ResourceBundle bundle;

        Manifest(URL url) throws Exception {
            this.url = url;
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            try (InputStream in = url.openStream()) {
                document = factory.newDocumentBuilder().parse(in, url.toString());
            }
            String bundleName = document.getDocumentElement().getAttribute("rsbundle-class");
            bundle = bundleName.isEmpty() ? null : ResourceBundle.getBundle(bundleName, Locale.getDefault(), loader());
        }

        /** The child elements named {@code child} of every element named {@code parent} (manifest namespace). */
        List<Element> elements(String parent, String child) {
            List<Element> result = new ArrayList<Element>();
            NodeList parents = document.getElementsByTagNameNS(MANIFEST_NS, parent);
            for (int i = 0; i < parents.getLength(); i++) {
                for (Node n = parents.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n.getNodeType() == Node.ELEMENT_NODE && MANIFEST_NS.equals(n.getNamespaceURI())
                        && child.equals(n.getLocalName())) {
                        result.add((Element) n);
                    }
                }
            }
            return result;
        }

        /** The text with each "${KEY}" the bundle has replaced by its value. */
        String resolve(String text) {
            Matcher m = KEY.matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String value = bundle != null && bundle.containsKey(m.group(1)) ? bundle.getString(m.group(1)) : m.group();
                m.appendReplacement(sb, Matcher.quoteReplacement(value));
            }
            m.appendTail(sb);
            return sb.toString();
        }

        HashStructure toHashStructure(Element element) {
            HashStructure hs = new HashStructure(url);
            NamedNodeMap attributes = element.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                Attr a = (Attr) attributes.item(i);
                if (!XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(a.getNamespaceURI())) {
                    hs.add(a.getLocalName() != null ? a.getLocalName() : a.getName(), resolve(a.getValue()));
                }
            }
            StringBuilder text = new StringBuilder();
            for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    hs.add(child.getLocalName(), toHashStructure((Element) child));
                } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                    text.append(child.getNodeValue());
                }
            }
            if (!text.toString().trim().isEmpty()) {
                hs.add("#text", resolve(text.toString().trim()));
            }
            return hs;
        }
    }
}
