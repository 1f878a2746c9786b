// Stand-in for the host IDE: sets a label's or a button's text and mnemonic from a resource text marked with '&'.
package oracle.ide.util;

import java.awt.Component;

import javax.swing.AbstractButton;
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
        int[] mnemonicIndex = new int[1];
        label.setText(removeMnemonicMarker(text, mnemonicIndex));
        if (mnemonicIndex[0] >= 0) {
            label.setDisplayedMnemonic(label.getText().charAt(mnemonicIndex[0]));
            label.setDisplayedMnemonicIndex(mnemonicIndex[0]);
        }
        label.setLabelFor(c);
    }

    /**
     * Host side: sets a button's text and mnemonic from a text marked with '&', as
     * {@link #resLabel} does for a label.
     */
    public static void resButton(AbstractButton button, String text) {
        int[] mnemonicIndex = new int[1];
        button.setText(removeMnemonicMarker(text, mnemonicIndex));
        if (mnemonicIndex[0] >= 0) {
            button.setMnemonic(button.getText().charAt(mnemonicIndex[0]));
            button.setDisplayedMnemonicIndex(mnemonicIndex[0]);
        }
    }

    /**
     * Host side: text (empty for null) without its first '&' marker ("&&" stands for a plain
     * '&'); mnemonicIndex[0] gets the index of the mnemonic character in the result, or -1.
     */
    public static String removeMnemonicMarker(String text, int[] mnemonicIndex) {
        StringBuilder sb = new StringBuilder();
        mnemonicIndex[0] = -1;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                if (ch == '&' && i + 1 < text.length()) {
                    ch = text.charAt(++i);
                    if (ch != '&' && mnemonicIndex[0] < 0) {
                        mnemonicIndex[0] = sb.length();
                    }
                }
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
