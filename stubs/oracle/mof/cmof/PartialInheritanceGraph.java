// Replacement for the model repository: a set of classes selected by inheritance.
package oracle.mof.cmof;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The classes a and all their subclasses, plus exactly c, minus b and all their subclasses,
 * minus exactly d. Any argument may be null. Members list the a and c classes first, then the
 * subclasses in load order.
 */
public class PartialInheritanceGraph {
    private final List<CMOFClass> members;

    public PartialInheritanceGraph(CMOFClass[] a, CMOFClass[] b, CMOFClass[] c, CMOFClass[] d) {
        LinkedHashSet<CMOFClass> set = new LinkedHashSet<>();
        List<CMOFClass> roots = list(a);
        set.addAll(roots);
        set.addAll(list(c));
        if (!roots.isEmpty()) {
            for (CMOFClass k : roots.get(0).getManager().allClasses()) {
                for (CMOFClass r : roots) {
                    if (k.isTypeOf(r)) {
                        set.add(k);
                    }
                }
            }
        }
        for (CMOFClass x : list(b)) {
            set.removeIf(k -> k.isTypeOf(x));
        }
        set.removeAll(list(d));
        members = Collections.unmodifiableList(new ArrayList<>(set));
    }

    private static List<CMOFClass> list(CMOFClass[] classes) {
        return classes == null ? List.of() : List.of(classes);
    }

    public Collection<CMOFClass> members() {
        return members;
    }

    /** True if every member of other is a member of this graph. */
    public boolean hasSubset(PartialInheritanceGraph other) {
        return members.containsAll(other.members);
    }
}
