// Stand-in for the host IDE: an editor plugin that adds nothing here.
package oracle.javatools.editor.plugins;

/**
 * Accepted by {@code BasicEditorPane.installPlugin}; no behaviour of its own.
 */
public class BraceMatchingPlugin {

    public BraceMatchingPlugin() {
    }
}
