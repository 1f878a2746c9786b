// Stand-in for the host IDE: a plain element with no children, meant to be subclassed.
package oracle.ide.model;

import java.util.Collections;
import java.util.Iterator;

import javax.swing.Icon;

/**
 * A leaf element with no label or icon; subclasses override what they show.
 */
public class DefaultElement implements Element {
    private final Attributes m_attributes = new ElementAttributes(0);

    public DefaultElement() {
    }

    public boolean mayHaveChildren() {
        return false;
    }

    public Iterator getChildren() {
        return Collections.emptyIterator();
    }

    public Attributes getAttributes() {
        return m_attributes;
    }

    public Object getData() {
        return this;
    }

    public String getShortLabel() {
        return null;
    }

    public String getLongLabel() {
        return getShortLabel();
    }

    public Icon getIcon() {
        return null;
    }

    public String getToolTipText() {
        return getLongLabel();
    }

    @Override
    public String toString() {
        return getShortLabel();
    }
}
