// Stand-in for the host IDE: the Preferences dialog, the preference pages declared in the manifests on a copy of the preferences.
package oracle.ide.config;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.javatools.data.HashStructure;
import oracle.javatools.dialogs.MessageDialog;

/**
 * A modal OK/Cancel dialog with the labels of the declared pages on the left and the selected page
 * on the right. Every page works on one copy of the preferences: a page gets onEntry when it is
 * shown and onExit when it is left or OK is pressed (a {@link TraversalException} keeps it shown);
 * OK then commits the copy into {@link Preferences#getPreferences()}, Cancel drops it.
 */
public class PreferencesDialog {
    private final HashStructure m_copy = Preferences.getPreferences().getProperties().copy();
    private final TraversableContext m_context = new TraversableContext(m_copy);
    private final List<ExtensionRegistry.PreferencesPage> m_pages =
        ExtensionRegistry.getExtensionRegistry().getPreferencesPages();
    private final Traversable[] m_made = new Traversable[m_pages.size()];
    private final JPanel m_pageArea = new JPanel(new BorderLayout());
    private final JList<String> m_labels;
    private int m_shown = -1;

    /**
     * Host side: the dialog opened on the page with the id (or the first page).
     */
    public PreferencesDialog(String pageId) {
        List<String> labels = new ArrayList<String>();
        int first = 0;
        for (int i = 0; i < m_pages.size(); i++) {
            labels.add(m_pages.get(i).getLabel());
            if (m_pages.get(i).getId().equals(pageId)) {
                first = i;
            }
        }
        m_labels = new JList<String>(labels.toArray(new String[0]));
        m_labels.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_labels.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && m_labels.getSelectedIndex() != m_shown) {
                show(m_labels.getSelectedIndex());
            }
        });
        if (!m_pages.isEmpty()) {
            show(first);
        }
    }

    /**
     * Host side: shows the dialog and waits for OK or Cancel; true when OK committed the copy.
     */
    public boolean runDialog() {
        JEWTDialog dialog = JEWTDialog.createDialog(Ide.getMainWindow(), "Preferences", 0);
        JPanel content = new JPanel(new BorderLayout());
        JScrollPane list = new JScrollPane(m_labels);
        list.setPreferredSize(new Dimension(160, 300));
        content.add(list, BorderLayout.WEST);
        content.add(m_pageArea, BorderLayout.CENTER);
        dialog.setContent(content);
        dialog.addVetoableChangeListener(e -> {
            if (m_shown >= 0 && !leave()) {
                throw new PropertyVetoException("page refused", e);
            }
        });
        if (!dialog.runDialog()) {
            return false;
        }
        Preferences.getPreferences().commit(m_copy);
        return true;
    }

    private void show(int index) {
        if (m_shown >= 0 && !leave()) {
            m_labels.setSelectedIndex(m_shown);
            return;
        }
        if (m_made[index] == null) {
            try {
                m_made[index] = (Traversable) m_pages.get(index).getPageClass().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        m_shown = index;
        m_made[index].onEntry(m_context);
        m_pageArea.removeAll();
        m_pageArea.add(m_made[index].getComponent(), BorderLayout.CENTER);
        m_pageArea.revalidate();
        m_pageArea.repaint();
        m_labels.setSelectedIndex(index);
    }

    /** onExit of the page shown; false, after showing its message, when the page refuses. */
    private boolean leave() {
        try {
            m_made[m_shown].onExit(m_context);
            return true;
        } catch (TraversalException e) {
            MessageDialog.error(m_pageArea, e.getMessage(), e.getTitle(), null);
            return false;
        }
    }
}
