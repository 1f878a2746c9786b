/*
 * Edits a model property through a check box, mapping checked to a given true value and unchecked
 * to a given false value. The constructor checks that, for an enumeration-typed property, the
 * values name literals of that enumeration. The form, plain and table-editor check boxes each get
 * a button model built from the editor, the property and both values. The table renderer instead
 * reads the property from the row object and shows it checked only when it equals the true value.
 */
package oracle.mof.ide.edit.field;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bm.util.ui.table.BooleanEditor;
import oracle.bm.util.ui.table.BooleanRenderer;
import oracle.bm.util.ui.table.CellUtils;
import oracle.mof.cmof.CMOFClassifier;
import oracle.mof.cmof.CMOFEnumeration;
import oracle.mof.cmof.CMOFEnumerationLiteral;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.model.FacilityObject;

public class BooleanField extends PropertyControl {

  public BooleanField(ElementEditor editor, CMOFProperty property, Object trueValue,
                      Object falseValue) {
    super(editor, property);
    // Only enumeration types are checked; for any other type the two values are stored as given.
    // Literal names are compared with equals, so with literals yes, no and maybe and values yes
    // and no, the loop stops after no, having found both.
    CMOFClassifier type = property.getType();

    if (type instanceof CMOFEnumeration) {
      CMOFEnumeration e = (CMOFEnumeration)type;
      CMOFEnumerationLiteral tl = null;
      CMOFEnumerationLiteral fl = null;
      for (CMOFEnumerationLiteral l : e.getOwnedLiterals()) {
        if (l.getName().equals(trueValue)) {
          tl = l;
        } else if (l.getName().equals(falseValue)) {
          fl = l;
        }
        if (fl != null && tl != null)
          break;
      }
      if (tl == null)
        throw new IllegalArgumentException (trueValue + " not in " + e.getId());
      // A null false value may stay unmatched, but a missing true value is always rejected.
      if (fl == null && falseValue != null)
        throw new IllegalArgumentException (falseValue + " not in " + e.getId());
    }
    m_trueValue = trueValue;
    m_falseValue = falseValue;
  }

  /**
   * False, since the check box created below carries the label text itself.
   */
  public boolean hasLabel() {
    return false;
  }

  protected Component createFormComponent() {
    final JCheckBox cb = new JCheckBox(getLabelText());
    cb.getAccessibleContext().setAccessibleName(getLabelText());
    cb.setFocusable(true);
    cb.setFocusPainted(true);
    cb.setContentAreaFilled(false);
    cb.setModel(new PropertyButtonModel(m_editor, m_property, m_trueValue, m_falseValue));
    new EnablementHandler(m_editor, m_property, cb);
    return cb;
  }

  protected Component createUIComponent() {
    final JCheckBox cb = new JCheckBox(getLabelText());
    cb.getAccessibleContext().setAccessibleName(getLabelText());
    cb.setModel(new PropertyButtonModel(m_editor, m_property, m_trueValue, m_falseValue));
    new EnablementHandler(m_editor, m_property, cb);
    return cb;
  }

  protected TableCellRenderer createCellRenderer() {
    return new BooleanPropertyRenderer(m_property, m_trueValue);
  }

  public TableCellEditor createCellEditor() {
    JCheckBox cb;

    cb = CellUtils.initCheckBox(new JCheckBox());
    cb.getAccessibleContext().setAccessibleName(getLabelText());
    cb.setModel(new PropertyButtonModel(m_editor, m_property, m_trueValue, m_falseValue));
    // setValue does nothing, so the check box state comes only from its property button model and
    // not from the value the table passes in.
    return new BooleanEditor(cb) {
        protected void setValue(Component component, Object value) {
        }
      };
  }

  protected boolean isColumnResizable() {
    return false;
  }

  private static class BooleanPropertyRenderer extends BooleanRenderer {

    private CMOFProperty m_property;
    private Object m_trueValue;

    public BooleanPropertyRenderer(CMOFProperty property, Object trueValue) {
      super(SwingConstants.CENTER, SwingConstants.CENTER);
      m_property = property;
      m_trueValue = trueValue;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row,
                                                   int column) {
      // Each row value must be a FacilityObject. A null row gives null, which never equals the
      // true value, so the box shows unchecked.
      value = value == null ? null : ((FacilityObject)value).get(m_property);
      return super.getTableCellRendererComponent(table, m_trueValue.equals(value) ?
                                                 Boolean.TRUE : Boolean.FALSE,
                                                 isSelected, hasFocus, row, column);
    }
  }

  private final Object m_trueValue;
  private final Object m_falseValue;
}
