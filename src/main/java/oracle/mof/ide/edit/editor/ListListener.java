package oracle.mof.ide.edit.editor;

/**
 * Notifications may merge or skip changes. On a LIST event, rebuild from the whole list.
 */
public interface ListListener
{
    /**
     * Called to indicate a change in the underlying list.
     * To minimise the amount of updating the listener must perform,
     * notification is somewhat arbitrary.  If a listener expects to
     * see all changes, they should probably not use an <code>AssociatedList</code>.
     * Possible types of change are inserting, deleting, updating, moving.
     * A <code>LIST</code> change indicates that the list has been rebuilt so
     * listeners should not attempt to calculate what happened rather than just
     * rebuild.
     */
    void listChanged(ListEvent e);
}
