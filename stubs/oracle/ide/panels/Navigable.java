// Stand-in for the host IDE: a labelled entry of a settings dialog that makes its page.
package oracle.ide.panels;

/**
 * An entry of a settings dialog's tree: a label and a way to make the page.
 */
public class Navigable {
    private final String m_label;
    private final Class m_traversableClass;

    /**
     * @param traversableClass the page class (with a no-arg constructor), or null when a subclass
     *                         overrides newTraversable
     */
    public Navigable(String label, Class traversableClass) {
        m_label = label;
        m_traversableClass = traversableClass;
    }

    /**
     * Host side: the label shown in the dialog's tree.
     */
    public String getLabel() {
        return m_label;
    }

    /**
     * @return a new page: an instance of the page class, or null when there is none
     */
    public Traversable newTraversable() {
        if (m_traversableClass == null) {
            return null;
        }
        try {
            return (Traversable) m_traversableClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
