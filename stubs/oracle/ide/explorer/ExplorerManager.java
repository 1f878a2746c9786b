// Stand-in for the host IDE: the registry of structure explorers by node class.
package oracle.ide.explorer;

import java.util.HashMap;
import java.util.Map;

public class ExplorerManager {
    private static final ExplorerManager INSTANCE = new ExplorerManager();

    private final Map<Class, Class> explorers = new HashMap<Class, Class>();

    private ExplorerManager() {
    }

    public static ExplorerManager getExplorerManager() {
        return INSTANCE;
    }

    /** Registers the explorer class shown for nodes of {@code nodeClass}; {@code c} is not used here. */
    public synchronized void register(Class nodeClass, Class explorerClass, Object c) {
        explorers.put(nodeClass, explorerClass);
    }

    /** Host-side: the explorer class for the node class or its nearest registered superclass, or null. */
    public synchronized Class getExplorerClass(Class nodeClass) {
        for (Class k = nodeClass; k != null; k = k.getSuperclass()) {
            Class explorer = explorers.get(k);
            if (explorer != null) {
                return explorer;
            }
        }
        return null;
    }
}
