// Stand-in for the host IDE: listens for a node's deletion.
package oracle.ide.model;

/**
 * Listener told when its node is deleted.
 */
public interface NodeListener {
    void nodeDeleted(NodeEvent e);
}
