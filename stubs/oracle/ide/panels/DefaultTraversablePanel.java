// Stand-in for the host IDE: a settings page that is a JPanel.
package oracle.ide.panels;

import java.awt.Component;

import javax.swing.JPanel;

import oracle.ide.help.HelpSystem;

/**
 * A settings page built as a JPanel; subclasses override onEntry and onExit.
 */
public class DefaultTraversablePanel extends JPanel implements Traversable {
    public DefaultTraversablePanel() {
    }

    /** Registers id as this page's help topic. */
    public void setHelpID(String id) {
        HelpSystem.getHelpSystem().registerTopic(this, id);
    }

    public void onEntry(TraversableContext tc) {
    }

    public void onExit(TraversableContext tc) throws TraversalException {
    }

    /** @return this panel */
    public Component getComponent() {
        return this;
    }
}
