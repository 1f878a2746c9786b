/*
 * Adapts an ElementEditor to the Saver interface by forwarding save to it. Equality is by editor
 * identity and the hash comes from the editor, so two savers wrapping the same editor are treated
 * as one, for example in a hash set.
 */
package oracle.mof.ide.edit.field;

import oracle.mof.ide.edit.control.Saver;
import oracle.mof.ide.edit.editor.ElementEditor;

public class EditorSaver implements Saver
{
    private ElementEditor m_editor;

    /**
     * Construct a new EditorSaver controller.
     * @param editor the ElementEditor
     */
    public EditorSaver(ElementEditor editor)
    {
        if( editor == null )
        {
            throw new IllegalArgumentException( "Missing editor" );
        }
        
        m_editor = editor;
    }

    public void save()
    {
        m_editor.save();
    }

    public boolean equals( Object o )
    {
        return o instanceof EditorSaver && ((EditorSaver) o).m_editor == m_editor;
    }

    public int hashCode()
    {
        return m_editor.hashCode();
    }
}
