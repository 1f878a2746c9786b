/*
 * Acts as the extension's central registry. It reads the hook's XML configuration from
 * getHashStructure and lazily builds the metamodel manager, the index-backed persistence manager,
 * the project facility manager, the node and content-set hooks, and an external update monitor.
 * Each getter is synchronized on the hook, so each object is created at most once even when
 * callers run concurrently. The objects depend on one another in a fixed order. The persistence
 * manager needs the metamodel manager, and the facility manager needs the persistence manager and
 * the content-set hooks. The update monitor forwards URLs to the facility manager, so asking for a
 * later object builds the earlier ones first.
 */
package oracle.mof.ide.addin;

import com.sleepycat.je.DatabaseException;

import java.io.File;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.extension.ElementName;

import oracle.ide.ExtensionRegistry;
import oracle.ide.config.GlobalIgnoreList;
import oracle.ide.controller.IdeAction;
import oracle.ide.extension.HashStructureHook;
import oracle.ide.extension.LazyClassAdapter;
import oracle.javatools.data.HashStructure;
import oracle.mof.cmof.ManagerExtension;
import oracle.mof.cmof.MetaModelManager;
import oracle.mof.index.BDBEnvironment;
import oracle.mof.index.IndexManager;
import oracle.mof.index.ResourceManager;
import oracle.mof.model.FacilityListener;
import oracle.mof.persistence.PersistenceManager;

/**
 * MDE extension hook.
 * Here we create the pieces we start with and 
 * provide accessors for various objects of interest.
 */
public class MOFHook extends HashStructureHook {
    /**
     * This hooks XML element
     */
    public static final ElementName ELEMENT = new ElementName("http://xmlns.oracle.com/ide/extension", "mof-hook");

    /**
     * Each of these stays null until its getter first builds it, and every read and write of them
     * happens inside a getter synchronized on this hook.
     */
    private MetaModelManager              m_metamodelManager;
    private PersistenceManager            m_persistenceManager;
    private Collection<NodeHook>          m_nodeHooks;
    private Map<String, ContentSetHook>   m_contentSetHooks;
    private ProjectFacilityManager        m_facilityManager;
    private URLMonitor                    m_externalUpdateMonitor;
    
    /**
     * Get the contributed subordinate hooks for content tied to
     * a particular node type or sub-directory.
     * @return The non-null collection of hooks.
     */
    synchronized 
    Collection<NodeHook> getNodeHooks() {
        // Built once from every "node" child element, in document order; when there are no such
        // elements the result is an empty collection, not null.
        if (m_nodeHooks == null) {
            ArrayList<NodeHook> hooks = new ArrayList<NodeHook>();
            List nodeDefs = getHashStructure().getAsList("node");
            if (nodeDefs != null) {
                for (Object nodeDef : nodeDefs) {
                    hooks.add(new NodeHook((HashStructure) nodeDef));
                }
            }
            // Callers get a read-only view, so the cached list can't be changed from outside.
            m_nodeHooks = Collections.unmodifiableCollection(hooks);
        }
        return m_nodeHooks;
    }

    
    synchronized
    Map<String, ContentSetHook> getContentSetHooks() {
        // The read-only view is created before the map is filled; the puts into hooks below still
        // show through it because the view wraps the same map.
        if (m_contentSetHooks == null) {
            HashMap<String, ContentSetHook> hooks = new HashMap<String, ContentSetHook>();
            m_contentSetHooks = Collections.unmodifiableMap(hooks);
            List contentSetDefs = getHashStructure().getAsList("contentSet");
            if (contentSetDefs != null) {
                for (Object contentSetDef : contentSetDefs) {
                    ContentSetHook csh = new ContentSetHook((HashStructure) contentSetDef);
                    // Keyed by the full settings key, so when two content sets share a key only
                    // the later one stays in the map.
                    hooks.put(csh.getFullSettingsKey(), csh);
                }
            }
        }
        return m_contentSetHooks;
    }

  /**
   * Get the singular MetaModelManager implementation.
   * @return The non-null manager.
   */
    @SuppressWarnings("unchecked")
    public
    synchronized
    MetaModelManager getMetaModelManager() {
        // The configuration is read in two passes: first the XMI load sets, then the manager
        // extensions.
        if (m_metamodelManager == null) {
            m_metamodelManager = new MetaModelManager();

            HashStructure hs = getHashStructure();
            List sets = hs.getAsList("set");
            if (sets != null) {
                for (Object set : sets) {
                    // Each "set" element becomes its own load set. For example, two set elements
                    // with three xmi children between them yield two load sets holding three
                    // documents in all.
                    MetaModelManager.CMOFXMISet loadSet = m_metamodelManager.createLoadSet();
                    HashStructure setHS = (HashStructure) set;
                    List xmis = setHS.getAsList("xmi");
                    if (xmis != null) {
                        for (Object xmi : xmis) {
                            HashStructure xmiHS = (HashStructure) xmi;
                            URL fileURL = xmiHS.getURL("url");
                            // An xmi entry without a url is skipped whole, including any uri
                            // children it has.
                            if (fileURL != null) {
                                MetaModelManager.CMOFXMI doc = loadSet.addDocument(fileURL);
                                List uris = xmiHS.getAsList("uri");
                                if (uris != null) {
                                    for (Object uri : uris) {
                                        HashStructure uriHS = (HashStructure) uri;
                                        // The URI is the element's body text, and uri elements
                                        // without text are ignored.
                                        String uriString = uriHS.getString("#text");
                                        if (uriString != null) {
                                            doc.addURI(uriString);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            List extensions = hs.getAsList("extension");
            if (extensions != null) {
                for (Object extension : extensions) {
                    // Each extension is handled in its own try, so a bad entry is logged and
                    // skipped while the remaining ones still register.
                    try {
                        HashStructure extensionHS = (HashStructure) extension;
                        LazyClassAdapter adapter = LazyClassAdapter.getInstance(extensionHS);
                        Class key = adapter.getMetaClass("key").toClass();
                        // asSubclass throws if the key class doesn't extend ManagerExtension, and
                        // that exception lands in the catch below.
                        Class<? extends ManagerExtension> keyClass = key.asSubclass(ManagerExtension.class);
                        ManagerExtension instance = (ManagerExtension) adapter.createInstance(keyClass, "instance");
                        // The extension is registered under its key class, the same Class object
                        // that callers pass to getExtension to find it.
                        m_metamodelManager.setExtension(key, instance);
                    } catch (Exception e) {
                        Logger.getLogger("oracle.mof.ide").log(Level.SEVERE, e.getMessage(), e);
                    }
                }
            }
        }
        return m_metamodelManager;
    }
    
    
    public
    synchronized
    PersistenceManager getPersistenceManager() {
        if (m_persistenceManager == null) {
            try {
                // The index lives under the extension's system directory, either in index/standard
                // or in one of the fallback directories tried below.
                URL sysDir = ExtensionRegistry.getExtensionRegistry().getSystemDirectory("oracle.mof.ide");
                File bdbHome = new File(sysDir.getPath(), "index");
                // If the standard environment cannot be opened, fall back to
                // a numbered environment directory under "special".
                File standardHome = new File(bdbHome, "standard");
                File envHome = standardHome;
                BDBEnvironment env = null;
                // Up to five attempts are made. With i = 0 the loop opens index/standard, and with
                // i = 1 to 4 it opens index/special/00000001 to 00000004, the number zero-padded
                // to eight digits by %08d.
                for (int i=0; i < 5; i++) {
                    try {
                        if (i > 0) {
                            envHome = new File(bdbHome, "special/"+String.format("%08d", i));
                        }
                        env = new BDBEnvironment(envHome);
                        // A warning naming both directories is logged only when a fallback
                        // directory was used.
                        if (i > 0) {
                            ResourceBundle rb = ResourceBundle.getBundle("oracle.mof.ide.res.ExtensionResources");
                            Logger.getLogger("oracle.mof.ide").log(Level.WARNING,
                                                                   MessageFormat.format(rb.getString("hook.environment.openwarning"),
                                                                                        envHome,standardHome));
                        }
                        break;
                    } catch (DatabaseException dbe) {                    
                        // On the fifth failure the exception is rethrown, so env is non-null
                        // whenever the loop ends normally.
                        if (i == 4) {
                            // Give up after the last attempt.
                            throw dbe;
                        }
                    }
                }
                // The storage chain is stacked from the environment up: resource manager, index
                // manager, node storage manager, then the persistence manager. The node storage
                // manager also pulls in the metamodel manager, which this thread can enter while
                // holding the lock because Java monitors are reentrant.
                ResourceManager rm = new ResourceManager(env, GlobalIgnoreList.getURLFilter());
                IndexManager im = new IndexManager(rm);
                NodeStorageManager sm = new NodeStorageManager(im, getMetaModelManager());
                m_persistenceManager = new PersistenceManager(sm);
                
                // Register a refresh controller to handle a manual refresh.
                IdeAction.addController(51, new RefreshController(this));
            } catch (Exception e) {
                // Any failure, including the rethrown database error, is logged and turned into an
                // AssertionError. If it happened before the manager was assigned, the field stays
                // null and the next call tries again.
                ResourceBundle rb = ResourceBundle.getBundle("oracle.mof.ide.res.ExtensionResources");
                Logger.getLogger("oracle.mof.ide").log(Level.SEVERE, rb.getString("hook.environment.openerror"), e);
                throw new AssertionError(e.getMessage());
            }
        }
        return m_persistenceManager;
    }

    public synchronized ProjectFacilityManager getFacilityManager(){
      if (m_facilityManager == null) {
        // Asking for the facility manager first builds the persistence manager and the content-set
        // hooks if they don't exist yet.
        m_facilityManager = new ProjectFacilityManager(getPersistenceManager(), getContentSetHooks());
        List listeners = getHashStructure().getAsList("facilityListener");
        if (listeners != null) {
          for (Object listener : listeners) {
            try {
              // Each facilityListener element's text is a class name that is instantiated by
              // reflection through its no-argument constructor. A class that can't be loaded,
              // constructed or cast to FacilityListener is logged and skipped.
              String className = ((HashStructure) listener).getString("#text");
              m_facilityManager.addFacilityListener((FacilityListener) 
                                                    Class.forName(className).newInstance()
                                                    );
            } catch (Exception e) {
              Logger.getLogger("oracle.mof.ide").log(Level.SEVERE, 
                                                     "Cannot create facility listener", e);
            }
          }
        }
      }
      return m_facilityManager;
    }

    
    synchronized URLMonitor getExternalUpdateMonitor() {
        if (m_externalUpdateMonitor == null) {
            // The monitor only names itself and hands each batch of URLs to the facility manager,
            // creating that manager on the first batch if nothing else has yet.
            m_externalUpdateMonitor = new URLMonitor() {
                protected String getMonitorName() {
                    return "External Update Monitor";
                }

                protected void handleURLS(List<URL> urls) {
                    MOFHook.this.getFacilityManager().externalUpdates(urls);
                }
            };
        }
        return m_externalUpdateMonitor;
    }
    
    /**
     * Convenience to get the registered hook.
     * @return This extension's central hooks.
     */
    public static MOFHook getHook() {
        // Returns the instance registered for the mof-hook element; the cast relies on that
        // element's hook being this class.
        return (MOFHook) ExtensionRegistry.getExtensionRegistry().getHook(ELEMENT);
    }

}
