package oracle.mof.ide.edit.editor;

import java.util.EventObject;

/**
 * The source is always the AssociatedList passed to the constructor, and getList casts it back.
 */
public class ListEvent extends EventObject
{
    /**
     * Represents a list insertion.
     */
    public static final int INSERT = 0;

    /**
     * Represents a list deletion.
     */
    public static final int DELETE = 1;

    /**
     * Represents a list update.  Note that an update is
     * a change to a list entry, rather than a change to the underlying list.
     */
    public static final int UPDATE = 2;

    /**
     * Represents a list move.
     */
    public static final int MOVE = 3;

    /**
     * Represents a list rebuild.
     */
    public static final int LIST = 4;

    private int m_type;
    private int m_index;
    private int m_newIndex;

    /**
     * The type should be one of the constants above. Neither the type nor the indices are checked
     * here.
     */
    public ListEvent(AssociatedList list, int type, int index, int newIndex)
    {
        super(list);
        m_type = type;
        m_index = index;
        m_newIndex = newIndex;
    }

    public AssociatedList getList()
    {
        return (AssociatedList) getSource();
    }


    public int getType()
    {
        return m_type;
    }


    public int getIndex()
    {
        return m_index;
    }


    public int getNewIndex()
    {
        return m_newIndex;
    }
}
