// Stand-in for the host IDE: a description of a document (node) type.
package oracle.ide.model;

/**
 * Describes a node type to the user.
 */
public class DocumentInfo {
    private final String m_description;

    public DocumentInfo(String description, boolean b) {
        m_description = description;
    }

    /**
     * Host side: the description given at construction.
     */
    public String getDescription() {
        return m_description;
    }
}
