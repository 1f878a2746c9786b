// Stand-in for the host IDE: one gallery item (its folders, wizard and technology keys).
package oracle.ide.gallery;

import oracle.ide.wizard.Wizard;

/**
 * One item of the New Gallery: the folders it appears under, the wizard it runs and the
 * technologies it belongs to.
 */
public class ElementInfo {
    private final String[] m_folders;
    private final Wizard m_wizard;
    private String[] m_technologyKeys;

    public ElementInfo(String[] folders, Wizard wizard, Object a, Object b, Object c, Object d, boolean e) {
        m_folders = folders;
        m_wizard = wizard;
    }

    public void setTechnologyKeys(String[] keys) {
        m_technologyKeys = keys;
    }

    /**
     * Host side: the folders, outermost first.
     */
    public String[] getFolders() {
        return m_folders;
    }

    /**
     * Host side: the folders joined by "/", e.g. "Tests/T".
     */
    public String getPath() {
        return String.join("/", m_folders);
    }

    /**
     * Host side: the wizard the item runs.
     */
    public Wizard getWizard() {
        return m_wizard;
    }

    /**
     * Host side: the technology keys, or null when none were set.
     */
    public String[] getTechnologyKeys() {
        return m_technologyKeys;
    }
}
