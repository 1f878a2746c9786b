package oracle.mof.ide.edit.util;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * A component with buttons at the south edge.
 */
public class ButtonedComponent extends JPanel {
    /**
     * This puts 4 pixels of space above the button bar, separating it from the center component.
     */
    private static final EmptyBorder BUTTON_GAP = new EmptyBorder(4, 0, 0, 0);
    private ButtonBar m_bar = null;

    /**
     * Creates a new {@link ButtonedComponent} containing the given component in
     * its <code>BorderLayout.CENTER</code> location.
     * 
     * @param component
     *            the component to display in the center of the new {@link ButtonedComponent}
     * @throws IllegalArgumentException
     *             if the <code>component</code> argument is <code>null</code>
     */
    public ButtonedComponent(Component component) {
        if (component == null) {
            throw new IllegalArgumentException("Missing component argument");
        }
        setLayout(new BorderLayout());
        add(component, BorderLayout.CENTER);
    }

    /**
     * Adds a button to the button bar on the south edge, creating the button bar
     * if necessary.
     * 
     * @param button
     *            the button to add
     * 
     * @see ButtonBar#addButton
     */
    public void addButton(AbstractButton button) {
        // The bar and its bordered wrapper are created on the first call only, so a component with
        // no buttons has nothing in its SOUTH position.
        if (m_bar == null) {
            m_bar = new ButtonBar();
            JPanel barBorder = new JPanel();
            // The gap is a border on the wrapper, so the preferred size that ButtonBar sets on
            // itself still describes the buttons alone.
            barBorder.setBorder(BUTTON_GAP);
            barBorder.setLayout(new BorderLayout());
            barBorder.add(m_bar, BorderLayout.CENTER);
            add(barBorder, BorderLayout.SOUTH);
        }
        m_bar.addButton(button);
    }

}
