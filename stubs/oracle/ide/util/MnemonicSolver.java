// Stand-in for the host IDE: gives a set of labels distinct mnemonic letters.
package oracle.ide.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Assigns distinct mnemonics to labels. Mandatory mnemonics are kept as given; a preset mnemonic
 * is kept when still free; every other label gets the first letter or digit of its text that no
 * other label uses, or 0 when there is none.
 */
public class MnemonicSolver {
    private final List<MenuLabel> m_labels = new ArrayList<MenuLabel>();

    public MnemonicSolver() {
    }

    public MenuLabel addMenuLabel(String label) {
        return addMenuLabel(label, 0, false);
    }

    public MenuLabel addMenuLabel(String label, int mnemonic, boolean mandatory) {
        MenuLabel item = new MenuLabel(label, mnemonic, mandatory);
        m_labels.add(item);
        return item;
    }

    /**
     * @return the added labels, in the order added, each with its mnemonic (a key code such as
     *         'A') set
     */
    public Collection solve() {
        Set<Integer> used = new HashSet<Integer>();
        for (MenuLabel l : m_labels) {
            if (l.m_mandatory && l.m_mnemonic != 0) {
                used.add(l.m_mnemonic);
            }
        }
        for (MenuLabel l : m_labels) {
            if (!l.m_mandatory && l.m_mnemonic != 0) {
                l.m_mnemonic = used.add(l.m_mnemonic) ? l.m_mnemonic : 0;
            }
        }
        for (MenuLabel l : m_labels) {
            if (l.m_mnemonic == 0 && l.m_text != null) {
                for (char c : l.m_text.toCharArray()) {
                    int key = Character.toUpperCase(c);
                    if (Character.isLetterOrDigit(c) && key < 128 && used.add(key)) {
                        l.m_mnemonic = key;
                        break;
                    }
                }
            }
        }
        return new ArrayList<MenuLabel>(m_labels);
    }

    /**
     * One label and its mnemonic.
     */
    public static class MenuLabel {
        private final String m_text;
        private final boolean m_mandatory;
        private int m_mnemonic;

        MenuLabel(String text, int mnemonic, boolean mandatory) {
            m_text = text;
            m_mnemonic = Character.toUpperCase(mnemonic);
            m_mandatory = mandatory;
        }

        public int getMnemonic() {
            return m_mnemonic;
        }
    }
}
