/*
 * Exposes a navigation tree node to the IDE as an Element, taking its label, icon and child
 * capability from the node. On construction each adapter stores itself as its node's user data.
 * That lets getChildren reuse existing adapters and lets the explorer map model nodes back to
 * explorer nodes. Children are wrapped lazily as they are listed.
 */
package oracle.mof.ide.explorer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.Icon;

import oracle.ide.model.Attributes;
import oracle.ide.model.Element;
import oracle.ide.model.ElementAttributes;
import oracle.javatools.icons.OracleIcons;
import oracle.mof.ide.tree.NavigationTreeNode;
import oracle.mof.model.Facility;

/**
 * Wraps a {@link NavigationTreeNode} as an {@link Element}.
 */
public class NavigationTreeNodeElementAdapter implements Element
{
  /**
   * Fallback icon for nodes that return no icon of their own.
   */
  private static final Icon FOLDER_ICON = 
    OracleIcons.getIcon("folder.png");
  
  private final NavigationTreeNode _node;
  private Attributes _attributes = 
    new ElementAttributes(ElementAttributes.DELETEABLE);
  private Facility _facility;
  
  /**
   * Overwrites any user data already on the node, so one node maps to the most recently built
   * adapter.
   */
  public NavigationTreeNodeElementAdapter( Facility facility, NavigationTreeNode node)
  {
    _node = node;
    _node.setUserData(this);
    _facility = facility;
  }
  
  public final NavigationTreeNode getAdaptedNode()
  {
    return _node;
  }
  
  @Override
  public boolean mayHaveChildren()
  {
    return _node.getAllowsChildren();
  }

  @Override
  public Iterator<Element> getChildren()
  {
    // Builds a fresh list in node order on each call. A child that already carries user data has
    // it reused as its Element; otherwise a new adapter is created, which registers itself, so a
    // second call returns the same objects.
    Collection<Element> result = new ArrayList<Element>(_node.getChildCount());
    Enumeration e = _node.children();
    while (e.hasMoreElements())
    {
      NavigationTreeNode child = (NavigationTreeNode)e.nextElement();
      Element element = (Element)child.getUserData();
      if (element == null)
        element = new NavigationTreeNodeElementAdapter(_facility, child);
      result.add(element);
    }
    return result.iterator();
  }
 
  @Override
  public Attributes getAttributes()
  {
    return _attributes;
  }

  @Override
  public Object getData()
  {
    // The adapter itself serves as the data, so getAdaptedNode is the way back to the wrapped
    // node.
    return this;
  }

  @Override
  public String getShortLabel()
  {
    return _node.getText();
  }

  @Override
  public String getLongLabel()
  {
    return getShortLabel();
  }

  @Override
  public Icon getIcon()
  {
    Icon icon = _node.getIcon();
    if (icon != null)
      return icon;
    
    return FOLDER_ICON;
  }
  
  @Override
  public String getToolTipText()
  {
    return getLongLabel();
  }
}
