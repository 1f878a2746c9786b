package oracle.mof.ide.edit.editor;

/**
 * A listener that can react to <code>SaveEvent</code>s.
 */
public interface SaveListener
{
    /**
     * The editor being saved is the event's source.
     */
    void save(SaveEvent e);
}
