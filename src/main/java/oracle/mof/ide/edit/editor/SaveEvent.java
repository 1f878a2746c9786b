package oracle.mof.ide.edit.editor;

/**
 * Events of this type should be generated when an editor is saved.
 */
public class SaveEvent extends EditorEvent
{
    /**
     * The saved editor becomes the event source.
     */
    public SaveEvent(ElementEditor editor)
    {
        super(editor);
    }
}
