// Stand-in for the host IDE: the registry mapping node classes to their delete handler classes.
package oracle.ide.navigator;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a node class to the {@link DeleteActionHandler} class that deletes it.
 */
public class DeleteHandlerService {
    private static final Map<Class, Class> s_handlers = new HashMap<Class, Class>();

    private DeleteHandlerService() {
    }

    public static synchronized void registerDeleteActionHandler(Class nodeClass, Class handlerClass) {
        s_handlers.put(nodeClass, handlerClass);
    }

    /**
     * Host side: the handler class registered for nodeClass or its nearest superclass, or null.
     */
    public static synchronized Class getDeleteActionHandler(Class nodeClass) {
        for (Class c = nodeClass; c != null; c = c.getSuperclass()) {
            Class handler = s_handlers.get(c);
            if (handler != null) {
                return handler;
            }
        }
        return null;
    }
}
