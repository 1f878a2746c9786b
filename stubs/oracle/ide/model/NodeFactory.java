// Stand-in for the host IDE: the cache of open nodes by URL; creates nodes through the recognizers and tells observers.
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds or creates the one node of a URL. Observers attached for a node type hear NODE_CACHED
 * when a node of that type enters the cache.
 */
public class NodeFactory {
    public static final int NODE_CACHED = 100;

    private static final Map<URL, Node> s_cache = new HashMap<URL, Node>();
    private static final List<Object[]> s_observers = new ArrayList<Object[]>();

    private NodeFactory() {
    }

    public static synchronized void attach(Observer observer, Class type) {
        s_observers.add(new Object[] { observer, type });
    }

    /**
     * @return the cached node of url, or null
     */
    public static synchronized Node find(URL url) {
        return s_cache.get(url);
    }

    /**
     * Returns the cached node of url, or creates it: the recognizer of the file's extension names
     * the class and creates the node, which is cached and announced with NODE_CACHED.
     *
     * @return the node, or null when no recognizer knows the file
     */
    public static Node findOrCreate(URL url) throws IllegalAccessException, InstantiationException {
        Node node;
        List<Object[]> observers;
        synchronized (NodeFactory.class) {
            node = s_cache.get(url);
            if (node != null) {
                return node;
            }
            Recognizer recognizer = Recognizer.findRecognizer(url);
            Class cls = recognizer == null ? null : recognizer.recognize(url);
            if (cls == null) {
                return null;
            }
            node = recognizer.create(url, cls);
            s_cache.put(url, node);
            observers = new ArrayList<Object[]>(s_observers);
        }
        // Observers are told outside the lock, since they may take locks of their own.
        UpdateMessage message = new UpdateMessage(NODE_CACHED, node);
        for (Object[] entry : observers) {
            if (((Class) entry[1]).isInstance(node)) {
                ((Observer) entry[0]).update(node, message);
            }
        }
        return node;
    }

    /** Drops a deleted node from the cache. */
    static synchronized void uncache(Node node) {
        if (node.getURL() != null && s_cache.get(node.getURL()) == node) {
            s_cache.remove(node.getURL());
        }
    }
}
