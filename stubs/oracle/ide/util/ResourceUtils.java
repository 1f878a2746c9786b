// Stand-in for the host IDE: sets a label's text and mnemonic from a resource text marked with '&'.
package oracle.ide.util;

import java.awt.Component;

import javax.swing.JLabel;

/**
 * Helpers for texts from resource bundles.
 */
public class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * Sets label's text to text without its '&' marker, the character after the marker as
     * mnemonic ("&&" stands for a plain '&'), and c as the component the label is for.
     */
    public static void resLabel(JLabel label, Component c, String text) {
        StringBuilder sb = new StringBuilder();
        int mnemonicIndex = -1;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                if (ch == '&' && i + 1 < text.length()) {
                    ch = text.charAt(++i);
                    if (ch != '&' && mnemonicIndex < 0) {
                        mnemonicIndex = sb.length();
                    }
                }
                sb.append(ch);
            }
        }
        label.setText(sb.toString());
        if (mnemonicIndex >= 0) {
            label.setDisplayedMnemonic(sb.charAt(mnemonicIndex));
            label.setDisplayedMnemonicIndex(mnemonicIndex);
        }
        label.setLabelFor(c);
    }
}
