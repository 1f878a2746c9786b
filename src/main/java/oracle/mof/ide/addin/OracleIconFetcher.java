/*
 * Picks an OracleIcons icon for a metamodel element by building a key from it. An explicit icon
 * tag value wins; otherwise the key comes from the element's name, and unnamed elements or keys
 * with no icon fall back to element.png.
 */
package oracle.mof.ide.addin;

import javax.swing.Icon;

import oracle.javatools.icons.OracleIcons;
import oracle.mof.cmof.CMOFElement;
import oracle.mof.cmof.CMOFNamedElement;
import oracle.mof.cmof.CMOFTag;
import oracle.mof.cmof.IconFetcher;

/**
 * An IconFetcher that looks up element icons in OracleIcons.
 */
public class OracleIconFetcher 
  extends IconFetcher
{
  private static final String ICON_TAG = 
    "oracle.mof.ide.addin.Icon";
  

  /**
   * Names are lowercased, with '_' inserted where an uppercase letter follows a lowercase one. For
   * example, "PackageImport" gives "package_import.png", while "URLPath" has no
   * lowercase-to-uppercase step and gives "urlpath.png".
   */
  String getIconKey(CMOFElement element)
  {
    CMOFTag tag = element.getTag(ICON_TAG);
    if (tag != null)
    {
        return tag.getValue();
    }

    if (element instanceof CMOFNamedElement)
    {
      CMOFNamedElement named = (CMOFNamedElement)element;
      StringBuilder key = new StringBuilder();
      boolean previousLower = false;
      char[] chars = named.getName().toCharArray();
      for (char c : chars)
      {
        if (previousLower && Character.isUpperCase(c))
        {
          key.append('_');
        }
        previousLower = Character.isLowerCase(c);
        key.append(Character.toLowerCase(c));
      }
      key.append(".png");
      return key.toString();
    }
    else
    {
      return "element.png";
    }
  }

  public Icon getIcon(CMOFElement element)
  {
    Icon icon = null;
    try
    {
      icon = OracleIcons.getIcon(getIconKey(element));
    }
    catch(OracleIcons.IconNotFoundException infe)
    {
      icon = OracleIcons.getIcon("element.png");
    }    
    return icon;
  }
}
