/*
 * Serves as a tree root with a fixed label and a list of children in insertion order, always
 * claiming it may have children even when the list is empty. The explorer builds one per annotate
 * call and fills it with model roots or a single error leaf.
 */
package oracle.mof.ide.explorer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ide.model.DefaultElement;
import oracle.ide.model.Element;

/**
 * Implements an Element type that represents the root of a tree in explorer.
 */
public class RootElement extends DefaultElement
{
  private final List<Element> _children  = new ArrayList<Element>();
  private String _name;

  public RootElement  (String name)
  {
    _name = name;
  }

  public void addChild(Element child)
  {
    _children.add(child);
  }

  @Override
  public Iterator getChildren()
  {
    return _children.iterator();
  }

  @Override
  public boolean mayHaveChildren()
  {
    return true;
  }

  @Override
  public String getShortLabel()
  {
    return _name;
  }
}
