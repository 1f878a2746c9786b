// Stand-in for the host IDE: the project navigator window.
package oracle.ide.navigator;

import oracle.ide.view.View;

/**
 * The project navigator.
 */
public class ProjectNavigatorWindow extends View {
    public ProjectNavigatorWindow() {
    }
}
