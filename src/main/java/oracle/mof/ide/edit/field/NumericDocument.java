package oracle.mof.ide.edit.field;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A plain document that takes digits only. Any other character in inserted or pasted text is
 * dropped, so "1a2" inserts "12".
 */
public class NumericDocument extends PlainDocument {
    public void insertString(int offset, String text, AttributeSet attributes)
        throws BadLocationException {
        if (text == null) {
            return;
        }
        StringBuilder digits = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        super.insertString(offset, digits.toString(), attributes);
    }
}
