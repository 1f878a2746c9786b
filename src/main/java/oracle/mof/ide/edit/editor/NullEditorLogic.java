package oracle.mof.ide.edit.editor;

import oracle.mof.cmof.CMOFProperty;

/**
 * A null implementation of the <code>EditorLogic</code> interface.
 */
public class NullEditorLogic implements EditorLogic
{
    /**
     * A single shared instance with no state. Use it in place of a null logic so callers need no
     * null checks.
     */
    private static final NullEditorLogic INSTANCE =
            new NullEditorLogic();


    private NullEditorLogic()
    {
    }


    /**
     * Does nothing.
     */
    public void elementChanged(ElementEditor.RestrictedEditor editor)
    {
    }


    /**
     * Does nothing.
     */
    public void propertyChanged(ElementEditor.RestrictedEditor editor, CMOFProperty prop)
    {
    }


    /**
     * Get the single instance of NullEditorLogic.
     */
    public static NullEditorLogic getInstance()
    {
        return INSTANCE;
    }
}
