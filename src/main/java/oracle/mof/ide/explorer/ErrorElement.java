package oracle.mof.ide.explorer;

import javax.swing.Icon;

import oracle.ide.model.DefaultElement;
import oracle.javatools.icons.OracleIcons;

/**
 * Defines an Element type that shows an error message, with an error icon,
 * as a leaf node of a tree.
 */
public class ErrorElement extends DefaultElement
{
  private final String _message;
  private final Icon   _icon = OracleIcons.getIcon("error.png");

  public ErrorElement  (String message)
  {
    _message = message;
  }

  /**
   * A leaf that only shows its message and error icon; it never reports children, so the tree
   * offers nothing to expand.
   */
  public boolean mayHaveChildren()
  {
    return false;
  }

  public String getShortLabel()
  {
    return _message;
  }

  public javax.swing.Icon getIcon()
  {
    return _icon;
  }
}
