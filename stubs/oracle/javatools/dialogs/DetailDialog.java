// Stand-in for the host IDE: an OK/Cancel question with a details area that can be shown or hidden.
package oracle.javatools.dialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.util.ResourceUtils;

/**
 * A modal dialog with a header, a description, a "show details"/"hide details" button and the
 * details component (hidden at first). It is a {@link JEWTDialog}: {@code runDialog()} returns
 * true for OK, and {@code JEWTDialog.getRunningDialog()} finds it while it runs.
 */
public class DetailDialog extends JEWTDialog {

    private final Component _details;
    private final JButton _detailsButton = new JButton();
    private final String _showLabel;
    private final String _hideLabel;

    /**
     * @param owner a component in the owning window (or null)
     * @param header the bold first line
     * @param description the text below it
     * @param details shown below the text when the details button is pressed
     * @param showDetailsLabel the button text while the details are hidden
     * @param hideDetailsLabel the button text while they are shown
     * @param helpTopicId the help topic (not used here)
     */
    public DetailDialog(Component owner, String title, String header, String description,
                        Component details, String showDetailsLabel, String hideDetailsLabel,
                        String helpTopicId) {
        super(owner == null || owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner), title);
        _details = details;
        _showLabel = showDetailsLabel != null ? showDetailsLabel : "Show Details";
        _hideLabel = hideDetailsLabel != null ? hideDetailsLabel : "Hide Details";
        JPanel text = new JPanel(new BorderLayout(0, 6));
        JLabel headerLabel = new JLabel(header);
        headerLabel.setFont(headerLabel.getFont().deriveFont(Font.BOLD));
        text.add(headerLabel, BorderLayout.NORTH);
        text.add(new JLabel(description), BorderLayout.CENTER);
        JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        _detailsButton.setName("details");
        _detailsButton.setEnabled(false);
        buttonRow.add(_detailsButton);
        text.add(buttonRow, BorderLayout.SOUTH);
        JPanel content = new JPanel(new BorderLayout(0, 8));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        content.add(text, BorderLayout.NORTH);
        if (details != null) {
            details.setVisible(false);
            content.add(details, BorderLayout.CENTER);
        }
        ResourceUtils.resButton(_detailsButton, _showLabel);
        _detailsButton.addActionListener(e -> setDetailsShown(!isDetailsShown()));
        setContent(content);
        setResizable(true);
    }

    /** Whether the details button can be pressed (it cannot at first). */
    public void setDetailsButtonEnabled(boolean enabled) {
        _detailsButton.setEnabled(enabled);
    }

    /** Host side: whether the details are visible. */
    public boolean isDetailsShown() {
        return _details != null && _details.isVisible();
    }

    /** Host side (and the details button): shows or hides the details. */
    public void setDetailsShown(boolean shown) {
        if (_details == null) {
            return;
        }
        _details.setVisible(shown);
        ResourceUtils.resButton(_detailsButton, shown ? _hideLabel : _showLabel);
        if (isShowing()) {
            pack();
        }
    }
}
