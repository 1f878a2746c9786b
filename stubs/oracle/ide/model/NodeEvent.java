// Stand-in for the host IDE: the event a node sends to its listeners.
package oracle.ide.model;

/**
 * Event about a node.
 */
public class NodeEvent {
    private final Node m_node;

    public NodeEvent(Node node) {
        m_node = node;
    }

    /**
     * Host side: the node the event is about.
     */
    public Node getNode() {
        return m_node;
    }
}
