// Stand-in for the host IDE: what the Property Inspector shows for a selection.
package oracle.ide.inspector;

import java.awt.Component;
import java.beans.Customizer;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;

/**
 * Adapts a selection to the Property Inspector: the host calls setContext, then reads the
 * property model.
 */
public interface Inspectable {
    void setContext(Context context);

    Object getTarget();

    PropertyModel getPropertyModel();

    Customizer getCustomizer();

    Component[] getAdditionalTabPages();
}
