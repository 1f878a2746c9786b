// Stand-in for the host IDE: a window of the IDE (navigator, editor, ...), as seen through a Context.
package oracle.ide.view;

/**
 * A window of the IDE.
 */
public class View {
    public View() {
    }
}
