// Stand-in for the host IDE: tells structure listeners which values changed.
package oracle.javatools.data;

import java.util.EventObject;
import java.util.List;

public class StructureChangeEvent extends EventObject {
    private final List<ChangeInfo> changeDetails;

    /** Host-side. */
    public StructureChangeEvent(Object source, List<ChangeInfo> changeDetails) {
        super(source);
        this.changeDetails = changeDetails;
    }

    public List<ChangeInfo> getChangeDetails() {
        return changeDetails;
    }
}
