// Stand-in for the host IDE: the kind of content a file extension holds.
package oracle.ide.model;

/**
 * Kind of content of a file.
 */
public class ContentType {
    public static final ContentType TEXT = new ContentType("text");

    private final String m_name;

    private ContentType(String name) {
        m_name = name;
    }

    @Override
    public String toString() {
        return m_name;
    }
}
