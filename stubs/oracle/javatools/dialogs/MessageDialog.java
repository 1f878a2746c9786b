// Stand-in for the host IDE: modal error and information messages, also printed to System.err.
package oracle.javatools.dialogs;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.dialog.JEWTDialog;

/**
 * Shows a message in a modal option-pane dialog (named "MessageDialog", so a host finds it among
 * {@code Window.getWindows()} and can close it) after printing it to System.err. Without a
 * display only the printed line remains.
 */
public final class MessageDialog {

    private MessageDialog() {
    }

    public static void error(Component parent, String message, String title, String helpTopic) {
        show(parent, message, title, JOptionPane.ERROR_MESSAGE, "error");
    }

    public static void information(Component parent, String message, String title, String helpTopic) {
        show(parent, message, title, JOptionPane.INFORMATION_MESSAGE, "information");
    }

    private static void show(Component parent, String message, String title, int type, String kind) {
        System.err.println("MessageDialog " + kind + ": " + title + ": " + message);
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        if (!SwingUtilities.isEventDispatchThread()) {
            JEWTDialog.onEventThread(() -> show(parent, message, title, type, kind));
            return;
        }
        JOptionPane pane = new JOptionPane(message, type);
        JDialog dialog = pane.createDialog(parent, title);
        dialog.setName("MessageDialog");
        dialog.setVisible(true);
        dialog.dispose();
    }
}
