// Stand-in for the host IDE: one changed value of a structure, named by its full slash path.
package oracle.javatools.data;

public class ChangeInfo {
    private final String propertyName;

    /** Host-side. */
    public ChangeInfo(String propertyName) {
        this.propertyName = propertyName;
    }

    /** The full slash path of the changed value, e.g. "mof/filter-options/isExpertMode". */
    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public String toString() {
        return propertyName;
    }
}
