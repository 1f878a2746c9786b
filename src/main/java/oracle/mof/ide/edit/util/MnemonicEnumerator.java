package oracle.mof.ide.edit.util;

import java.awt.Component;
import java.awt.Container;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * This class can be used to obtain a list of all of the mnemonics displayed
 * within a particular specified component hierarchy.
 */

public class MnemonicEnumerator {
    /**
     * A null root is accepted and gives an empty result, because null fails every instanceof test.
     */
    private final Component _root;

    /**
     * Creates a new {@link MnemonicEnumerator} that can be used to obtain the
     * set of mnemonics displayed by the given component, including any child
     * components.
     * 
     * @param root
     *            the root component whose mnemonics are discovered by the new
     *            instance
     */
    public MnemonicEnumerator(Component root) {
        _root = root;
    }

    /**
     * Returns a string containing the ASCII <i>uppercase</i> equivalents of any
     * mnemonics found in the component whose mnemonics are to be discovered.
     * This method is convenient for reporting error messages such as
     * 
     * <pre>
     * Duplicate mnemonics found: &quot;ACD&quot;
     * </pre>
     * 
     * @return a string containing all mnemonics found in the component whose
     *         mnemonics are to be discovered
     */
    public String getMnemonicsAsString() {
        int[] mnemonics = getMnemonics();
        StringBuilder s = new StringBuilder();
        for (int m : mnemonics) {
            // Each code becomes one character. The order follows HashSet iteration, so the result
            // is not sorted.
            s.append((char) m);
        }
        return s.toString();
    }

    /**
     * Returns an array of the mnemonics found in the component whose mnemonics
     * are to be discovered. Each mnemonic returned by this method is the ASCII
     * <i>uppercase</i> equivalent of the mnemonic displayed by the
     * corresponding component.
     * 
     * @return an array of the mnemonics found in the component whose mnemonics
     *         are to be discovered
     */
    public int[] getMnemonics() {
        // The set keeps each uppercase code once, so "a" on one label and "A" on a button count as
        // a single entry.
        Set<Integer> s = new HashSet<Integer>();
        getMnemonicsImpl(_root, s);
        int[] mnemonics = new int[s.size()];
        int index = 0;
        for (Integer c : s) {
            mnemonics[index++] = c;
        }
        return mnemonics;
    }

    private void getMnemonicsImpl(Component c, Set<Integer> s) {
        // Labels and buttons are treated as leaves, so their children are never visited. Only
        // other containers are descended into.
        if (c instanceof JLabel) {
            int mnemonic = ((JLabel) c).getDisplayedMnemonic();
            maybeAddMnemonic(mnemonic, s);
        } else if (c instanceof AbstractButton) {
            int mnemonic = ((AbstractButton) c).getMnemonic();
            maybeAddMnemonic(mnemonic, s);
        } else if (c instanceof Container) {
            Container container = (Container) c;
            int isize = container.getComponentCount();
            for (int i = 0; i < isize; i++) {
                Component child = container.getComponent(i);
                getMnemonicsImpl(child, s);
            }
        }
    }

    private void maybeAddMnemonic(int mnemonic, Set<Integer> s) {
        // A mnemonic of 0 means none is set, and it is skipped.
        if (mnemonic != 0) {
            if (mnemonic >= 'a' && mnemonic <= 'z') {
                // Only ASCII lowercase letters are folded. For example, 'f' (102) minus 32 gives
                // 'F' (70).
                mnemonic -= 32;
            }
            s.add(mnemonic);
        }
    }
}
