package oracle.mof.ide.edit.field;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.ide.edit.editor.AssociatedList;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.ListSet;
import oracle.mof.model.Transaction;
import oracle.mof.model.TransactionObject;

/**
 * The right-hand picker of a ShuttleField. Its list holds the usage objects that the parent
 * element owns through the list's reference. An element shuttled in is wrapped in a new usage
 * object whose children reference holds it; an element that some usage already holds is not
 * added again. Without a children reference, shuttled elements are added to the list as they
 * are, as ReferencePicker does.
 */
public class UsagePicker extends ReferencePicker {
    private final CMOFClass _usageType;
    private final CMOFProperty _referenceToChildren;

    public UsagePicker(AssociatedList list, CMOFClass usageType, CMOFProperty referenceToChildren) {
        super(list);
        _usageType = usageType;
        _referenceToChildren = referenceToChildren;
    }

    public boolean addSelectedItems(Transferable[] selectedItems) {
        if (_referenceToChildren == null) {
            return super.addSelectedItems(selectedItems);
        }

        // The elements the current usages already hold
        Set<Object> used = new HashSet<Object>();
        for (int i = _elements.size() - 1; i >= 0; i--) {
            used.addAll(getChildren((FacilityObject)_elements.get(i)));
        }

        FacilityObject parentFo = _elements.getParentEditor().getCurrentElement();
        Transaction transaction = (Transaction)_elements.getParentEditor().getFacility();
        Set<Object> addedUsages = new HashSet<Object>();
        for (Transferable t : selectedItems) {
            try {
                FacilityObject child =
                    (FacilityObject)t.getTransferData(FacilityObject.FACILITY_OBJECT_FLAVOR);
                if (used.add(child)) {
                    TransactionObject usage = transaction.createInstance(_usageType);
                    if (_referenceToChildren.getUpper() < 2) {
                        usage.set(_referenceToChildren, child);
                    } else {
                        ((ListSet)usage.get(_referenceToChildren)).add(child);
                    }
                    ((ListSet)parentFo.get(_elements.getReferenceProperty())).add(usage);
                    addedUsages.add(usage);
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } catch (UnsupportedFlavorException ufe) {
                ufe.printStackTrace();
            }
        }

        // Select the rows of the new usages
        for (int i = _elements.size() - 1; i >= 0; i--) {
            if (addedUsages.contains(_elements.get(i))) {
                _list.addSelectionInterval(i, i);
            }
        }
        return true;
    }

    /**
     * The elements a usage holds through the children reference.
     */
    private Collection<?> getChildren(FacilityObject usage) {
        Object value = usage.get(_referenceToChildren);
        if (_referenceToChildren.getUpper() < 2) {
            return value == null ? Collections.emptySet() : Collections.singleton(value);
        }
        return (Collection<?>)value;
    }
}
