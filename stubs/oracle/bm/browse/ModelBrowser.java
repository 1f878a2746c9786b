// Stand-in for the host IDE: a modal dialog with one tree per model in which objects are picked.
package oracle.bm.browse;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import oracle.bali.ewt.dialog.JEWTDialog;

/**
 * Shows the models as trees in a modal dialog. OK is enabled while a node that supports one of
 * the flavors is selected; a double click on such a node is OK. With {@code canCreate}, "New..."
 * asks for a name and creates a child under a selected {@link CompositeCreator} node.
 */
public class ModelBrowser {

    private static volatile ModelBrowser s_showing;

    private final Component _parent;
    private final DataFlavor[] _flavors;
    private final String _title;
    private final JTree[] _trees;
    private final JButton _okButton = new JButton("OK");
    private final JButton _cancelButton = new JButton("Cancel");
    private final JButton _newButton = new JButton("New...");
    private final boolean _canCreate;
    private JDialog _dialog;
    private boolean _ok;

    /**
     * @param multiple whether several nodes may be selected
     * @param nlsKey with {@code nlsBundle}, the dialog title is the bundle's
     *        {@code <nlsKey>.title}; otherwise it is "Select"
     */
    public ModelBrowser(Component parent, TreeModel[] models, boolean multiple, boolean canCreate,
                        DataFlavor[] flavors, String nlsKey, String nlsBundle) {
        _parent = parent;
        _flavors = flavors;
        _canCreate = canCreate;
        _title = title(nlsKey, nlsBundle);
        _trees = BrowseTrees.createTrees(models, multiple);
        for (JTree tree : _trees) {
            tree.addTreeSelectionListener(e -> updateButtons());
            tree.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2 && _okButton.isEnabled()) {
                        closeDialog(true);
                    }
                }
            });
        }
        _okButton.setName("ok");
        _cancelButton.setName("cancel");
        _okButton.addActionListener(e -> closeDialog(true));
        _cancelButton.addActionListener(e -> closeDialog(false));
        _newButton.addActionListener(e -> createComposite());
    }

    private static String title(String nlsKey, String nlsBundle) {
        if (nlsKey != null && nlsBundle != null) {
            try {
                return ResourceBundle.getBundle(nlsBundle).getString(nlsKey + ".title");
            }
            catch (MissingResourceException e) {
                // the default title below
            }
        }
        return "Select";
    }

    /** Host side: the browser whose dialog is open, or null. */
    public static ModelBrowser getShowing() {
        return s_showing;
    }

    /** Host side: the trees, one per model, in the models' order. */
    public JTree[] getTrees() {
        return _trees.clone();
    }

    /**
     * Shows the dialog modally; true when it was closed with OK while a pickable node was
     * selected.
     */
    public boolean show() {
        if (!SwingUtilities.isEventDispatchThread()) {
            boolean[] ok = new boolean[1];
            JEWTDialog.onEventThread(() -> ok[0] = show());
            return ok[0];
        }
        Window owner = _parent == null || _parent instanceof Window
            ? (Window) _parent : SwingUtilities.getWindowAncestor(_parent);
        _dialog = new JDialog(owner, _title, JDialog.ModalityType.APPLICATION_MODAL);
        _dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        _dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                closeDialog(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        if (_canCreate) {
            buttons.add(_newButton);
        }
        buttons.add(_okButton);
        buttons.add(_cancelButton);
        _dialog.getContentPane().add(BrowseTrees.wrap(_trees), BorderLayout.CENTER);
        _dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        _dialog.setSize(400, 450);
        _dialog.setLocationRelativeTo(owner);
        updateButtons();
        _ok = false;
        s_showing = this;
        try {
            _dialog.setVisible(true);
        }
        finally {
            s_showing = null;
            _dialog.dispose();
        }
        return _ok;
    }

    /**
     * Closes the dialog as OK or Cancel (host side as well). OK does nothing while no pickable node
     * is selected.
     */
    public void closeDialog(boolean ok) {
        if (ok && BrowseTrees.selected(_trees, _flavors).isEmpty()) {
            return;
        }
        _ok = ok;
        if (_dialog != null) {
            _dialog.setVisible(false);
        }
    }

    /**
     * The data of the selected nodes for {@code flavor}, as an array of the flavor's
     * representation class (empty when nothing is selected).
     */
    public Object getSelection(DataFlavor flavor) {
        List<Object> data = new ArrayList<>();
        for (Transferable t : BrowseTrees.selected(_trees, new DataFlavor[] { flavor })) {
            try {
                data.add(t.getTransferData(flavor));
            }
            catch (Exception e) {
                // a node that cannot deliver is left out
            }
        }
        Object result = Array.newInstance(flavor.getRepresentationClass(), data.size());
        for (int i = 0; i < data.size(); i++) {
            Array.set(result, i, data.get(i));
        }
        return result;
    }

    private CompositeCreator selectedCreator() {
        for (JTree tree : _trees) {
            TreePath p = tree.getSelectionPath();
            if (p != null && p.getLastPathComponent() instanceof CompositeCreator) {
                CompositeCreator c = (CompositeCreator) p.getLastPathComponent();
                Object[] types = c.getCompositeTypes();
                if (types != null && types.length > 0) {
                    return c;
                }
            }
        }
        return null;
    }

    private void createComposite() {
        CompositeCreator creator = selectedCreator();
        if (creator == null) {
            return;
        }
        Object[] types = creator.getCompositeTypes();
        Object type = types.length == 1 ? types[0]
            : JOptionPane.showInputDialog(_dialog, "Type:", _title, JOptionPane.QUESTION_MESSAGE,
                                          null, types, types[0]);
        if (type == null) {
            return;
        }
        String name = JOptionPane.showInputDialog(_dialog, "Name:", _title, JOptionPane.QUESTION_MESSAGE);
        if (name == null) {
            return;
        }
        try {
            creator.createComposite(type, name);
        }
        catch (CompositeCreator.CreationFailureException e) {
            System.err.println("ModelBrowser: " + e.getMessage());
            JOptionPane.showMessageDialog(_dialog, e.getMessage(), _title, JOptionPane.ERROR_MESSAGE);
        }
    }

    private void updateButtons() {
        _okButton.setEnabled(!BrowseTrees.selected(_trees, _flavors).isEmpty());
        _newButton.setEnabled(selectedCreator() != null);
    }
}
