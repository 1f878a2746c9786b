/*
 * Edits one reference-valued property of the editor's current element. It does this through a text
 * field with a select button and, when allowed, a remove button, used as an inspector row, a form
 * component or a table cell. Subclasses supply the display text, the select and remove actions and
 * the save logic. This class wires the text field, buttons and enablement handlers, plus an
 * updater that refreshes the text when the element or this property changes and calls doSave on
 * save events. The text field must exist before setText runs, so component creation builds it
 * first and the cell editor forces the UI component.
 */
package oracle.mof.ide.edit.field;

import java.awt.Component;
import java.awt.Insets;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bali.inspector.ActionGroup;
import oracle.bm.util.ui.table.CellUtils;
import oracle.javatools.util.BundleLoader;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.Internationaliser;
import oracle.mof.cmof.PartialInheritanceGraph;
import oracle.mof.ide.edit.control.Controller;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.ide.edit.editor.ElementEvent;
import oracle.mof.ide.edit.editor.ElementListener;
import oracle.mof.ide.edit.editor.PropertyUpdateEvent;
import oracle.mof.ide.edit.editor.PropertyUpdateListener;
import oracle.mof.ide.edit.editor.SaveEvent;
import oracle.mof.ide.edit.editor.SaveListener;
import oracle.mof.ide.edit.util.RightButtonedComponent;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.FacilityObject;

public abstract class AbstractReferenceField extends PropertyControl {
  /**
   * The types a user may pick: rooted at the reference's class type, or built from nothing when
   * the type is not a class.
   */
  protected PartialInheritanceGraph m_selectableTypes;
  private JTextField                m_textField;
  private boolean                   m_canInPlaceEdit;
  /**
   * Set by every document edit of the text field, including the edits setText makes itself.
   */
  private boolean                   m_isDirty        = false;

  protected boolean isDirty() {
    return m_isDirty;
  }

  protected void setDirty(final boolean isDirty) {
    m_isDirty = isDirty;
  }

  public AbstractReferenceField(final ElementEditor editor, final CMOFProperty reference) {
    super(editor, reference);
    if (reference.getType() instanceof CMOFClass)
      m_selectableTypes = new PartialInheritanceGraph(new CMOFClass[] { (CMOFClass)reference.getType() }, null, null,
                                                      null);
    else
      m_selectableTypes = new PartialInheritanceGraph(null, null, null, null);
    final CMOFProperty o = reference.getOpposite();
    // Typing in place is allowed only when neither end of the association is composite; for
    // example, a composite reference gives false, so canRemove can then be true for an optional
    // property.
    m_canInPlaceEdit = !reference.isComposite() && (o == null || !o.isComposite());
  }

  public AbstractReferenceField(final ElementEditor editor, final CMOFProperty reference,
                                final PartialInheritanceGraph selectableTypes) {
    super(editor, reference);
    // Casts the type to CMOFClass, so a reference whose type is not a class fails here with
    // ClassCastException before the subset check.
    final PartialInheritanceGraph entireGraph =
    new PartialInheritanceGraph(new CMOFClass[] { (CMOFClass)reference.getType() }, null, null, null);
    if (!entireGraph.hasSubset(selectableTypes))
      throw new IllegalArgumentException("Invalid selectable type for reference found");
    m_selectableTypes = selectableTypes;
    final CMOFProperty o = reference.getOpposite();
    m_canInPlaceEdit = !reference.isComposite() && (o == null || !o.isComposite());
  }

  public void setUp(final Controller controller) {
    super.setUp(controller);
    controller.addSaver(new EditorSaver(m_editor));
  }

  protected Component createUIComponent() {
    final JComponent comp = createUIEditorComponent();
    comp.getAccessibleContext().setAccessibleName(m_property.getManager().getExtension(Internationaliser.class).getNlsName(m_property));
    // setText must follow createUIEditorComponent because it writes into the text field that call
    // creates.
    setText();
    createUpdater();
    final RightButtonedComponent panel = new RightButtonedComponent(comp, true);
    panel.addButton(createSelectButton());
    if (canRemove())
      panel.addButton(createRemoveButton());
    // Each call registers fresh listeners with the editor: one updater and one enablement handler
    // for every component created.
    new EnablementHandler(m_editor, m_property, panel);
    return panel;
  }

  protected JComponent createFormEditorComponent() {
    return createUIEditorComponent();
  }

  protected Component createFormComponent() {
    final JComponent comp = createFormEditorComponent();
    comp.getAccessibleContext().setAccessibleName(m_property.getManager().getExtension(Internationaliser.class).getNlsName(m_property));
    setText();
    // Resets the flag after setText, because setting the text fires document events that mark the
    // field dirty even though the user typed nothing.
    setDirty(false);
    createUpdater();
    new EnablementHandler(m_editor, m_property, comp);
    return comp;
  }

  public boolean hasActionGroups() {
    return true;
  }

  public List<ActionGroup> getActionGroups() {
    final ActionGroup actionGroup = new ActionGroup(createSelectAction());
    if (canRemove())
      actionGroup.add(createRemoveAction());
    new ActionEnablementHandler(m_editor, m_property, actionGroup);
    // Returns a single group whose actions are enabled and disabled together as the property's
    // enablement changes.
    return Collections.unmodifiableList(Collections.singletonList(actionGroup));
  }

  protected TableCellRenderer createCellRenderer() {
    return new DefaultTableCellRenderer() {
      protected void setValue(final Object value) {
        // A null value, or a null text for a value, renders as an empty string; any non-null value
        // must be a FacilityObject.
        final String strValue = (value == null) ? null : getPropertyValueText((FacilityObject)value);
        super.setValue((strValue == null) ? "" : strValue);
      }
    };
  }

  protected TableCellEditor createCellEditor() {
    getUIComponent(); // forces m_textField to be initialized
    return new TextCellEditor(m_textField) {
      public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected,
                                                   final int row, final int column) {
        // Builds a new wrapper and new buttons each time editing starts, so no button is shared
        // between edits.
        final RightButtonedComponent rbc =
        new RightButtonedComponent(super.getTableCellEditorComponent(table, value, isSelected, row, column), false);
        final JButton selectButton = AbstractReferenceField.this.createSelectButton();
        final ResourceBundle res = BundleLoader.getBundle("oracle.mof.ide.res.FieldResources");
        selectButton.setText("...");
        // The mnemonic is the first character of the localised select.mnemonic resource.
        selectButton.setMnemonic(res.getString("select.mnemonic").charAt(0));
        selectButton.setToolTipText(res.getString("select.tooltip"));
        selectButton.setMargin(new Insets(0, 0, 0, 0));
        CellUtils.setUpEditor(selectButton, table);
        rbc.addButton(selectButton);
        if (AbstractReferenceField.this.canRemove()) {
          final JButton rb = AbstractReferenceField.this.createRemoveButton();
          rb.setMargin(new Insets(0, 0, 0, 0));
          CellUtils.setUpEditor(rb, table);
          rbc.addButton(rb);
        }
        // Refreshes the shared text field from the current element, so the cell shows the stored
        // value rather than leftover typing.
        AbstractReferenceField.this.setText();
        return rbc;
      }
    };
  }

  protected JComponent createUIEditorComponent() {
    m_textField = new JTextField("");
    // Read-only when in-place editing is off, which leaves the select and remove buttons as the
    // only way to change the value.
    m_textField.setEditable(canInPlaceEdit());
    m_textField.getDocument().addDocumentListener(new DocumentListener() {
      public void changedUpdate(final DocumentEvent e) {
        setDirty(true);
      }

      public void removeUpdate(final DocumentEvent e) {
        setDirty(true);
      }

      public void insertUpdate(final DocumentEvent e) {
        setDirty(true);
      }
    });
    return m_textField;
  }

  protected void setInPlaceEditable(final boolean editable) {
    m_canInPlaceEdit = editable;
  }

  protected boolean canInPlaceEdit() {
    return m_canInPlaceEdit;
  }

  protected void setText() {
    String fullPath = "";
    // With no current element the field is cleared to an empty string.
    if (m_editor.hasElement())
      fullPath = getPropertyValueText(m_editor.getCurrentElement());
    setComponentText(fullPath);
  }

  protected void setComponentText(final String text) {
    m_textField.setText(text);
  }

  protected String getComponentText() {
    return m_textField.getText();
  }

  protected abstract String getPropertyValueText(FacilityObject element);

  protected ClassConstant getRootResolveClass() {
    return MOFObject.ELEMENT$;
  }

  protected abstract void doSave();

  protected final JButton createSelectButton() {
    return new SelectElementButton(createSelectAction());
  }

  protected abstract Action createSelectAction();

  protected boolean canRemove() {
    // Removal is offered only for optional references (lower bound zero or less) that cannot be
    // typed in place; for example, a lower bound of 1 gives false whatever the editability.
    return m_property.getLower() <= 0 && !canInPlaceEdit();
  }

  protected final JButton createRemoveButton() {
    return new RemoveReferenceButton(createRemoveAction());
  }

  protected abstract Action createRemoveAction();

  private void createUpdater() {
    final class Updater implements ElementListener, PropertyUpdateListener, SaveListener {
      public void elementChanged(final ElementEvent event) {
        setText();
      }

      public void propertyUpdated(final PropertyUpdateEvent event) {
        // Compares by identity, so only updates of this exact property object refresh the text.
        if (m_property == event.getChangedProperty())
          setText();
      }

      public void save(final SaveEvent event) {
        // Save events go to the subclass, which decides how the field's content becomes the stored
        // value.
        doSave();
      }
    }
    final Updater updater = new Updater();
    m_editor.addElementListener(updater);
    m_editor.addPropertyUpdateListener(updater);
    m_editor.addSaveListener(updater);
  }
}
