// Stand-in for the host IDE: the registry of file extensions (recognizer, node class, content type) and the node-type descriptions.
package oracle.ide.model;

import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.ide.net.URLFileSystem;

/**
 * Maps file extensions to recognizers, node classes and content types. A recognizer tells which
 * node class a URL opens as and creates the node.
 */
public class Recognizer {
    private static final Map<String, Recognizer> s_recognizers = new LinkedHashMap<String, Recognizer>();
    private static final Map<String, Class> s_classes = new LinkedHashMap<String, Class>();
    private static final Map<String, ContentType> s_contentTypes = new LinkedHashMap<String, ContentType>();
    private static final Map<Class, DocumentInfo> s_documentInfos = new HashMap<Class, DocumentInfo>();

    public Recognizer() {
    }

    public static synchronized void registerDocumentInfo(Class nodeClass, DocumentInfo info) {
        s_documentInfos.put(nodeClass, info);
    }

    public static synchronized void registerRecognizer(String extension, Recognizer recognizer) {
        s_recognizers.put(extension, recognizer);
    }

    public static synchronized void mapExtensionToClass(String extension, Class nodeClass) {
        s_classes.put(extension, nodeClass);
    }

    public static synchronized void mapExtensionToContentType(String extension, ContentType type) {
        s_contentTypes.put(extension, type);
    }

    /**
     * Host side: the recognizer registered for exactly this extension, or null.
     */
    public static synchronized Recognizer getRecognizer(String extension) {
        return s_recognizers.get(extension);
    }

    /**
     * Host side: the node class mapped to exactly this extension, or null.
     */
    public static synchronized Class getClassForExtension(String extension) {
        return s_classes.get(extension);
    }

    /**
     * Host side: the content type mapped to exactly this extension, or null.
     */
    public static synchronized ContentType getContentType(String extension) {
        return s_contentTypes.get(extension);
    }

    /**
     * Host side: the description registered for the node class, or null.
     */
    public static synchronized DocumentInfo getDocumentInfo(Class nodeClass) {
        return s_documentInfos.get(nodeClass);
    }

    /**
     * The recognizer for url's file name: the one of the longest registered extension the name
     * ends with. An extension with only a class mapping gets a plain Recognizer. Null if none fits.
     */
    static synchronized Recognizer findRecognizer(URL url) {
        String ext = longestExtension(URLFileSystem.getFileName(url), s_recognizers);
        String classExt = longestExtension(URLFileSystem.getFileName(url), s_classes);
        if (ext != null && (classExt == null || ext.length() >= classExt.length())) {
            return s_recognizers.get(ext);
        }
        return classExt != null ? new Recognizer() : null;
    }

    private static String longestExtension(String name, Map<String, ?> map) {
        String best = null;
        for (String ext : map.keySet()) {
            if (name.endsWith(ext) && (best == null || ext.length() > best.length())) {
                best = ext;
            }
        }
        return best;
    }

    /**
     * @return the node class for url: the class mapped to the longest extension its file name ends
     *         with, or null
     */
    public Class recognize(URL url) {
        synchronized (Recognizer.class) {
            String ext = longestExtension(URLFileSystem.getFileName(url), s_classes);
            return ext == null ? null : s_classes.get(ext);
        }
    }

    /**
     * Makes a node of nodeType (through its no-arg constructor) bound to url.
     */
    @SuppressWarnings("deprecation")
    public Node create(URL url, Class nodeType) throws IllegalAccessException, InstantiationException {
        Node node = (Node) nodeType.newInstance();
        node.setURL(url);
        return node;
    }
}
