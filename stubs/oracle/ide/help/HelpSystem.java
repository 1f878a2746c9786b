// Stand-in for the host IDE: the help system; records the help topic of each component.
package oracle.ide.help;

import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;

/**
 * Help topics of components. There is no help viewer; the topics are only recorded.
 */
public class HelpSystem {
    private static final HelpSystem s_instance = new HelpSystem();

    private final Map<JComponent, String> m_topics = new WeakHashMap<JComponent, String>();

    private HelpSystem() {
    }

    public static HelpSystem getHelpSystem() {
        return s_instance;
    }

    public synchronized void registerTopic(JComponent c, String topic) {
        m_topics.put(c, topic);
    }

    /**
     * Host side: the topic registered for c, or null.
     */
    public synchronized String getTopic(JComponent c) {
        return m_topics.get(c);
    }
}
