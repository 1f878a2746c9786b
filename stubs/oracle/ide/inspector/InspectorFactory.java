// Stand-in for the host IDE: the registry mapping node classes to their Inspectable classes.
package oracle.ide.inspector;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a node class to the {@link Inspectable} class that shows it in the Property Inspector.
 */
public class InspectorFactory {
    private static final InspectorFactory s_instance = new InspectorFactory();

    private final Map<Class, Class> m_inspectables = new HashMap<Class, Class>();

    private InspectorFactory() {
    }

    public static InspectorFactory getInstance() {
        return s_instance;
    }

    public synchronized void registerInspectable(Class nodeClass, Class inspectableClass) {
        m_inspectables.put(nodeClass, inspectableClass);
    }

    /**
     * Host side: the inspectable class registered for nodeClass or its nearest superclass, or null.
     */
    public synchronized Class getInspectableClass(Class nodeClass) {
        for (Class c = nodeClass; c != null; c = c.getSuperclass()) {
            Class inspectable = m_inspectables.get(c);
            if (inspectable != null) {
                return inspectable;
            }
        }
        return null;
    }
}
