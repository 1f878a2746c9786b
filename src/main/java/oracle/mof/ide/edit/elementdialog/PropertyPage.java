/*
 * Builds a page holding one property sheet that lists the editable properties of the element shown
 * by the page's editor, chosen through the owning dialog's model filter and filter options.
 * Selecting the page repaints its component.
 */
package oracle.mof.ide.edit.elementdialog;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.ide.edit.field.FieldLayoutBuilder;
import oracle.mof.ide.edit.util.PropertyUtil;
import oracle.mof.ide.filter.ModelFilter;
import oracle.mof.ide.filter.ModelFilterOptions;

public class PropertyPage extends Page {

    private PropertySheet _sheet;

    protected void init(FieldLayoutBuilder flb) {
        // True only when the editor shows the dialog's main element itself, compared by identity,
        // so the property choice can differ for nested elements.
        boolean isRootObject = getPageEditor().getCurrentElement() == getDialog().getMainElement();
        CMOFClass type = getPageEditor().getType();
        ModelFilter filter =
            getDialog().getFacility().getManager().getExtension(ModelFilter.class);
        ModelFilterOptions options = getDialog().getFilterOptions();
        _sheet =
                new PropertySheet(getPageEditor(), PropertyUtil.getEditableProperties(filter, options, type,
                                                                                      isRootObject));
        flb.add(_sheet, 1);
        flb.nl();
    }

    protected String createId() {
        return "PropertyPage";
    }

    protected void selected() {
        super.selected();
        getUIComponent().repaint();
    }

}
