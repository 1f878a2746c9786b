package oracle.mof.ide.edit.field;

import java.util.ArrayList;

/**
 * This class holds a collection of PropertyValuePair objects which specify
 * default values to be set on an Element when it is created.
 */
public class ElementDefaults
{
    private ArrayList m_defaults = new ArrayList();

    public ElementDefaults()
    {
    }

    /**
     * Null pairs are rejected, so getPair never returns null. Pairs keep the order they were added
     * in.
     */
    public void add( PropertyValuePair pair )
    {
        if( pair == null )
        {
            throw new IllegalArgumentException("Missing pair");
        }
        m_defaults.add( pair );
    }

    public int size()
    {
        return m_defaults.size();
    }

    /**
     * The index must be in 0..size()-1, or ArrayList throws IndexOutOfBoundsException.
     */
    public PropertyValuePair getPair( int index )
    {
        return ( PropertyValuePair ) m_defaults.get( index );
    }

}
