/*
 * Keeps every action in a group enabled exactly when the editor reports the given property as
 * enabled. It re-evaluates this on element changes and on updates of that property that are not
 * value changes.
 */
package oracle.mof.ide.edit.field;

import javax.swing.Action;

import oracle.bali.inspector.ActionGroup;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.ide.edit.editor.ElementEvent;
import oracle.mof.ide.edit.editor.ElementListener;
import oracle.mof.ide.edit.editor.PropertyUpdateEvent;
import oracle.mof.ide.edit.editor.PropertyUpdateListener;

public class ActionEnablementHandler implements PropertyUpdateListener, ElementListener {
  protected final ActionGroup m_actionGroup;
  protected final CMOFProperty    m_property;

  public ActionEnablementHandler(final ElementEditor editor,
                                 final CMOFProperty property,
                                 final ActionGroup actionGroup) {
    if (editor == null)
      throw new IllegalArgumentException("Missing editor");
    if (property == null)
      throw new IllegalArgumentException("Missing property");
    if (actionGroup == null)
      throw new IllegalArgumentException("Missing ActionGroup");
    m_actionGroup = actionGroup;
    m_property = property;
    // Listens only for updates of this property, plus element switches, then applies the starting
    // state so the actions are correct before any event arrives.
    editor.addPropertyUpdateListener(property, this);
    editor.addElementListener(this);
    setEnablement(editor);
  }

  public void propertyUpdated(final PropertyUpdateEvent pue) {
    // Value changes leave enablement alone, so only the other kinds of property update trigger a
    // recheck.
    if (pue.isValueChange() == false)
      setEnablement(pue.getEditor());
  }

  public void elementChanged(final ElementEvent e) {
    setEnablement(e.getEditor());
  }

  protected void setEnablement(final ElementEditor editor) {
    for (final Action action : m_actionGroup.actions()) {
      // Every action gets the same flag; an empty group is left untouched.
      action.setEnabled(editor.isPropertyEnabled(m_property));
    }
  }
}
