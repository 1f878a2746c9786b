// Stand-in for the host IDE: the data flavors under which a project or an IDE context is transferred.
package oracle.ide.util;

import java.awt.datatransfer.DataFlavor;

import oracle.ide.Context;
import oracle.ide.model.Project;

/**
 * Data flavors of IDE objects.
 */
public class Flavors {
    public static final DataFlavor PROJECT_FLAVOR = new DataFlavor(Project.class, "Project");
    public static final DataFlavor CONTEXT_FLAVOR = new DataFlavor(Context.class, "Context");

    private Flavors() {
    }
}
