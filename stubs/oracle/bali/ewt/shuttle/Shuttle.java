// Stand-in for the host IDE: two item pickers side by side with buttons that move items between them.
package oracle.bali.ewt.shuttle;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import oracle.bm.browse.util.AbstractItemPicker;

/**
 * A "from" picker, Add/Remove buttons and a "to" picker. Add moves the from picker's selected
 * items into the to picker ({@code addSelectedItems}, then the from picker's
 * {@code removeSelectedItems}); Remove does the reverse. A double click in a picker (its action
 * event) moves its selection across. When the to picker is {@link Reorderable2}, Top, Up, Down
 * and Bottom buttons reorder its selection. The mode and the shown-buttons mask are kept but do
 * not change the layout.
 */
public class Shuttle extends JComponent {

    private AbstractItemPicker _from;
    private AbstractItemPicker _to;
    private int _mode;
    private int _buttonsShown;

    private final JPanel _fromArea = new JPanel(new BorderLayout());
    private final JPanel _toArea = new JPanel(new BorderLayout());
    private final JPanel _reorderArea = new JPanel(new GridLayout(0, 1, 0, 4));
    private final JButton _addButton = new JButton(">");
    private final JButton _removeButton = new JButton("<");
    private final JButton _topButton = new JButton("Top");
    private final JButton _upButton = new JButton("Up");
    private final JButton _downButton = new JButton("Down");
    private final JButton _bottomButton = new JButton("Bottom");
    private final PropertyChangeListener _selectionListener = e -> updateButtons();

    public Shuttle() {
        setLayout(new BorderLayout(6, 0));
        _addButton.setName("add");
        _removeButton.setName("remove");
        _addButton.addActionListener(e -> addSelected());
        _removeButton.addActionListener(e -> removeSelected());
        _topButton.addActionListener(e -> reorder(0));
        _upButton.addActionListener(e -> reorder(1));
        _downButton.addActionListener(e -> reorder(2));
        _bottomButton.addActionListener(e -> reorder(3));
        JPanel moveButtons = new JPanel(new GridLayout(0, 1, 0, 4));
        moveButtons.add(_addButton);
        moveButtons.add(_removeButton);
        JPanel middle = new JPanel(new BorderLayout());
        middle.add(moveButtons, BorderLayout.NORTH);
        JPanel center = new JPanel(new GridLayout(1, 2, 6, 0));
        JPanel left = new JPanel(new BorderLayout(6, 0));
        left.add(_fromArea, BorderLayout.CENTER);
        left.add(middle, BorderLayout.EAST);
        center.add(left);
        center.add(_toArea);
        add(center, BorderLayout.CENTER);
        JPanel right = new JPanel(new BorderLayout());
        right.add(_reorderArea, BorderLayout.NORTH);
        add(right, BorderLayout.EAST);
        updateButtons();
    }

    public void setMode(int mode) {
        _mode = mode;
    }

    public void setButtonsShown(int buttons) {
        _buttonsShown = buttons;
    }

    public void setFromPicker(AbstractItemPicker picker) {
        _from = picker;
        _fromArea.removeAll();
        _fromArea.add(picker.getComponent(), BorderLayout.CENTER);
        picker.addPropertyChangeListener(_selectionListener);
        picker.addActionListener(e -> addSelected());
        updateButtons();
    }

    public void setToPicker(AbstractItemPicker picker) {
        _to = picker;
        _toArea.removeAll();
        _toArea.add(picker.getComponent(), BorderLayout.CENTER);
        picker.addPropertyChangeListener(_selectionListener);
        picker.addActionListener(e -> removeSelected());
        _reorderArea.removeAll();
        if (picker instanceof Reorderable2) {
            _reorderArea.add(_topButton);
            _reorderArea.add(_upButton);
            _reorderArea.add(_downButton);
            _reorderArea.add(_bottomButton);
        }
        updateButtons();
    }

    /** Host side: the picker on the left. */
    public AbstractItemPicker getFromPicker() {
        return _from;
    }

    /** Host side: the picker on the right. */
    public AbstractItemPicker getToPicker() {
        return _to;
    }

    /** Host side (and the Add button): moves the from picker's selection into the to picker. */
    public void addSelected() {
        move(_from, _to);
    }

    /** Host side (and the Remove button): moves the to picker's selection back. */
    public void removeSelected() {
        move(_to, _from);
    }

    private void move(AbstractItemPicker source, AbstractItemPicker target) {
        if (source == null || target == null || !source.isItemSelected()) {
            return;
        }
        Transferable[] items = source.getSelectedItems();
        if (target.addSelectedItems(items)) {
            source.removeSelectedItems();
        }
        updateButtons();
    }

    private void reorder(int how) {
        Reorderable2 r = (Reorderable2) _to;
        switch (how) {
            case 0: r.moveSelectionTop(); break;
            case 1: r.moveSelectionUp(); break;
            case 2: r.moveSelectionDown(); break;
            default: r.moveSelectionBottom(); break;
        }
        updateButtons();
    }

    private void updateButtons() {
        _addButton.setEnabled(_from != null && _to != null && _from.isItemSelected());
        _removeButton.setEnabled(_from != null && _to != null && _to.isItemSelected());
        if (_to instanceof Reorderable2) {
            Reorderable2 r = (Reorderable2) _to;
            _topButton.setEnabled(r.isSelectionTopMobile());
            _upButton.setEnabled(r.isSelectionUpwardlyMobile());
            _downButton.setEnabled(r.isSelectionDownwardlyMobile());
            _bottomButton.setEnabled(r.isSelectionBottomMobile());
        }
        revalidate();
        repaint();
    }
}
