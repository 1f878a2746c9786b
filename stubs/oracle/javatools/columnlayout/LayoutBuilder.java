// Stand-in for the host IDE: builds a row-and-column form layout on GridBagLayout.
package oracle.javatools.columnlayout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JPanel;

/**
 * Components are added left to right into the current row; {@link #nl()} starts the next row.
 * A resizable column or row takes the extra width or height. {@link #addToPanel(JPanel)} lays
 * everything out in a panel with a {@link GridBagLayout}.
 */
public class LayoutBuilder {

    /** The insets around a control. */
    public static final Insets CONTROL_INSETS = new Insets(0, 0, 6, 6);
    /** The insets around a label. */
    public static final Insets LABEL_INSETS = new Insets(0, 0, 2, 6);
    /** The height of a gap row. */
    public static final Dimension VERTICAL_GAP = new Dimension(0, 12);

    private final List<Component> _components = new ArrayList<>();
    private final List<GridBagConstraints> _constraints = new ArrayList<>();
    private int _row;
    private int _column;
    private int _defaultFill = GridBagConstraints.NONE;

    public LayoutBuilder() {
    }

    /**
     * The fill (a GridBagConstraints value) of components that are neither row- nor
     * column-resizable.
     */
    public void setDefaultFill(int fill) {
        _defaultFill = fill;
    }

    /**
     * Adds a component in the next cell of the current row, spanning {@code columnSpan} columns.
     */
    public void add(Component c, Insets insets, int columnSpan, boolean rowResizable, boolean columnResizable) {
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = _column;
        gc.gridy = _row;
        gc.gridwidth = columnSpan;
        gc.insets = (Insets) insets.clone();
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.weightx = columnResizable ? 1.0 : 0.0;
        gc.weighty = rowResizable ? 1.0 : 0.0;
        if (rowResizable && columnResizable) {
            gc.fill = GridBagConstraints.BOTH;
        }
        else if (columnResizable) {
            gc.fill = GridBagConstraints.HORIZONTAL;
        }
        else if (rowResizable) {
            gc.fill = GridBagConstraints.VERTICAL;
        }
        else {
            gc.fill = _defaultFill;
        }
        _components.add(c);
        _constraints.add(gc);
        _column += columnSpan;
    }

    /** Adds an empty cell that takes the extra width of the row. */
    public void addHFiller() {
        add(Box.createHorizontalGlue(), new Insets(0, 0, 0, 0), 1, false, true);
    }

    /** Adds an empty row part that takes the extra height of the form. */
    public void addVFiller() {
        add(Box.createVerticalGlue(), new Insets(0, 0, 0, 0), 1, true, false);
    }

    /** Adds a fixed gap of {@link #VERTICAL_GAP} height. */
    public void addVGap() {
        add(Box.createRigidArea(VERTICAL_GAP), new Insets(0, 0, 0, 0), 1, false, false);
    }

    /** Starts a new row. */
    public void nl() {
        _row++;
        _column = 0;
    }

    /** Gives the panel a GridBagLayout and adds every component with its constraints. */
    public void addToPanel(JPanel panel) {
        panel.setLayout(new GridBagLayout());
        for (int i = 0; i < _components.size(); i++) {
            panel.add(_components.get(i), _constraints.get(i));
        }
    }
}
