package oracle.mof.ide.edit.editor;

import oracle.mof.cmof.CMOFProperty;

/**
 * Delegates enabling of properties to a list of disjunct enablers and
 * ensures they are executed in order.
 *  
 */
public class ConjunctiveEnabler implements EditorLogic {
  private DisjunctiveEnabler[] m_disjunctions;
  
  /**
   * @param disjunctions The disjunctions to hook into this conjunction.
   */
  public ConjunctiveEnabler(DisjunctiveEnabler[] disjunctions) {
    if (disjunctions == null) {
      throw new IllegalArgumentException("Missing disjunctions");
    }
    
    m_disjunctions = disjunctions;
  }
  
  /**
   * @see oracle.mof.ide.edit.editor.EditorLogic#elementChanged(oracle.mof.ide.edit.editor.ElementEditor.RestrictedEditor)
   */
  public void elementChanged(ElementEditor.RestrictedEditor editor) {
    // Each disjunction adjusts the editor's enable counts on its own. A property stays enabled
    // only while no disjunction holds it disabled, which gives the AND of their conditions.
    for (int i = m_disjunctions.length -1; i >= 0; --i) {
      m_disjunctions[i].elementChanged(editor);
    }
  }
  
  /**
   * @see oracle.mof.ide.edit.editor.EditorLogic#propertyChanged(oracle.mof.ide.edit.editor.ElementEditor.RestrictedEditor, CMOFProperty)
   */
  public void propertyChanged(ElementEditor.RestrictedEditor editor, CMOFProperty prop) {
    for (int i = m_disjunctions.length -1; i >= 0; --i) {
      m_disjunctions[i].propertyChanged(editor, prop);
    }
  }
}
