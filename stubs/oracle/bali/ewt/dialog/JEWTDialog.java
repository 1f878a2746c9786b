// Stand-in for the host IDE: a real modal OK/Cancel dialog whose OK first asks vetoable listeners about "closed".
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A modal dialog with OK and Cancel buttons around a content component. Any value of the
 * {@code buttons} argument gives OK and Cancel. OK fires the vetoable change "closed"
 * (false to true); a {@link PropertyVetoException} keeps the dialog open. Closing the window
 * counts as Cancel.
 */
public class JEWTDialog extends JDialog {

    /** Dialogs inside {@link #runDialog()}, innermost last. */
    private static final List<JEWTDialog> RUNNING = new CopyOnWriteArrayList<>();

    private final VetoableChangeSupport _vetoSupport = new VetoableChangeSupport(this);
    private final List<ActionListener> _actionListeners = new ArrayList<>();
    private final JPanel _contentArea = new JPanel(new BorderLayout());
    private final JButton _okButton = new JButton("OK");
    private final JButton _cancelButton = new JButton("Cancel");
    private Component _content;
    private Component _initialFocus;
    private Component _centerOver;
    private boolean _ok;

    public JEWTDialog(Dialog parent, String title, int buttons) {
        this((Window) parent, title);
    }

    public JEWTDialog(Frame parent, String title, int buttons) {
        this((Window) parent, title);
    }

    /**
     * A dialog owned by any window, or by none.
     */
    protected JEWTDialog(Window owner, String title) {
        super(owner, title, ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        _okButton.setName("ok");
        _cancelButton.setName("cancel");
        buttonPanel.add(_okButton);
        buttonPanel.add(_cancelButton);
        _okButton.addActionListener(e -> closeDialog(true));
        _cancelButton.addActionListener(e -> closeDialog(false));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(_contentArea, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                closeDialog(false);
            }

            public void windowOpened(WindowEvent e) {
                if (_initialFocus != null) {
                    _initialFocus.requestFocus();
                }
            }
        });
    }

    /**
     * Creates a dialog owned by the window of {@code parent} (or by none when there is none).
     */
    public static JEWTDialog createDialog(Component parent, String title, int buttons) {
        Window owner = parent == null || parent instanceof Window
            ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
        return new JEWTDialog(owner, title);
    }

    /**
     * Host side: the innermost dialog currently inside {@link #runDialog()} (it may not be showing
     * yet), or null.
     */
    public static JEWTDialog getRunningDialog() {
        int n = RUNNING.size();
        return n == 0 ? null : RUNNING.get(n - 1);
    }

    public void addVetoableChangeListener(VetoableChangeListener l) {
        _vetoSupport.addVetoableChangeListener(l);
    }

    /**
     * The listener gets "ok" or "cancel" once the dialog has closed that way.
     */
    public void addActionListener(ActionListener l) {
        _actionListeners.add(l);
    }

    public Component getContent() {
        return _content;
    }

    public void setContent(Component c) {
        _contentArea.removeAll();
        _content = c;
        if (c != null) {
            _contentArea.add(c, BorderLayout.CENTER);
        }
        _contentArea.revalidate();
    }

    public void setOKButtonEnabled(boolean enabled) {
        _okButton.setEnabled(enabled);
    }

    /** Host side: whether OK can be pressed. */
    public boolean isOKButtonEnabled() {
        return _okButton.isEnabled();
    }

    public void setInitialFocus(Component c) {
        _initialFocus = c;
    }

    public void setCenterOver(Component c) {
        _centerOver = c;
    }

    public void setPreferredSize(int w, int h) {
        setPreferredSize(new java.awt.Dimension(w, h));
    }

    /**
     * Shows the dialog modally; returns true when it was closed with OK.
     */
    public boolean runDialog() {
        if (!SwingUtilities.isEventDispatchThread()) {
            boolean[] ok = new boolean[1];
            onEventThread(() -> ok[0] = runDialog());
            return ok[0];
        }
        _ok = false;
        pack();
        setLocationRelativeTo(_centerOver != null ? _centerOver : getOwner());
        RUNNING.add(this);
        try {
            setVisible(true);
        }
        finally {
            RUNNING.remove(this);
        }
        return _ok;
    }

    /**
     * Host side: runs r on the event thread, as the IDE shows its modal windows, and waits for it;
     * a close posted to that thread then comes only once the window's modal loop runs.
     */
    public static void onEventThread(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        }
        catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        }
        catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /**
     * Closes the dialog as if OK ({@code ok} true) or Cancel was pressed. OK is vetoable: the
     * "closed" change (false to true) goes to the vetoable listeners first, and a veto keeps the
     * dialog open.
     */
    public void closeDialog(boolean ok) {
        if (ok) {
            if (!_okButton.isEnabled()) {
                return;
            }
            try {
                _vetoSupport.fireVetoableChange("closed", Boolean.FALSE, Boolean.TRUE);
            }
            catch (PropertyVetoException e) {
                return;
            }
        }
        _ok = ok;
        setVisible(false);
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ok ? "ok" : "cancel");
        for (ActionListener l : new ArrayList<>(_actionListeners)) {
            l.actionPerformed(event);
        }
    }
}
