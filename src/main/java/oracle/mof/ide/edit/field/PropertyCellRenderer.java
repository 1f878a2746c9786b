/*
 * Renders list items that are FacilityObjects by the value of one property instead of the object
 * itself. Any other item is rendered unchanged by the default renderer.
 */
package oracle.mof.ide.edit.field;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.model.FacilityObject;

public class PropertyCellRenderer extends DefaultListCellRenderer {

    private CMOFProperty m_property;

    public PropertyCellRenderer(CMOFProperty property) {
        // A property is required; null throws IllegalArgumentException.
        if (property == null) {
            throw new IllegalArgumentException("Missing property");
        }
        m_property = property;
    } // end of constructor

    @Override
    public Component getListCellRendererComponent(
        JList    list,
        Object   value,
        int      index,
        boolean  isSelected,
        boolean  cellHasFocus) {
        if (value instanceof FacilityObject) {
            // Only FacilityObjects are replaced by their property value; other values, such as
            // strings, pass through as they are.
            value = ((FacilityObject) value).get(m_property);
        }
        return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }

}
