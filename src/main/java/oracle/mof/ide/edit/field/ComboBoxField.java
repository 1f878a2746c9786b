package oracle.mof.ide.edit.field;

import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import oracle.bm.util.ui.HackFixComboBox;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.ide.edit.editor.ElementEditor;

/**
 * An abstract class to help implement combo box fields.
 *
 */
public abstract class ComboBoxField extends PropertyControl {

  public ComboBoxField(ElementEditor editor, CMOFProperty property) {
    super(editor, property);
  }

  /**
   * The combo is editable only when a subclass supplies a document, which then backs the text
   * editor.
   */
  protected Component createUIComponent() {
    JComboBox cb = new HackFixComboBox();
    cb.getAccessibleContext().setAccessibleName(getLabelText());
    
    Document document = createDocument();
    if (document != null) {
      cb.setEditable(true);
      // We know the component is a JTextComponent because it is
      // the default editor, so this should be ok.
      final JTextComponent textComp = (JTextComponent) cb.getEditor().getEditorComponent();
      textComp.setDocument(document);
      // Forward the focus to the text field.
      cb.setRequestFocusEnabled(true);
      // Forward focus to the text field so typing goes into the document.
      cb.addFocusListener(new FocusForwarder(textComp));
    }

    cb.setModel(createModel());

    ListCellRenderer lcr = createListCellRenderer();
    if (lcr != null) {
      cb.setRenderer(lcr);
    }
    new EnablementHandler(m_editor, m_property, cb);
    return cb;
  }

  public TableCellEditor createCellEditor() {
    // The cell editor wraps the same combo as the UI component. getUIComponent must return a
    // JComboBox, or this cast fails.
    return new ComboBoxCellEditor((JComboBox)getUIComponent());
  }

  protected abstract ComboBoxModel createModel();

  /**
   * Null keeps the combo's default renderer.
   */
  protected ListCellRenderer createListCellRenderer() {
    return null;
  }

  /**
   * Null keeps the combo non-editable.
   */
  protected Document createDocument() {
    return null;
  }

}
