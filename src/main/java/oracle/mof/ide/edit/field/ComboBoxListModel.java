/*
 * Base combo box model bound to one property of an element editor. The constructor rejects a null
 * editor or property. It then registers two listeners, one for value changes of that property and
 * one for element changes, and both call valueChanged. That fires a contents-changed event, so
 * views reread the items and the selection.
 */
package oracle.mof.ide.edit.field;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.ide.edit.editor.ElementEvent;
import oracle.mof.ide.edit.editor.ElementListener;
import oracle.mof.ide.edit.editor.PropertyUpdateEvent;
import oracle.mof.ide.edit.editor.PropertyUpdateListener;

public abstract class ComboBoxListModel extends AbstractListModel implements ComboBoxModel {

  public ComboBoxListModel(ElementEditor editor, CMOFProperty property) {
    if (editor == null) {
      throw new IllegalArgumentException("Missing editor");
    }
    if (property == null) {
      throw new IllegalArgumentException("Missing property");
    }

    m_editor = editor;
    m_property = property;
    m_editor.addPropertyUpdateListener(m_property, new PropertyUpdateListener() {
      public void propertyUpdated(PropertyUpdateEvent pue) {
        if (pue.isValueChange()) {
          valueChanged();
        }
      }
    });
    m_editor.addElementListener(new ElementListener() {
      public void elementChanged(ElementEvent event) {
        valueChanged();
      }
    });
  }

  public abstract void setSelectedItem(Object selection);

  public abstract Object getSelectedItem();

  public abstract Object getElementAt(int index);

  public abstract int getSize();

  protected ElementEditor getEditor() {
    return m_editor;
  }
  protected CMOFProperty getProperty() {
    return m_property;
  }

  /**
   * The range -1 to -1 points to no particular row, so the event reports a change to the list as a
   * whole.
   */
  public void valueChanged() {
    fireContentsChanged(this, -1, -1);
  }

  private final ElementEditor m_editor;
  private final CMOFProperty m_property;
}
