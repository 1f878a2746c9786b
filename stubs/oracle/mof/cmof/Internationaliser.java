// Replacement for the model repository: display names and texts for metamodel elements.
package oracle.mof.cmof;

/**
 * Display texts for metamodel elements. Names come from the element name split at camel case
 * ("ownedAttribute" gives "Owned Attribute"); other texts come from a tag named by the key.
 */
public class Internationaliser extends ManagerExtension {
    public Internationaliser() {
    }

    /** The display name of an element; never null. */
    public String getNlsName(CMOFElement element) {
        String name = element instanceof CMOFNamedElement ? ((CMOFNamedElement) element).getName()
                : element instanceof CMOFTag ? ((CMOFTag) element).getName() : null;
        if (name == null) {
            name = element.getId() == null ? "" : element.getId();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (i == 0) {
                c = Character.toUpperCase(c);
            } else if (Character.isUpperCase(c) && Character.isLowerCase(name.charAt(i - 1))) {
                sb.append(' ');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * The text for key on an element: the value of a tag named key on it, or
     * {@code "!NLS " + key} when none is defined.
     */
    public String getNls(CMOFElement element, String key) {
        CMOFTag tag = element.getTag(key);
        return tag != null && tag.getValue() != null ? tag.getValue() : "!NLS " + key;
    }
}
