package oracle.mof.ide.edit.editor;

/**
 * A way to say "any object other than this object".
 * For example:
 * <pre>boolean result = countries.contains(boston);</pre>
 * will (almost certainly) be false because countries cannot contain cities.
 * However:
 * <pre>
 * boolean region = countries.contains(new NotTerm(countries.getClass()));
 * </pre>
 * will always be true provided that <i>countries</i> is non-empty because
 * countries contains "at least one object that is not a country".
 */
public class NotTerm
{
    private Object m_term;


    /**
     * Construct a term that can be "equal" to anything except <code>term</code>.
     */
    public NotTerm(Object term)
    {
        // Rejected here so that equals never has to dereference a null term.
        if (term == null)
        {
            throw new IllegalArgumentException("Missing term");
        }
        m_term = term;
    }


    /**
     * A NotTerm returns true if its underlying term does not match the object.
     */
    public boolean equals(Object o)
    {
        // The result depends on whose equals a collection calls. List.contains calls the
        // argument's equals, which is this method.
        return !m_term.equals(o);
    }
}
