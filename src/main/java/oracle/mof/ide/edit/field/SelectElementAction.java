/*
 * Opens a selection dialog over the types a reference may point to and hands the chosen element to
 * a subclass through handleSelection. The constructor checks its inputs, narrows the selectable
 * types with the facility's ModelFilter, and sets the button text and mnemonic. Each invocation
 * works inside a new transaction on the editor's facility. The dialog's trees are built against
 * that transaction, which is committed when something is chosen and rolled back otherwise or on
 * failure.
 */
package oracle.mof.ide.edit.field;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreeModel;

import oracle.bali.inspector.AbstractCustomEditorAction;
import oracle.bali.inspector.ActionContext;
import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.bm.javatools.util.HashTransferable;
import oracle.ide.feedback.FeedbackManager;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.BundleLoader;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.Internationaliser;
import oracle.mof.cmof.PartialInheritanceGraph;
import oracle.mof.ide.browse.SelectDialog;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.ide.filter.ModelFilter;
import oracle.mof.ide.filter.ModelFilterOptions;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.Transaction;
import oracle.mof.model.TransactionObject;
import oracle.mof.model.ValidationException;

public abstract class SelectElementAction
  extends AbstractCustomEditorAction
{
  public SelectElementAction(
    ElementEditor editor,
    CMOFProperty property,
    PartialInheritanceGraph selectableTypes,
    ModelFilterOptions filterOptions)
  {
    if (editor == null)
    {
      throw new IllegalArgumentException("Select dialog needs editor");
    }
    if (property == null)
    {
      throw new IllegalArgumentException(
        "Select dialog requires a property");
    }
    if (selectableTypes == null || selectableTypes.members().size() == 0)
    {
      throw new IllegalArgumentException("Need some selectable types");
    }
    if (filterOptions == null)
    {
      throw new IllegalArgumentException("filterOptions must not be null");
    }

    m_editor = editor;
    m_property = property;
    m_filterOptions = filterOptions;

    ModelFilter filter =
      m_editor.getFacility().getManager().getExtension(ModelFilter.class);

    // The dialog later uses these filtered types rather than the graph passed in, filtered with
    // the same options that are later handed to the tree models.
    m_selectableTypes = filter.getFilteredClasses(selectableTypes, filterOptions);

    ResourceBundle rb = BundleLoader.getBundle("oracle.mof.ide.res.FieldResources");
    putValue(Action.NAME, rb.getString("browsebutton"));
    // Character.toUpperCase returns a char here, so the int cast is what makes the stored value an
    // Integer key code.
    putValue(Action.MNEMONIC_KEY, (int)Character.toUpperCase(rb.getString("browsebutton.mnemonic").charAt(0)));
  }


  public void actionPerformed(
    ActionEvent e)
  {
    Transaction transaction = null;
    Component c = null;
    // The dialog's parent is the inspector's custom editor button when an action context exists,
    // and otherwise the event source; for a popup menu item, the component that opened the menu is
    // used instead.
    ActionContext ac = ActionContext.contextFrom(this);
    if (ac != null)
    {
      c = ac.customEditorButton();
    }
    else
    {
      c = (Component)e.getSource();
      if (c instanceof JMenuItem &&
          c.getParent() instanceof JPopupMenu)
      {
        c = ((JPopupMenu)c.getParent()).getInvoker();
      }
    }

    Facility baseFacility = m_editor.getFacility();
    try
    {
      transaction = baseFacility.startTransaction();
      // The transaction and the filter options reach the tree models through one transferable,
      // keyed by flavor.
      HashTransferable t = new HashTransferable();
      t.addData(Facility.FACILITY_FLAVOR, transaction);
      t.addData(ModelFilterOptions.MODEL_FILTER_OPTIONS_FLAVOR, m_filterOptions);

      // Get the user to select the package/type etc.

      FacilityObject[] selection = null;

      try
      {
        TreeModel[] models = (SelectableTypeRecognizerRegistry.getInstance().createTreeModels(
                              t, 
                              m_selectableTypes.members().toArray(),
                              new DataFlavor[]
                              {SelectDialog.FLAVOR}));

        // With no tree to show, an information message is shown that passes the property's
        // localised name to the text resource as its first argument, and the transaction is rolled
        // back.
        if (models == null || models.length == 0)
        {
          ResourceBundle rb =
            BundleLoader.getBundle("oracle.mof.ide.res.FieldResources", getClass().getClassLoader());
          MessageDialog.information(
            c,
            MessageFormat.format(
            rb.getString("NothingToSelect.text"),
            transaction.getManager().getExtension(Internationaliser.class).getNlsName(m_property)),
            rb.getString("NothingToSelect.title"),
            "f1_mdgmofnothingtoselectdialog_html");

          transaction.rollback();
          return;
        }

        selection = SelectDialog.invoke(c, models, true);

        // Setting transaction to null after commit or rollback keeps the outer catch from ending
        // it a second time.
        if (selection.length > 0)
        {
          transaction.commit();
          transaction = null;
        }
        else
        {
          transaction.rollback();
          transaction = null;
        }
      }
      catch (ValidationException ve)
      {
        // A validation failure is reported and ends the action without calling handleSelection.
        FeedbackManager.reportException(ve);
        transaction.rollback();
        transaction = null;
        return;
      }

      // pass the base object of the first selected element on

      if (selection != null && selection.length > 0)
      {
        // Only the first selected element is used, and it is unwrapped from the committed
        // transaction to its base facility object before the subclass receives it.
        handleSelection(((TransactionObject)selection[0]).getBaseObject());
      }
    }
    catch (Throwable th)
    {
      // Any other failure is reported, and the transaction is rolled back only if it was not
      // already ended.
      FeedbackManager.reportException(th);
      if (transaction != null)
      {
        transaction.rollback();
      }
    }
  }


  public Component getCustomEditor()
  {
    return null;
  }


  /**
   * Receives the chosen element; it is called only when the dialog returned a non-empty selection,
   * with the base object of its first entry.
   */
  protected abstract void handleSelection(FacilityObject selection);

  private ElementEditor m_editor;
  private CMOFProperty m_property;
  private PartialInheritanceGraph m_selectableTypes;
  private final ModelFilterOptions m_filterOptions;
}
