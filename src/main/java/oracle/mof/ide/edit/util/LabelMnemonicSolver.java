package oracle.mof.ide.edit.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JLabel;

import oracle.ide.util.MnemonicSolver;

/**
 * A solver for finding non-clashing mnemonics for use in {@link JLabel}s.
 */
public class LabelMnemonicSolver {
    private final MnemonicSolver _solver = new MnemonicSolver();

    /**
     * The solver's items are the keys, so each solved item can be mapped back to the label it came
     * from.
     */
    private Map<MnemonicSolver.MenuLabel, JLabel> _items = new HashMap<MnemonicSolver.MenuLabel, JLabel>();

    /**
     * Constructor.
     */
    public LabelMnemonicSolver() {

    }

    /**
     * Add a label to the set of labels to be searched for potential mnemonic
     * clashes.
     * 
     * @param label
     *            the label
     */
    public void addLabel(JLabel label) {
        // Only the label's text is passed on, and the solver is left to pick a mnemonic for it.
        MnemonicSolver.MenuLabel item = _solver.addMenuLabel(label.getText());
        _items.put(item, label);
    }

    /**
     * Add a label to the set of labels to be searched for potential mnemonic
     * clashes.
     * 
     * @param label
     *            the label
     * @param mnemonic
     *            the initial mnemonic
     * @param isMandatory
     *            if <code>true</code>, the label's mnemonic is fixed
     */
    public void addLabel(JLabel label, int mnemonic, boolean isMandatory) {
        MnemonicSolver.MenuLabel item = _solver.addMenuLabel(label.getText(), mnemonic, isMandatory);
        _items.put(item, label);
    }

    /**
     * Solve all of the mnemonic clashes among the added labels.
     */
    public void solve() {
        // solve() returns a raw collection. The cast assumes it holds the MenuLabel items that
        // addMenuLabel returned.
        @SuppressWarnings("unchecked")
        Collection<MnemonicSolver.MenuLabel> result = (Collection<MnemonicSolver.MenuLabel>) _solver.solve();
        Iterator<MnemonicSolver.MenuLabel> i = result.iterator();
        while (i.hasNext()) {
            MnemonicSolver.MenuLabel l = i.next();
            // The lookup finds a label only if the solver returns the same item objects that were
            // stored as keys in _items.
            JLabel label = _items.get(l);
            int mnemonic = l.getMnemonic();
            label.setDisplayedMnemonic(mnemonic);
        }
    }

}
