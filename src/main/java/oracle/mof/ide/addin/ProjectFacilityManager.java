package oracle.mof.ide.addin;

import java.net.URL;
import java.util.Collection;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bm.javatools.util.MultivaluedMap;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLPath;
import oracle.javatools.util.Maps;
import oracle.mof.cmof.CMOFPackage;
import oracle.mof.cmof.CMOFTag;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityEvent;
import oracle.mof.model.FacilityEventKind;
import oracle.mof.model.FacilityManager;
import oracle.mof.model.FacilityModel;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.Internal;
import oracle.mof.model.Model;
import oracle.mof.model.ModelProvider;
import oracle.mof.model.ProviderFacility;
import oracle.mof.persistence.PersistedModel;
import oracle.mof.persistence.PersistenceManager;
import oracle.mof.storage.StorageContext;
import oracle.mof.validation.DefaultConstraintProcessorProvider;

/**
 * Manages the facilities for the content sets of the projects in the system
 */
public class ProjectFacilityManager extends FacilityManager
{
    /** The tag on a Package that identifies it as belonging to a ContentSet */
    public static final String CONTENT_SET_TAG = "oracle.mof.ide.addin.ContentSet";
    
    // A weak map is used to store the list of facility
    // These Facility will not be kept in memory if nobody
    // hold a strong link to them
    private Map<URL, ProjectFacility> m_facilities = new Maps.WeakHashMap<URL, ProjectFacility>();
    private PersistenceManager m_persistenceManager;
    private Map<String, ContentSetHook> m_contentSetHooks;

    private ProjectListener m_projectListener;
    
    ProjectFacilityManager(PersistenceManager persistenceManager, Map<String, ContentSetHook> contentSetHooks)
    {
        super(persistenceManager.getStorageManager().getMetaModelManager());
        m_persistenceManager = persistenceManager;
        m_contentSetHooks = contentSetHooks;
    }

    /** 
     * Returns the facility of the specified project, creating it
     * from the content set meta models on first request.
     * @param project the project looked for.
     * @return the facility of the project.
     */
    public Facility getFacility(Project project)
    {
        // A null can also mean a weakly held facility was collected because nothing referenced it.
        // A fresh facility is then built and START is fired again.
        if (project == null) throw new IllegalArgumentException("Missing project");
        // A project facility will be automatically created and initialized
        // for each project
        lock();
        try
        {
            // Look for an existing facility which corresponds
            // to the project
            ProjectFacility facility = m_facilities.get(project.getURL());
            if (facility == null)
            {
                // If no corresponding facility is found then 
                // a new facility is created from the list  
                // of meta models known by the facility manager

                MultivaluedMap<String,CMOFPackage> csMetaModels = new MultivaluedMap<String, CMOFPackage>();

                // Only meta models carrying the content set tag are grouped, keyed by the tag
                // value. Untagged meta models get no provider, and meta models sharing a tag value
                // share one provider.
                for (CMOFPackage metamodel : getManager().getMetaModels())
                {
                    CMOFTag csTag = metamodel.getTag(CONTENT_SET_TAG);
                    if (csTag != null)
                    {
                        csMetaModels.put(csTag.getValue(), metamodel);
                    }
                }

                facility = new ProjectFacility(this);
                facility.setConstraintProcessorProvider(new DefaultConstraintProcessorProvider());
                for (String csKey : csMetaModels.keySet())
                {
                    // Retrieve the content set that is able to tell 
                    // where to place the model depending on the project
                    ContentSetHook csh = m_contentSetHooks.get(csKey);
                    // A tag value with no registered hook is logged and skipped, so the facility
                    // may end up with fewer providers, or none at all.
                    if (csh == null)
                    {
                        Logger.getLogger("oracle.mof.ide").log(Level.SEVERE, "Missing content set definition for: "+csKey);
                        continue;
                    }
                    // A new provider for this project is added to the facility
                    // with a content set hook and the relevant meta models
                    // (this provider will be able to create a ProjectModel)
                    facility.addProvider(new ProjectModelProvider(project, csh, csMetaModels.get(csKey)));
                }

                // The facility is stored in the facility manager
                // to avoid creating it twice
                m_facilities.put(project.getURL(), facility);

                // the created facility will be notified now
                fireFacilityEvent(new FacilityEvent(FacilityEventKind.START, facility));

                // A first project listener is requested to listen
                // for the rename of the project and update its reference
                if (m_projectListener == null)
                {
                    // The shared listener is created before the CacheListener is attached, so
                    // CacheListener never sees a null listener.
                    m_projectListener = new ProjectListener();
                    // Attached only once, on the first facility creation. It re-attaches the
                    // project listener when a project that already has a facility is cached again.
                    NodeFactory.attach(new CacheListener(), Project.class);
                }

                // The project listener is requested to listen
                // for the project propery changes and update 
                // facilities if the persistence path changes
                project.attach(m_projectListener);
            }
            return facility;
        }
        finally
        {
            unlock();
        }
    }

    /**
     * Runs under the manager lock, so storage updates do not interleave with facility creation or
     * with URL remapping on rename.
     */
    void externalUpdates(Collection<URL> urls)
    {
        lock();
        try
        {
            m_persistenceManager.getStorageManager().externalUpdates(urls);
        }
        finally
        {
            unlock();
        }
    }

    /** 
     * A custom Facility implementing update(project) */
    private class ProjectFacility extends ProviderFacility
    {
        public ProjectFacility(ProjectFacilityManager manager)
        {
            super(manager);
        }

        /** Update all models related to this facility for the specified project */
        public void update(Project project)
        {
            // The cast holds because every provider added in getFacility is a
            // ProjectModelProvider, and it only creates ProjectModel instances.
            for (Model model : getInternal().getModels())
            {
                ((ProjectModel)model).update(project);
            }
        }
    }

    /** 
     * A provider that is able to create ProjectModel instances 
     * for a given project and a given list of meta models */
    private class ProjectModelProvider implements ModelProvider
    {
        private Project m_project;
        private ContentSetHook m_contentSetHook;
        private Collection<CMOFPackage> m_metamodels;

        public ProjectModelProvider(Project project, ContentSetHook contentSetHook,
                                    Collection<CMOFPackage> metamodels)
        {
            if (project == null)        throw new IllegalArgumentException("Missing project");
            if (contentSetHook == null) throw new IllegalArgumentException("Missing content set hook");
            // An empty collection is rejected. getFacility never passes one, since every key of
            // the multivalued map has at least one meta model.
            if (metamodels == null || metamodels.size() == 0)
                                        throw new IllegalArgumentException("Missing metamodels");

            m_project = project;
            m_contentSetHook = contentSetHook;
            m_metamodels = metamodels;
        }

        public FacilityModel createFacilityModel(Internal<Facility, FacilityObject> facility)
        {
            // The path is taken from the project when the model is created. Later path changes
            // reach the model through ProjectModel.update.
            URLPath path = m_contentSetHook.getContentSetPath(m_project);
            return new ProjectModel(facility, m_metamodels, m_persistenceManager, 
                                    m_persistenceManager.getStorageManager().createContext(path), 
                                    m_contentSetHook);
        }
    }

    /** 
     * A specific PersistedModel for a ContentSet location 
     * varying with the project */
    private class ProjectModel extends PersistedModel
    {
        private ContentSetHook m_contentSetHook;

        public ProjectModel(Internal<Facility, FacilityObject> facility, Collection<CMOFPackage> metamodels,
                            PersistenceManager persistenceManager, StorageContext context,
                            ContentSetHook contentSetHook)
        {
            super(facility, metamodels, persistenceManager, context);
            m_contentSetHook = contentSetHook;
        }

        /** Updates the content set location with the specified project */
        public void update(Project project)
        {
            // Retrieve the new URL of the content set
            URLPath newPath = m_contentSetHook.getContentSetPath(project);
            // If the URL is not the same as the one used by the current 
            // context then a new one is created and set. 
            // The reload is done by the content set storage handler 
            // as soon as the context has changed
            if (!getStorageContext().getPath().equals(newPath))
            {
                // A new context is created only when the path differs. An equal path keeps the
                // current context and triggers no reload.
                setStorageContext(m_persistenceManager.getStorageManager().createContext(newPath));
            }
        }
    }
    
    /**
     * This class is required to be notified when a project is cached
     */
    private class CacheListener implements Observer
    {
        public void update(Object observed, UpdateMessage change)
        {
            // Only NODE_CACHED is handled; every other message is ignored.
            if (change.getMessageID() == NodeFactory.NODE_CACHED)
            {
                Project project = (Project)observed;
                boolean needsListener = false;
                lock();
                try
                {
                    // Only projects that already have a facility get the listener. The attach
                    // happens after the lock is released.
                    needsListener = m_facilities.containsKey(project.getURL());
                }
                finally
                {
                    unlock();
                }
                if (needsListener) project.attach(m_projectListener);
            }
        }
    }
    
    /** 
     * This class is used to listen for project renamings and update accordingly
     * references stored in the facility manager */
    private class ProjectListener implements Observer
    {
        public void update(Object observed, UpdateMessage change)
        {
            Project project = (Project)observed;
            int messageID = change.getMessageID();
            if (messageID == UpdateMessage.OBJECT_RENAMED)
            {
                // When the project is renamed the map is updated
                URL oldURL = (URL) change.getModifyObjects().get(0);
                // The first modified object is taken as the old URL. The facility moves to the new
                // URL key; if nothing was stored under the old URL, the map is left unchanged.
                lock();
                try
                {
                    ProjectFacility facility = m_facilities.remove(oldURL);
                    if (facility != null)
                    {
                        m_facilities.put(project.getURL(), facility);
                    }
                }
                finally
                {
                    unlock();
                }
            }
            else
            {
                ProjectFacility facility = null;
                lock();
                try
                {
                    facility = m_facilities.get(project.getURL());
                    // Without a facility under this URL, the listener detaches itself and stops
                    // receiving messages from this project.
                    if (facility == null)
                    {
                        // project has been closed detach from project
                        project.detach(this);
                        return;
                    }
                }
                finally
                {
                    unlock();
                }
                // The facility is looked up under the lock, but its update runs after the lock is
                // released.
                if (change.getMessageID() == UpdateMessage.PROPERTY_SET)
                {
                    // Update all properties when the content set path is updated
                    if (change.containsProperty("contentProvidersPath"))
                    {
                        // Only a change of contentProvidersPath moves the models to new storage
                        // contexts.
                        facility.update(project);
                    }
                }
            }
        }
    }
}
