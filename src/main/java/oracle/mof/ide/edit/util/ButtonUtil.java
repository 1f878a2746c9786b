package oracle.mof.ide.edit.util;

import java.awt.Insets;
import java.util.ResourceBundle;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractButton;
import javax.swing.Icon;

/**
 * Utility methods for working with toolbar buttons.
 */
public final class ButtonUtil {
    /**
     * This class has only static methods and is never instantiated.
     */
    private ButtonUtil() {
    }

    /**
     * Set up a button so that it displays the given icon with no margin and no
     * icon-text gap. The text found in the resource bundle under
     * <code>resBaseKey + ".text"</code> is used as the button's accessible name
     * and accessible description, which can be obtained by calling
     * {@link javax.swing.AbstractButton#getAccessibleContext()} and
     * {@link javax.accessibility.AccessibleContext#getAccessibleName()} on the
     * result.
     * 
     * @param button
     *            the button
     * @param icon
     *            the icon
     * @param resourceBundle
     *            the resource bundle
     * @param resBaseKey
     *            the base key (i.e. if the text key is "makeAffected.text", then
     *            the base key is "makeAffected")
     */
    public static void setupIconButton(AbstractButton button, Icon icon,
            ResourceBundle resourceBundle, String resBaseKey) {
        // For example, a base key of "makeAffected" reads "makeAffected.text". A missing key makes
        // the bundle throw MissingResourceException before the button is changed.
        String name = resourceBundle.getString(resBaseKey + "."
                + "text");
        AccessibleContext ac = button.getAccessibleContext();
        ac.setAccessibleName(name);
        ac.setAccessibleDescription(name);
        button.setIcon(icon);
        button.setIconTextGap(0);
        // With no margin and no icon-text gap, the button is drawn close around its icon.
        button.setMargin(new Insets(0, 0, 0, 0));
    }
}
