// Stand-in for the host IDE: a set of attribute bit flags of an element.
package oracle.ide.model;

/**
 * A set of bit flags.
 */
public class Attributes {
    private int m_bits;

    public Attributes(int bits) {
        m_bits = bits;
    }

    public void set(int attribute) {
        m_bits |= attribute;
    }

    public void unset(int attribute) {
        m_bits &= ~attribute;
    }

    /**
     * Host side: whether all bits of attribute are set.
     */
    public boolean isSet(int attribute) {
        return (m_bits & attribute) == attribute;
    }
}
