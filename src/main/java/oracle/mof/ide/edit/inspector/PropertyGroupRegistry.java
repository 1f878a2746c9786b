/*
 * Hands out one inspector property group per name, shared through a single instance created at
 * class load. A group's display name is the bundled format string with the name substituted, and
 * the same name is returned for every locale.
 */
package oracle.mof.ide.edit.inspector;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyGroup;
import oracle.javatools.util.BundleLoader;

final class PropertyGroupRegistry
{
  private static final int          INITIAL_SIZE = 128;
  private static final PropertyGroupRegistry 
                                    INSTANCE;
  private static final String       GROUP_NAME_FORMAT_STRING;

  static
  {
    ResourceBundle rb = BundleLoader.getBundle("oracle.mof.ide.res.InspectorResources"); // NOI18N
    GROUP_NAME_FORMAT_STRING = 
      rb.getString("groupFormat.text"); // NOI18N
    
    INSTANCE = new PropertyGroupRegistry();
  }

  
  public static PropertyGroupRegistry getInstance()
  {
    return INSTANCE;
  }

  private final Map         _groups = new HashMap(170);
 
    
  private PropertyGroupRegistry()
  {
    super();
  }
  
  /**
   * Groups are keyed by the raw name, not the formatted text, so repeated requests for one
   * metamodel name return the same group object.
   */
  public PropertyGroup findOrCreatePropertyGroup(String name)
  {
    PropertyGroup  pg = (PropertyGroup) _groups.get(name);
    
    if (pg == null)
    {
      // define the property group and add it to the property group 
      // registry
      pg           = new MyPropertyGroup(MessageFormat.format(GROUP_NAME_FORMAT_STRING, name));
      _groups.put(name, pg);
    }
    return pg;
  }
  
  private final class MyPropertyGroup implements PropertyGroup
  {
    private final String _name;
    
    private MyPropertyGroup(String name)
    {
      _name = name;
    }


    @Override
    public String getName(Locale locale)
    {
      return _name;
    }
    
  }
  
    
}
