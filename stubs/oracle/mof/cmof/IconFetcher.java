// Replacement for the model repository: default icon lookup for metamodel elements (no icons).
package oracle.mof.cmof;

import javax.swing.Icon;

/** Gives an icon for a metamodel element; this default has none. */
public class IconFetcher extends ManagerExtension {
    public IconFetcher() {
    }

    public Icon getIcon(CMOFElement element) {
        return null;
    }
}
