// Stand-in for the host IDE: a project's content sets by key, made from the registered content-set providers.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.Context;
import oracle.ide.net.URLFileSystem;

/**
 * The content of one project: one {@link ContentSet} per registered provider, keyed by the
 * provider's id.
 */
public class ProjectContent {
    private static final List<ContentSetProvider> s_providers = new ArrayList<ContentSetProvider>();
    private static final Map<Project, ProjectContent> s_instances = new WeakHashMap<Project, ProjectContent>();

    private final Project m_project;
    private final Map<String, ContentSet> m_contentSets = new LinkedHashMap<String, ContentSet>();

    private ProjectContent(Project project) {
        m_project = project;
    }

    public static synchronized ProjectContent getInstance(Project project) {
        ProjectContent content = s_instances.get(project);
        if (content == null) {
            content = new ProjectContent(project);
            s_instances.put(project, content);
        }
        return content;
    }

    public static synchronized void registerContentSetProvider(ContentSetProvider provider) {
        s_providers.add(provider);
    }

    /**
     * Host side: the registered providers, in registration order.
     */
    public static synchronized List<ContentSetProvider> getContentSetProviders() {
        return Collections.unmodifiableList(new ArrayList<ContentSetProvider>(s_providers));
    }

    /**
     * @return the content set of the key, or null when no provider has that id. A set is made
     *         for each provider the first time it is asked for, then initialised with the folder
     *         holding the project file and a context of the project.
     */
    public ContentSet getContentSet(String key) {
        synchronized (ProjectContent.class) {
            for (ContentSetProvider provider : s_providers) {
                if (!m_contentSets.containsKey(provider.getId())) {
                    ContentSet cs = new ContentSet();
                    m_contentSets.put(provider.getId(), cs);
                    Context context = new Context();
                    context.setProject(m_project);
                    provider.initContentSet(cs, URLFileSystem.getParent(m_project.getURL()), context);
                }
            }
            return m_contentSets.get(key);
        }
    }
}
