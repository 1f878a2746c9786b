/*
 * A BooleanField that maps its two states to the given strings and returns the text supplied at
 * construction as its label.
 */
package oracle.mof.ide.edit.field;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.ide.edit.editor.ElementEditor;

public class NamedBooleanField extends BooleanField {
    private final String m_nlsText;

    public NamedBooleanField(ElementEditor editor, CMOFProperty property,
                             String trueValue, String falseValue,
                             String nlsText) {
        super(editor, property, trueValue, falseValue);
        m_nlsText = nlsText;
    }

    public String getLabelText() {
        return m_nlsText;
    }
}
