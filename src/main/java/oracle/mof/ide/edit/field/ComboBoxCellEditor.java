/*
 * Wraps a combo box as a table cell editor that opens the popup when the box gains focus and ends
 * editing after each selection action.
 */
package oracle.mof.ide.edit.field;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import oracle.bm.util.ui.table.ListEditor;

/**
 * A table cell editor that forwards editing to a <code>JComboBox</code>.
 *
 */
public class ComboBoxCellEditor extends ListEditor {

  public ComboBoxCellEditor(final JComboBox comboBox) {
    super(comboBox);
    comboBox.addActionListener(new ActionListener () {
      public void actionPerformed (ActionEvent e) {
        // Stopping is deferred to a later event, so the combo box finishes handling the current
        // action first.
        SwingUtilities.invokeLater(_stopEditingLater);
      }
    });

    comboBox.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e) { comboBox.showPopup(); }
      public void focusLost(FocusEvent e) { }
    });
  }

  protected void setValue(Component component, Object value) {
    // Intentionally does nothing.
  }

  private final Runnable _stopEditingLater = new Runnable () {
      public void run () {
        stopCellEditing();
      }
    };
}
