package oracle.mof.ide.edit.field;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.ide.edit.editor.ElementEditor;

/**
 * A model for a list that shows a fixed set of values. Selecting a value sets the property;
 * if the property is unset, it is set to the first value.
 *
 */
public class ConstantComboBoxModel extends ComboBoxListModel {

  /**
   * The values array must have at least one entry; values[0] is the default for an unset property
   * and when there is no element.
   */
  public ConstantComboBoxModel(ElementEditor editor, CMOFProperty property, String[] values) {
    super(editor, property);
    _values = values;
  }

  // instead of using the ComboBoxEditor, this model sets the property.
  public void setSelectedItem(Object selection) {
    // Without an element, the selection is dropped.
    if (getEditor().hasElement()) {
      // The NullObject.NULL entry stands for clearing the property.
      if (selection == NullObject.NULL)
        selection = null;
      getEditor().setProperty(getProperty(), selection);
    }
  }

  public Object getSelectedItem() {
    // The cache stays null until a value change or an already-set property fills it. Reading the
    // selection can therefore write the default into the model.
    if (_cachedValue == null) {
      // If the value is null, then the property has not been set, so we set it to the default.
      // However, if in doing so the combo has changed, then so will cachedValue.
      Object selection = getEditor().getProperty(getProperty());
      if (selection == null) {
        getEditor().setProperty(getProperty(), _values[0]);
      } else {
        //force caching of current value even if it hasn't changed
        cacheValue();           
      }
    }
    return _cachedValue;
  }

  public Object getElementAt(int index) {
    return _values[index];
  }

  public int getSize() {
    return _values.length;
  }

  @Override
  public void valueChanged() {
    cacheValue();
    super.valueChanged();
  }

  private void cacheValue() {
    if (getEditor().hasElement()){ 
      Object value = getEditor().getProperty(getProperty());
      // Fall back to the first value so the combo never shows an empty selection.
      _cachedValue = value != null ? value : _values[0];
    } else 
      _cachedValue = _values[0];
  }

  private String[] _values;
  private Object _cachedValue;
}
