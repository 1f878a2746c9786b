package oracle.mof.ide.edit.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import oracle.bm.util.ui.EnablingJPanel;
import oracle.bm.util.ui.table.CellUtils;

/**
 * A {@link javax.swing.JPanel} with buttons horizontally arrayed at the end.
 * Buttons are added from left to right. If gaps are used, they are to the left
 * of the button.
 */
public class RightButtonedComponent extends EnablingJPanel {
    private int m_nextPos = 0;
    private Insets m_insets;
    private EnablingJPanel m_buttonPanel = null;
    /**
     * This gap is used when the boolean constructor is passed true. Otherwise the gap is 0.
     */
    private static final int _DEFAULT_GAP = 8;
    public static final int FORM_GAP = 5;

    /**
     * Creates a new {@link RightButtonedComponent} with the given component in
     * its {@link java.awt.BorderLayout#CENTER} location, optionally using a gap between
     * buttons and other components.
     *
     * @param component
     *            the component to display at the center of this component
     * @param isGapUsed
     *            if <code>true</code>, a gap is used between the visual
     *            buttons; otherwise, no gap is used
     * @throws IllegalArgumentException
     *             if the <code>component</code> argument is <code>null</code>
     */
    public RightButtonedComponent(Component component, boolean isGapUsed) {
        this(component, isGapUsed ? _DEFAULT_GAP : 0);
    }

    /**
     * Creates a new {@link RightButtonedComponent} with the given component in
     * its {@link java.awt.BorderLayout#CENTER} location, using the given gap to
     * the left of each button.
     *
     * @param component
     *            the component to display at the center of this component
     * @param gap
     *            the gap to the left of each button
     * @throws IllegalArgumentException
     *             if the <code>component</code> argument is <code>null</code>,
     *             or if the <code>gap</code> argument is negative
     */
    public RightButtonedComponent(Component component, int gap) {
        if (component == null) {
            throw new IllegalArgumentException("Main component is missing");
        }

        if (gap < 0) {
            throw new IllegalArgumentException("Gap must not be negative");
        }

        setLayout(new BorderLayout());

        add(component, BorderLayout.CENTER);
        // All buttons share this one Insets, so every button, including the first, has the gap on
        // its left. That gap separates the first button from the main component.
        m_insets = new Insets(0, gap, 0, 0);
    }

    /**
     * Keys from this panel or its children are handled normally. Keys from outside it go to child
     * 0, the main component.
     */
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, 
                                        int condition, boolean pressed) {
        // Events from within this component are handled normally; others are
        // forwarded to the main component.
        return
            (SwingUtilities.isDescendingFrom((Component)e.getSource(), this) ?
                super.processKeyBinding(ks, e, condition, pressed) :
                CellUtils.processKeyBinding(getComponent(0),
                                            ks,
                                            e,
                                            condition,
                                            pressed));
    }
    
    /**
     * Return <code>false</code>.
     * @return <code>false</code>
     */
    public boolean isFocusTraversable() {
        // The panel itself never takes focus. requestFocus passes focus on to the main component.
        return (false);
    } // isFocusTraversable

    /**
     * Requests focus on the main component.
     */
    public void requestFocus() {
        // Child 0 is the main component because the constructor adds it before any button panel.
        // This method and processKeyBinding depend on that order.
        getComponent(0).requestFocus();
    } // requestFocus

    /**
     * Adds a button to the button panel on the east edge, creating the panel if
     * necessary.
     * 
     * @param button
     *            the button to add
     * 
     * @throws java.lang.IllegalArgumentException
     *             if <code>button</code> is <code>null</code>
     */
    public void addButton(JButton button) {
        if (button == null) {
            throw new IllegalArgumentException("Button must not be null");
        }

        if (m_buttonPanel == null) {
            m_buttonPanel = new EnablingJPanel();
            // The button panel copies this panel's opacity once, when it is created. Later changes
            // are not copied.
            m_buttonPanel.setOpaque(isOpaque());
            m_buttonPanel.setLayout(new GridBagLayout());
            add(m_buttonPanel, BorderLayout.EAST);
        }

        // Columns 0, 1, 2 and so on run left to right. A vertical weight of 1 with VERTICAL fill
        // stretches each button to the full height.
        m_buttonPanel.add(button,
                          new GridBagConstraints(m_nextPos++, 0, 1, 1, 0.0, 1.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.VERTICAL,
                                                 m_insets, 0, 0));
    }
}
