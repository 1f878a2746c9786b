// Stand-in for the host IDE: an inspector property editor that applies values through an applier.
package oracle.bali.inspector;

import oracle.bali.inspector.editor.PropertyValueApplier;

/**
 * The editor of one inspector row (stored under {@link PropertyModel#COLUMN_EDITOR_FACTORY_2}).
 */
public interface PropertyEditorFactory2 {

    /** The applier that takes values edited in place back to the inspector. */
    void setPropertyValueApplier(PropertyValueApplier applier);
}
