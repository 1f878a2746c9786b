package oracle.mof.ide.edit.util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/**
 * A horizontal bar for arranging buttons. Once created, buttons can be added by
 * calling {@link #addButton} one at a time.
 */
public class ButtonBar extends JPanel {
    private static final Insets BUTTON_INSETS = new Insets(0, 2, 0, 2);
    private static final Insets ZERO_INSETS = new Insets(0, 0, 0, 0);
    private static final Dimension ZERO_DIMENSION = new Dimension(0, 0);

    private int m_position = 0;
    private int m_currentHeight = 0;

    /**
     * Creates a new, empty {@link ButtonBar} to which buttons can be added.
     */
    public ButtonBar() {
        setLayout(new GridBagLayout());
        JPanel filler = new JPanel();
        filler.setPreferredSize(ZERO_DIMENSION);
        // The filler in column 0 takes all of the horizontal weight, so the buttons, which have
        // zero weight, are pushed to the right edge of the bar.
        add(filler, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                ZERO_INSETS, 0, 0));
    }

    /**
     * Adds a new button to the end of the current list of children, updating the
     * height of this button bar if necessary.
     * 
     * @param button
     *            the button to add
     */
    public void addButton(AbstractButton button) {
        // The pre-increment places the first button in column 1, because column 0 belongs to the
        // filler. Each later button goes one column to the right of the previous one.
        add(button, new GridBagConstraints(++m_position, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                BUTTON_INSETS, 0, 0));
        int height = button.getPreferredSize().height;
        if (height > m_currentHeight) {
            m_currentHeight = height;
            // The preferred width is 0, and the height only ever grows. For example, buttons of
            // height 22 and then 18 leave the bar 22 high.
            Dimension d = new Dimension(0, height);
            this.setPreferredSize(d);
            this.setMinimumSize(d);
        }
    }
}
