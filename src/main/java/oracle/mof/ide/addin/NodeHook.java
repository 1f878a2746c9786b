/*
 * Recognizes files for one kind of MOF node, described by a HashStructure of settings, and links
 * that node type to the shared MOFHook services. Every URL is mapped to MOFNode, and each created
 * node is given this hook so it can reach labels, icon, metamodel class and storage. Loading roots
 * turns each stored root's UUID into a facility object for the project. Save, revert and delete
 * pass the URL on to the storage manager or to the external update monitor.
 */
package oracle.mof.ide.addin;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.ide.model.Project;
import oracle.ide.model.Recognizer;
import oracle.javatools.data.HashStructure;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;
import oracle.mof.persistence.PersistenceManager;
import oracle.mof.storage.ObjectStorage;
import oracle.mof.storage.ResourceStorage;
import oracle.mof.storage.StorageLoadException;
import oracle.mof.storage.StorageManager;

class NodeHook 
  extends Recognizer
{
  public NodeHook(HashStructure nodeHS)
  {
    if (nodeHS == null)
    {
      throw new IllegalArgumentException("Missing node hash structure");
    }
    m_nodeHS = nodeHS;    
  }
  
  public Class<? extends MOFNode> recognize(URL url)
  {
    return MOFNode.class;
  }
  
  /**
   * The node is given its hook right after the superclass builds it, so the hook is already set
   * when the node is returned.
   */
  public MOFNode create(URL url, Class nodeType)
    throws IllegalAccessException, InstantiationException
  {
    MOFNode node = (MOFNode)super.create(url, nodeType);
    node.setNodeHook(this);
    return node;
  }
  
  public String getElementURI()
  {
    return m_nodeHS.getString("elementURI");
  }
  
  public CMOFClass getCMOFClass()
  {
      return (CMOFClass)MOFHook.getHook().getMetaModelManager().getElement(getElementURI());
  }

  public String getSuffix()
  {
    return m_nodeHS.getString("suffix");
  }
  
  /**
   * The icon is loaded lazily from the "icon" URL. On a load failure a stack trace is printed and
   * null is returned, and since m_icon stays null the load is tried again on the next call.
   */
  public Icon getIcon()
  {
    if (m_icon == null)
    {
      try
      {
        m_icon = new ImageIcon(m_nodeHS.getURL("icon"));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return m_icon;
  }

  List getGalleryPaths()
  {
    List paths = m_nodeHS.getAsList("path");
    return paths != null ? paths : Collections.emptyList();
  }

  public String getShortLabel()
  {
    return m_nodeHS.getString("shortLabel");
  }
  
  public String getLongLabel()
  {
    return m_nodeHS.getString("longLabel");
  }
  
  List getTechKeys()
  {
    List techKeys = m_nodeHS.getAsList("techKey");
    return techKeys != null ? techKeys : Collections.emptyList();
  }

  public ResourceStorage getStorage(URL url)
  {
	  MOFHook hook = MOFHook.getHook();
      StorageManager sm = hook.getPersistenceManager().getStorageManager();
      return sm.findOrCreate(url, false);
  }
  
  /**
   * Each root storage holds its object's UUID as a string, and that UUID is resolved in the
   * project's facility. Roots that don't resolve, or whose UUID is not a valid URI, are skipped.
   * An empty array is returned when nothing resolves or the storage is null.
   */
  public FacilityObject[] getRootFacilityObjects(Project project, URL url) 
		throws StorageLoadException 
  {
      final MOFHook hook = MOFHook.getHook();
      final PersistenceManager pm = hook.getPersistenceManager();
      final StorageManager sm = pm.getStorageManager();
      ResourceStorage rs = getStorage(url);
      if (rs != null) 
      {
          final ObjectStorage[] roots = rs.getRoots();
          if (roots.length > 0) 
          {
              final Facility facility =                      
                  hook.getFacilityManager().getFacility(project);
              final List<FacilityObject> rootObjects = 
                  new ArrayList<FacilityObject>(roots.length);
              for (ObjectStorage os : roots) 
              {
                  try
                  {
                      final URI uuid = new URI((String)os.get(MOFObject.UUID));
                      final FacilityObject fo = facility.findObject(uuid, false);
                      if (fo != null)
                      {
                          rootObjects.add(fo);
                      }
                  }
                  catch(URISyntaxException e)
                  {
                      e.printStackTrace();
                  }
              }
              if (!rootObjects.isEmpty())
              {
                  return rootObjects.toArray(
                		  new FacilityObject[rootObjects.size()]);
              }
          } 
          
      }
      return new FacilityObject[0];
  }

  void save(URL url)
  {
    // The cast requires the storage manager to be a NodeStorageManager. superSave calls
    // StorageManager.save directly, skipping the override that saves through the IDE node.
    PersistenceManager pm = MOFHook.getHook().getPersistenceManager();
    ((NodeStorageManager)pm.getStorageManager()).superSave(url);
  }

  void revert(URL url)
  {
    // Reverting is left to the external update monitor, which is given the URL instead of the
    // storage being reloaded here.
    MOFHook.getHook().getExternalUpdateMonitor().addURL(url);
  }

  void delete(URL url)
  {
    PersistenceManager pm = MOFHook.getHook().getPersistenceManager();
    pm.getStorageManager().externalDelete(url);
  }

  private HashStructure m_nodeHS;
  private Icon m_icon;   
}
