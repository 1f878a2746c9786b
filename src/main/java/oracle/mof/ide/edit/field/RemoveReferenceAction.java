/*
 * Clears a reference property on an element editor when invoked, and carries its own icon, name,
 * mnemonic and tooltip taken from the field resource bundle.
 */
package oracle.mof.ide.edit.field;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;

import oracle.bali.inspector.AbstractCustomEditorAction;
import oracle.javatools.util.BundleLoader;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.ide.edit.editor.ElementEditor;

public class RemoveReferenceAction
  extends AbstractCustomEditorAction
{
  public RemoveReferenceAction(
    ElementEditor editor,
    CMOFProperty reference)
  {
    if (editor == null)
    {
      throw new IllegalArgumentException("Missing editor");
    }
    if (reference == null)
    {
      throw new IllegalArgumentException("Missing reference");
    }

    m_editor = editor;
    m_reference = reference;

    // The icon path is absolute, so it resolves from the classpath root even though it is looked
    // up through RemoveReferenceButton.
    putValue(Action.SMALL_ICON,new ImageIcon(
      RemoveReferenceButton.class.getResource(
      "/oracle/mof/ide/res/remove.gif")));

    ResourceBundle res = BundleLoader.getBundle("oracle.mof.ide.res.FieldResources");
    putValue(Action.NAME, res.getString("remove.text"));
    // The mnemonic is the first character of the resource text, upper-cased as an int so the
    // stored value is the Integer key code Swing expects; an empty resource string would throw
    // here.
    putValue(Action.MNEMONIC_KEY, Character.toUpperCase((int)res.getString("remove.mnemonic")
                                               .charAt(0)));

    putValue(Action.SHORT_DESCRIPTION, res.getString("remove.tooltip"));
  }


  public Component getCustomEditor()
  {
    return null;
  }


  public void actionPerformed(
    ActionEvent e)
  {
    // An upper bound below 2 marks a single-valued property, which is cleared with null; a larger
    // bound such as 5 is cleared with an empty list instead.
    if (m_reference.getUpper() < 2)
    {
      m_editor.setProperty(m_reference, null);  
    } else
    {
      m_editor.setProperty(m_reference, Collections.EMPTY_LIST);
    }
 }

  /** The editor that this remove action is tied to.  It must be non-null. */
  protected ElementEditor m_editor;


  /**
   * The CMOFProperty that is removed by this action.  It must be non-null.
   */
  protected CMOFProperty m_reference;
}
