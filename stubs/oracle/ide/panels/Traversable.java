// Stand-in for the host IDE: a page of a settings dialog, entered and left by the host.
package oracle.ide.panels;

import java.awt.Component;

/**
 * A settings page. The host calls onEntry when the page is shown and onExit when the user leaves
 * it; onExit refuses by throwing {@link TraversalException}.
 */
public interface Traversable {
    void onEntry(TraversableContext tc);

    void onExit(TraversableContext tc) throws TraversalException;

    Component getComponent();
}
