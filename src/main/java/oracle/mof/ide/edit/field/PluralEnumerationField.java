/*
 * Edits a multi-valued enumeration property through a dialog rather than in place; the field
 * itself shows the values joined by commas. The dialog's panel starts a transaction on the
 * editor's facility and edits through a private ElementEditor bound to that transaction's copy of
 * the element. The action then either writes the to-picker's items to the property and commits, or
 * rolls back. The from side offers literal names, ordered as the enumeration declares them, and
 * for unique properties leaves out names already chosen. Ordered properties get a reorderable
 * to-picker.
 */
package oracle.mof.ide.edit.field;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bm.util.ui.HintLabel;
import oracle.javatools.util.BundleLoader;
import oracle.mof.cmof.CMOFEnumeration;
import oracle.mof.cmof.CMOFEnumerationLiteral;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.Internationaliser;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.ListSet;
import oracle.mof.model.Transaction;

public class PluralEnumerationField extends AbstractReferenceField {
    
    private static final ResourceBundle RESOURCES = BundleLoader.getBundle("oracle.mof.ide.res.FieldResources");
    
    public PluralEnumerationField(ElementEditor editor, CMOFProperty property) {
        super(editor, property);
        setInPlaceEditable(false);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected String getPropertyValueText(FacilityObject referencingElement) {
        // Each value's toString is joined with ", ", so [RED, BLUE] reads "RED, BLUE".
        ListSet s = (ListSet) referencingElement.get(m_property);
        if (s.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Iterator<Object> i = s.iterator();
        while (i.hasNext()) {
            String value = i.next().toString();
            sb.append(value);
            if (i.hasNext()) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    @Override
    protected Action createSelectAction() {
        return new MyAction();
    }

    @Override
    protected Action createRemoveAction() {
        // No remove control is offered; values leave the property only when the dialog commits a
        // shorter list.
        return null;
    }

    @Override
    protected boolean canRemove() {
        return false;
    }

    @Override
    protected void doSave() {
        // Saving takes place in PluralEnumerationField.MyAction#commitContent().
    }
    
    private class MyAction extends DialogAction {
        
        public MyAction() {
            super();
        }
        
        /*
         * INHERITED METHODS
         */

        @Override
        protected String getDialogTitle() {
            // The title pattern is filled with the property's localised name from the
            // Internationaliser extension.
            return MessageFormat.format(RESOURCES.getString("Edit.title"), m_property.getManager().getExtension(Internationaliser.class).getNlsName(m_property));
        }
    
        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        protected MyPanel createMainContent(JEWTDialog dialog) {
        	// Each call builds a new panel, so each time the dialog opens it starts a new
        	// transaction.
        	return new MyPanel(m_editor, m_property);
        }
    
        // The content is a shuttle containing possible values and
        // ordering.
        @Override
        protected void commitContent(Component cmp) throws Exception{
        	((MyPanel) cmp).commitContent();
            // setText runs only after the commit returns; if commitContent throws, it is skipped.
            setText();
        }
    
        @Override
        protected void rollbackContent(Component cmp) {
        	((MyPanel) cmp).rollbackContent();
        }
    }
    
    /**
     * Panel that allows user to select multiple enumeration values
     * (and their ordering).
     */
    private static class MyPanel extends JPanel {
        
        /**
         * Holds the chosen values; commitContent reads all of its items back in displayed order.
         */
        private SimpleValuePicker _toPicker;

        private final ElementEditor _editor;
        private final CMOFProperty _property;

        @SuppressWarnings({"unchecked", "rawtypes"})
        public MyPanel(ElementEditor editor, CMOFProperty property) {
            super();
            _property = property;
            // The transaction must end in commitContent or rollbackContent; edits go through the
            // private editor on the transaction object.
            Transaction facility = editor.getFacility().startTransaction();
            _editor = new ElementEditor(editor.getType(), facility);
             _editor.setCurrentElement(facility.getTransactionObject(editor.getCurrentElement()));

            setLayout(new BorderLayout());

            // Assemble the two data models, the out-of-play values and the
            // current values
            CMOFEnumeration e = (CMOFEnumeration) property.getType();
            Collection<CMOFEnumerationLiteral> literals = e.getOwnedLiterals();
            List values = new ArrayList(literals.size());
            // Current values are read from the outer editor and matched against literal names, so
            // the property's list is expected to hold names.
            List currentValues = (List) editor.getCurrentElement().get(property);
            for (CMOFEnumerationLiteral literal : literals) {
                // For unique properties, literals already chosen are left off the from side so a
                // name cannot be picked twice; non-unique properties offer every literal.
                if (property.isUnique() && currentValues.contains(literal.getName())) {
                    continue;
                }
                values.add(literal.getName());
            }

            // Build the shuttle UI
            Shuttle shuttle = new Shuttle();
            shuttle.setMode(property.isUnique() ? 0 : 1);
            shuttle.setButtonsShown(15);
            // The comparator keeps the offered names in the enumeration's declared order.
            shuttle.setFromPicker(new SimpleValuePicker(values, new CMOFEnumerationComparator((CMOFEnumeration) property.getType())));
            _toPicker = property.isOrdered() ? new OrderableSimpleValuePicker(currentValues) : new SimpleValuePicker(currentValues);
            shuttle.setToPicker(_toPicker);

            // Hint with the containment label
            HintLabel hintLabel = new HintLabel(RESOURCES.getString("PluralEnumerationField.hint.text"));
            hintLabel.setBorder(new EmptyBorder(0, 0, 15, 0));
            add(hintLabel, BorderLayout.NORTH);
            add(shuttle, BorderLayout.CENTER);
        }

        public void commitContent() throws Exception {
            // Every item in the to-picker is unwrapped through PRIMITIVE_OBJECT_FLAVOR. If
            // getTransferData throws, the property is not set and the transaction is not
            // committed.
            Transferable[] transferables = _toPicker.getAllSelectableItems();
            List values = new ArrayList(transferables.length);
            for (Transferable t : transferables) {
                values.add(t.getTransferData(SimpleValuePicker.PRIMITIVE_OBJECT_FLAVOR));
            }
            _editor.setProperty(_property, values);
            ((Transaction) _editor.getFacility()).commit();
        }

        public void rollbackContent() {
            ((Transaction) _editor.getFacility()).rollback();
        }

    }

    /**
     * Enable the shuttle to order the values in the order they are
     * traversed in the enumeration.
     */
    private static class CMOFEnumerationComparator implements Comparator {

        private final CMOFEnumeration _enum;
        /**
         * The literal names, in getOwnedLiterals order; a name's position here is its sort key.
         */
        private final List<String> _literals;

        public CMOFEnumerationComparator(CMOFEnumeration e) {
            _enum = e;
            Collection<CMOFEnumerationLiteral> literals = e.getOwnedLiterals();
            _literals = new ArrayList<String>(literals.size());
            for (CMOFEnumerationLiteral l : literals) {
                _literals.add(l.getName());
            }
        }

        public int compare(Object o1, Object o2) {
            // This sorts by declared position. For literals [LOW, MID, HIGH],
            // compare("HIGH","LOW") is 2-0=2, so HIGH sorts after LOW. A name not in the list has
            // index -1 and sorts first.
            return _literals.indexOf(o1) - _literals.indexOf(o2);
        }

    }
    
}
