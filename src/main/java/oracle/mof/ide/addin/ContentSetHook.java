/*
 * Wraps a content-set hash structure from the extension and reads its string entries by fixed
 * keys. The full settings key joins settingsKey and settingsLocalKey with a slash. That key names
 * the provider that registers this set, and it also looks up the project's content set.
 * getContentSetPath returns that set's root directories, or a default directory when it has none.
 */
package oracle.mof.ide.addin;

import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.javatools.data.HashStructure;

/**
 * Provides access to content set information found in the extension.
 */
class ContentSetHook {
    private HashStructure m_contentSetHS;

    /**
     * Rejects null up front, so every getter can read the structure without its own check.
     */
    ContentSetHook(HashStructure contentSetHS) {
        if (contentSetHS == null) {
            throw new IllegalArgumentException("Missing hash structure");
        }
        m_contentSetHS = contentSetHS;
    }

    public String getSettingsKey() {
        return m_contentSetHS.getString("settingsKey");
    }

    public String getSettingsLocalKey() {
        return m_contentSetHS.getString("settingsLocalKey");
    }

    /**
     * For example, settingsKey "mof" and settingsLocalKey "models" give "mof/models".
     */
    public String getFullSettingsKey() {
        return getSettingsKey() + '/' + getSettingsLocalKey();
    }

    public String getDefaultPath() {
        return m_contentSetHS.getString("defaultPath");
    }

    public String getNavigatorLabel() {
        return m_contentSetHS.getString("navigatorLabel");
    }

    public String getSettingsLabel() {
        return m_contentSetHS.getString("settingsLabel");
    }

    public String getSettingsHintText() {
        return m_contentSetHS.getString("settingsHintText");
    }

    public String getSettingsPathLabel() {
        return
            m_contentSetHS.getString("settingsPathLabel");
    }

    public String getSettingsPluralPathLabel() {
        return
            m_contentSetHS.getString("settingsPluralPathLabel");
    }
    
    /**
     * A missing entry, or any value other than "false" in any letter case, means a provider must
     * be registered.
     */
    public boolean requiresRegistration() {
        return !"false".equalsIgnoreCase(m_contentSetHS.getString("requiresRegistration"));
    }
    public URLPath getContentSetPath(Project project) {
        ProjectContent pc = ProjectContent.getInstance(project);
        String contentSetKey = getFullSettingsKey();
        URLPath path = pc.getContentSet(contentSetKey).getAllRootDirs();
        // With no configured roots, falls back to defaultPath resolved against the directory that
        // contains the project file, wrapped as a one-entry path.
        if (path.size() == 0)
            return new URLPath(URLFactory.newDirURL(URLFileSystem.getParent(project.getURL()), getDefaultPath()));
        return path;
         
    }
}
