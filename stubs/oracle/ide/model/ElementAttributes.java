// Stand-in for the host IDE: the attribute flags an element can carry (saveable, renameable, ...).
package oracle.ide.model;

/**
 * Attribute flags of an {@link Element}.
 */
public class ElementAttributes extends Attributes {
    public static final int SAVEABLE = 1;
    public static final int RENAMEABLE = 1 << 1;
    public static final int REMOVEABLE = 1 << 2;
    public static final int DELETEABLE = 1 << 3;

    public ElementAttributes(int attributes) {
        super(attributes);
    }
}
