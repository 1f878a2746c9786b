// Stand-in for the host IDE: the line gutter shown beside an editor pane.
package oracle.javatools.editor.gutter;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * An empty strip to the left of the editor text.
 */
public class LineGutterPlugin extends JComponent {

    public LineGutterPlugin() {
        setPreferredSize(new Dimension(16, 0));
    }
}
