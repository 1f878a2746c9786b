package oracle.mof.ide.edit.util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/**
 * A vertical bar for arranging buttons, one per row. Fillers above and below
 * the buttons take up the remaining height.
 */

public class VerticalButtonBar extends JPanel {
    private static final Insets BUTTON_INSETS = new Insets(2, 2, 2, 2);
    private static final Insets ZERO_INSETS = new Insets(0, 0, 0, 0);
    private static final Dimension ZERO_DIMENSION = new Dimension(0, 0);

    private int m_position = 0;
    private int m_currentWidth = 0;
    private JPanel m_bottomFiller;

    /**
     * Creates a new, empty {@link VerticalButtonBar} to which buttons can be added.
     */
    public VerticalButtonBar() {
        setLayout(new GridBagLayout());

        JPanel filler = new JPanel();
        filler.setPreferredSize(ZERO_DIMENSION);

        // The top filler and the bottom filler both have a vertical weight of 1. They share the
        // spare height, which keeps the buttons vertically centered.
        add(filler, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
                GridBagConstraints.NORTH, GridBagConstraints.VERTICAL,
                ZERO_INSETS, 0, 0));
        m_bottomFiller = new JPanel();
        m_bottomFiller.setPreferredSize(ZERO_DIMENSION);
        // The bottom filler goes in the row after the last button, which is row 1 while the bar is
        // empty.
        addBottomFiller();
    }

    private void addBottomFiller() {
        add(m_bottomFiller,
            new GridBagConstraints(0, m_position + 1, 1, 1, 0.0, 1.0,
                                   GridBagConstraints.SOUTH,
                                   GridBagConstraints.VERTICAL,
                                   ZERO_INSETS, 0, 0));
    }

    /**
     * Adds a new button to the end of the current list of children, updating the
     * width of this button bar if necessary.
     *
     * @param button
     *            the button to add
     */
    public void addButton(AbstractButton button) {
        // The filler is taken out and added again with new constraints, so it always sits below
        // the newest button. Otherwise the new button would take the filler's row.
        remove(m_bottomFiller);
        add(button, new GridBagConstraints(0, ++m_position, 1, 1, 0.0, 0.0,
                GridBagConstraints.SOUTH, GridBagConstraints.NONE,
                BUTTON_INSETS, 0, 0));
        addBottomFiller();

        // The width includes the side insets. For example, a button 60 wide needs 60 + 2 + 2 = 64.
        int width =
            button.getPreferredSize().width + BUTTON_INSETS.left +
                BUTTON_INSETS.right;

        if (width > m_currentWidth) {
            m_currentWidth = width;

            // The preferred height is 0, and the width only ever grows.
            Dimension d = new Dimension(width, 0);
            this.setPreferredSize(d);
            this.setMinimumSize(d);
        }
    }
}
