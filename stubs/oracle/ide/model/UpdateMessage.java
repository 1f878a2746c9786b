// Stand-in for the host IDE: a change notice sent to observers (message id, changed objects, property names).
package oracle.ide.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A change notice sent to {@link Observer}s.
 */
public class UpdateMessage {
    public static final int CHILD_ADDED = 1;
    public static final int CHILD_REMOVED = 2;
    public static final int PROPERTY_SET = 3;
    public static final int OBJECT_RENAMED = 4;
    public static final int STRUCTURE_CHANGED = 5;

    private final int m_messageId;
    private final List<Object> m_modifyObjects = new ArrayList<Object>();
    private final List<String> m_properties = new ArrayList<String>();

    public UpdateMessage(int messageId, Object modifiedObject) {
        m_messageId = messageId;
        m_modifyObjects.add(modifiedObject);
    }

    /**
     * Host side: a message that also names the properties that changed (for PROPERTY_SET).
     */
    public UpdateMessage(int messageId, Object modifiedObject, String... propertyNames) {
        this(messageId, modifiedObject);
        m_properties.addAll(Arrays.asList(propertyNames));
    }

    /**
     * Tells the node's observers that its structure changed.
     */
    public static void fireStructureChanged(Node node) {
        node.notifyObservers(new UpdateMessage(STRUCTURE_CHANGED, node));
    }

    public int getMessageID() {
        return m_messageId;
    }

    /**
     * @return the changed objects; for OBJECT_RENAMED the first is the old URL
     */
    public List getModifyObjects() {
        return Collections.unmodifiableList(m_modifyObjects);
    }

    public boolean containsProperty(String name) {
        return m_properties.contains(name);
    }
}
