// Stand-in for the host IDE: makes code editor panes that are not bound to an open document.
package oracle.ide.ceditor.keymap;

import oracle.javatools.editor.BasicEditorPane;

public final class EditorFactory {
    private EditorFactory() {
    }

    public static BasicEditorPane createStandaloneEditorPane() {
        return new BasicEditorPane();
    }
}
