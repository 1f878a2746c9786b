/*
 * Inspector action for adding an element to a reference property. Its icon lays an add marker over
 * the icon of the first selectable type, and its name comes from the field resources. It keeps the
 * editor and property so that setProperty can write a chosen element back through the editor.
 */
package oracle.mof.ide.edit.field;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.bali.inspector.AbstractCustomEditorAction;
import oracle.bali.inspector.ActionContext;
import oracle.bm.util.ui.MultipleImageIcon;
import oracle.javatools.util.BundleLoader;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.IconFetcher;
import oracle.mof.cmof.PartialInheritanceGraph;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.model.FacilityObject;

public class AddElementAction extends AbstractCustomEditorAction {
  protected PartialInheritanceGraph m_selectableTypes;
  protected ElementEditor           m_editor;
  protected CMOFProperty            m_property;

  public AddElementAction(final PartialInheritanceGraph selectableTypes, final ElementEditor editor,
                          final CMOFProperty property) {
    m_selectableTypes = selectableTypes;
    m_editor = editor;
    m_property = property;
    // Takes the first member of the selectable types, so the graph must hold at least one member
    // or iterator().next() throws NoSuchElementException.
    putValue(Action.SMALL_ICON,
             new MultipleImageIcon(m_property.getManager().getExtension(IconFetcher.class).getIcon(m_selectableTypes.members().iterator().next()),
                                   new ImageIcon(AddElementButton.class.getResource("/oracle/mof/ide/res/add.gif"))));
    putValue(Action.NAME,
             BundleLoader.getBundle("oracle.mof.ide.res.FieldResources").getString("new.tooltip"));
  }

  public void actionPerformed(final ActionEvent e) {
    // Finds the invoking component. It uses the inspector's custom editor button when an action
    // context exists; otherwise it uses the event source, swapped for the popup's invoker when the
    // source is an item in a popup menu.
    Component c = null;
    final ActionContext ac = ActionContext.contextFrom(this);
    if (ac != null)
      c = ac.customEditorButton();
    else {
      c = (Component)e.getSource();
      if (c instanceof JMenuItem && c.getParent() instanceof JPopupMenu)
        c = ((JPopupMenu)c.getParent()).getInvoker();
    }
  }

  protected Map getContext() {
    return null;
  }

  protected void setProperty(final FacilityObject fo) {
    m_editor.setProperty(m_property, fo);
  }

  public Component getCustomEditor() {
    return null;
  }
}
