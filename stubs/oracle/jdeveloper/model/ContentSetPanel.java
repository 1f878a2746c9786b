// Stand-in for the host IDE: a panel editing the folder list of a project's content set.
package oracle.jdeveloper.model;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.ide.model.ContentSet;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.ide.util.ResourceUtils;

/**
 * Shows the folders of a content set in a list with Add and Remove buttons. Folders the user adds
 * go through the validator; saveContentSet writes the list back into the content set.
 */
public class ContentSetPanel extends JPanel {
    private final ContentSetValidator m_validator;
    private final JLabel m_label = new JLabel();
    private final DefaultListModel<URL> m_folders = new DefaultListModel<URL>();
    private final JList<URL> m_list = new JList<URL>(m_folders);
    private ContentSet m_contentSet;

    public ContentSetPanel(ContentSetValidator validator) {
        super(new BorderLayout());
        m_validator = validator;
        m_label.setLabelFor(m_list);
        JButton add = new JButton("Add...");
        add.addActionListener(e -> chooseFolders());
        JButton remove = new JButton("Remove");
        remove.addActionListener(e -> {
            for (URL url : m_list.getSelectedValuesList()) {
                removeFolder(url);
            }
        });
        JPanel buttons = new JPanel(new GridLayout(0, 1));
        buttons.add(add);
        buttons.add(remove);
        JPanel east = new JPanel(new BorderLayout());
        east.add(buttons, BorderLayout.NORTH);
        add(m_label, BorderLayout.NORTH);
        add(new JScrollPane(m_list), BorderLayout.CENTER);
        add(east, BorderLayout.EAST);
    }

    /**
     * Sets the list's label from a text marked with '&' before its mnemonic.
     */
    public void setContentSetLabel(String label) {
        ResourceUtils.resLabel(m_label, m_list, label);
    }

    /**
     * Shows the folders of cs, which saveContentSet later writes back to.
     */
    public void loadFrom(Project project, ContentSet cs) {
        m_contentSet = cs;
        m_folders.clear();
        for (URL url : cs.getURLPath().asList()) {
            m_folders.addElement(url);
        }
    }

    public void addFolderToContentSet(URL url) {
        m_folders.addElement(url);
    }

    /**
     * @return the folders now in the list
     */
    public URLPath getURLPath() {
        return new URLPath(Collections.list(m_folders.elements()).toArray(new URL[0]));
    }

    /**
     * Writes the list into the content set.
     *
     * @throws EmptyContentSetException when the list is empty; the content set is left as it was
     */
    public void saveContentSet() throws EmptyContentSetException {
        if (m_folders.isEmpty()) {
            throw new EmptyContentSetException();
        }
        m_contentSet.getURLPath().setEntries(getURLPath().asList().toArray(new URL[0]));
    }

    /**
     * Host side: the user adds folders; they go through the validator (without one, straight into
     * the list).
     */
    public void addFolders(URL[] urls) {
        if (m_validator != null) {
            m_validator.validateAndProcessURLs(this, urls);
        } else {
            for (URL url : urls) {
                addFolderToContentSet(url);
            }
        }
    }

    /**
     * Host side: the user removes a folder from the list.
     */
    public void removeFolder(URL url) {
        m_folders.removeElement(url);
    }

    private void chooseFolders() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setMultiSelectionEnabled(true);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            File[] files = chooser.getSelectedFiles();
            URL[] urls = new URL[files.length];
            try {
                for (int i = 0; i < files.length; i++) {
                    urls[i] = files[i].toURI().toURL();
                }
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
            addFolders(urls);
        }
    }

    /**
     * Thrown by saveContentSet when no folder is left.
     */
    public static class EmptyContentSetException extends Exception {
        public EmptyContentSetException() {
            super("The content set has no folder");
        }
    }
}
