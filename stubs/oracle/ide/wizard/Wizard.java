// Stand-in for the host IDE: base class of a wizard the gallery offers and runs.
package oracle.ide.wizard;

import javax.swing.Icon;

import oracle.ide.Context;

/**
 * A wizard; the host asks isAvailable(context) and then calls invoke(context).
 */
public class Wizard {
    public Wizard() {
    }

    public boolean isAvailable(Context context) {
        return true;
    }

    /**
     * @return true when the wizard did its work
     */
    public boolean invoke(Context context) {
        return false;
    }

    public Icon getIcon() {
        return null;
    }

    public String getShortLabel() {
        return null;
    }

    public String getLongLabel() {
        return getShortLabel();
    }
}
