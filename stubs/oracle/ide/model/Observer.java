// Stand-in for the host IDE: receives update messages from an observed node or factory.
package oracle.ide.model;

/**
 * Receives {@link UpdateMessage}s.
 */
public interface Observer {
    void update(Object observed, UpdateMessage change);
}
