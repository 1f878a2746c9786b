// Stand-in for the host IDE: thrown by a settings page to keep the user on it, with a message and a title.
package oracle.ide.panels;

/**
 * Refuses to leave a settings page; the host shows the message under the title.
 */
public class TraversalException extends Exception {
    private final String m_title;

    public TraversalException(String message, String title) {
        super(message);
        m_title = title;
    }

    /**
     * Host side: the title of the message.
     */
    public String getTitle() {
        return m_title;
    }
}
