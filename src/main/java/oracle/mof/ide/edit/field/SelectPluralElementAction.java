package oracle.mof.ide.edit.field;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.inspector.AbstractCustomEditorAction;
import oracle.bali.inspector.ActionContext;
import oracle.bm.browse.ElementPicker;
import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.bm.javatools.util.HashTransferable;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.help.HelpSystem;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.BundleLoader;
import oracle.mof.cmof.Internationaliser;
import oracle.mof.cmof.PartialInheritanceGraph;
import oracle.mof.ide.edit.editor.AssociatedList;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.ide.filter.ModelFilter;
import oracle.mof.ide.filter.ModelFilterOptions;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.Transaction;
import oracle.mof.model.ValidationException;

/**
 * Allows to select references to multiple elements from an {@link AssociatedList} instance.
 * This list is displayed in part of the dialog, and the end user may select from a tree
 * of selectable objects.
 */
public class SelectPluralElementAction extends AbstractCustomEditorAction
{
  /**
   * Creates a new action that will select references from a given {@link ElementEditor}
   * for a given {@link AssociatedList}. The editor and the list must be compatible with each
   * other: the list must be associated with the editor.
   * The action does not specify the kind of elements to be selected, use the given
   * partial inheritance graph to specify what element types can be selected.
   * @param editor The editor for the parent object.
   * @param assocList The associated list to interact with when the user selects
   * references. The associated list belongs to the given element editor.
   * @param selectableTypes The partial inheritance graph for the types that may be selected.
   * @param filterOptions the filter options to use with this action
   */
  public SelectPluralElementAction(ElementEditor editor,
                                     AssociatedList assocList,
                                     PartialInheritanceGraph selectableTypes,
                                     ModelFilterOptions filterOptions)
  {
    _editor = editor;
    _list = assocList;

    // The selectable types are narrowed by the filter options once, here, and kept for every later
    // invocation.
    ModelFilter filter = _editor.getFacility().getManager().getExtension(ModelFilter.class);
    _selectableTypes = filter.getFilteredClasses(selectableTypes,filterOptions);
    _filterOptions = filterOptions;
  }

  /**
   * Returns <code>null</code> as no custom editor is used.
   */
  public Component getCustomEditor()
  {
    return null;
  }

  /**
   * Opens a modal shuttle dialog over a transaction on the editor's facility. The changes are
   * committed only when the dialog closes with a true "closed" value, and rolled back on cancel or
   * on any error.
   */
  public void actionPerformed(ActionEvent event)
  {
    Component parent = null;
    
    // check if the browse button was pushed
    ActionContext ac = ActionContext.contextFrom(this);
    if (ac != null) {
      parent = ac.customEditorButton();
    } else {
      // The event source must be a Component, or this cast throws ClassCastException.
      parent = (Component)event.getSource();
      // support menu items too,
      if (parent instanceof JMenuItem && parent.getParent() instanceof JPopupMenu) {
        // A popup item's parent is the popup itself, so the window search starts from the
        // component that opened the popup.
        parent = ((JPopupMenu)parent.getParent()).getInvoker();
      }
    }
    
    Internationaliser i = _editor.getFacility().getManager().getExtension(Internationaliser.class);
    String title = i.getNlsName(_list.getReferenceProperty());
    final int BUTTON_ALL = 7;
    JEWTDialog dialog = null;
    // need to find out the parent window ..
    while(parent != null)
    {
      if(parent instanceof Dialog)
      {
        dialog = new JEWTDialog((Dialog)parent,title,BUTTON_ALL);
        break;      
      }
      else if(parent instanceof Frame)
      {
        dialog = new JEWTDialog((Frame)parent,title,BUTTON_ALL);
        break;      
      }
      else
        parent = SwingUtilities.getWindowAncestor(parent);
    }

    // Thrown before any transaction is started, so nothing needs rolling back.
    if(dialog == null)
      throw new IllegalArgumentException("Component should have a dialog or frame as a parent");
      
    dialog.setResizable(true);            
      
    HashTransferable context = new HashTransferable();
    Transaction facility = null;
    try
    {
      facility = _editor.getFacility().startTransaction();
      // populate the transferable object
      context.addData(Facility.FACILITY_FLAVOR, facility);
      context.addData(ModelFilterOptions.MODEL_FILTER_OPTIONS_FLAVOR, _filterOptions);
      
      // create a list of suitable sources for elements
      TreeModel[] browseModels = 
          SelectableTypeRecognizerRegistry.getInstance().
          createTreeModels(context, _selectableTypes.members().toArray(),
              new DataFlavor[] { FacilityObject.FACILITY_OBJECT_FLAVOR });

      // With no tree models there is nothing to pick, so the user is told and the fresh
      // transaction is rolled back before any dialog is shown.
      if(browseModels == null || browseModels.length == 0)
      {
        ResourceBundle rb = BundleLoader.getBundle("oracle.mof.ide.res.FieldResources",
                                                   getClass().getClassLoader());
        MessageDialog.information(parent,MessageFormat.format(rb.getString("NothingToSelect.text"),
          new Object[] { facility.getManager().getExtension(Internationaliser.class).getNlsName(_list.getReferenceProperty()) }),
          rb.getString("NothingToSelect.title"),"f1_mdgmofnothingtoselectdialog_html"); 
        facility.rollback();
        dialog.dispose();
        return;
      }
        
      // construct the element picker as the source for the references
      Shuttle shuttle = new Shuttle();
      shuttle.setMode(0);
      shuttle.setButtonsShown(5);
      shuttle.setFromPicker(new ElementPicker(browseModels, true, true, 
          new DataFlavor[] { FacilityObject.FACILITY_OBJECT_FLAVOR }));
  
      // construct the reference picker to select the references from
      ElementEditor editor = new ElementEditor (_list.getParentEditor().getType(), facility);
      // The picker edits the transaction's view of the current element, so its changes reach the
      // model only through commit.
      editor.setCurrentElement(facility.getTransactionObject(_list.getParentEditor().getCurrentElement()));
      ReferencePicker referencePicker;
      // Ordered reference properties get the orderable picker; unordered ones get the plain
      // picker.
      if (_list.getReferenceProperty().isOrdered())
        referencePicker = new OrderableReferencePicker(
            editor.createAssociatedList(_list.getReferenceProperty()));
      else
        referencePicker = new ReferencePicker(
            editor.createAssociatedList(_list.getReferenceProperty()));
      shuttle.setToPicker(referencePicker);    
      JPanel panel = new JPanel();
      panel.setLayout(new BorderLayout());
      panel.add(shuttle,BorderLayout.CENTER); 
      HelpSystem.getHelpSystem().registerTopic(panel, "f1_amodmultelem_html");
      dialog.setContent(panel);
      dialog.setPreferredSize(700,500);
      
      // The anonymous listener can only capture a final variable, and facility itself is assigned
      // inside the try, so it is copied here.
      final Transaction f = facility;
      dialog.addVetoableChangeListener(new VetoableChangeListener()
      {
        // If commit fails validation, the failure becomes a veto of the close rather than an
        // exception leaving the listener. The transaction is then still uncommitted.
        public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
        {
        if("closed".equals(evt.getPropertyName()) &&
          Boolean.TRUE.equals(evt.getNewValue()))
        {            
          try
          {
            f.commit();
          }
            catch (ValidationException e)
          {
              throw new PropertyVetoException(e.getMessage(), evt);
          }
        }
        }
      });
      
      
      // A false result means the dialog was not accepted, so nothing has been committed yet and
      // the transaction is discarded.
      if(!dialog.runDialog())
      {
        facility.rollback();
      }
    }
    catch(Throwable t)
    {
      FeedbackManager.reportException(t);
      if (facility != null)
      {
        facility.rollback();
      }
    }
    dialog.dispose();
  }
  
  private final ElementEditor _editor;
  private final AssociatedList _list;  
  private final PartialInheritanceGraph _selectableTypes;
  private final ModelFilterOptions _filterOptions;
}
