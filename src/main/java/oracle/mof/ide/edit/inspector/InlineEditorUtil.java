/*
 * Marks Swing components as inline editors with a client property keyed on this class. It tests
 * for that mark by comparing the property with Boolean.TRUE.
 */
package oracle.mof.ide.edit.inspector;

import javax.swing.JComponent;

final class InlineEditorUtil
{
  public static void tagInlineEditor(JComponent component)
  {
    component.putClientProperty(InlineEditorUtil.class, Boolean.TRUE);
  }
  
  public static boolean isTaggedInlineEditor(JComponent component)
  {
    return Boolean.TRUE.equals(component.getClientProperty(InlineEditorUtil.class));
  }

  private InlineEditorUtil()
  {
    super();
  }

}
