/*
 * Opens a dialog that lets the user choose which elements offered by a SupersetAssociatedList are
 * held by the reference _ref of one object. All edits go to a transaction started on the object's
 * facility, through an ElementEditor bound to the transaction copy of that object. When the
 * reference's upper bound is above 1, a shuttle moves elements from the superset list into an
 * associated list of _ref; otherwise a single-selection list writes the chosen element straight
 * into _ref. If the dialog is not accepted, the transaction is rolled back.
 */
package oracle.mof.ide.edit.field;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.inspector.AbstractCustomEditorAction;
import oracle.bali.inspector.ActionContext;
import oracle.bm.javatools.util.HashTransferable;
import oracle.bm.util.ui.HintLabel;
import oracle.ide.help.HelpSystem;
import oracle.javatools.util.BundleLoader;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.Internationaliser;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.ide.edit.editor.SupersetAssociatedList;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.Transaction;
import oracle.mof.model.ValidationException;

/**
 * Allows to select a subset reference from a {@link SupersetAssociatedList} instance.
 * This {@link SupersetAssociatedList} is displayed in part of the dialog, and the end user may select
 * from its elements.
 */
public class SelectSubsetReferenceAction extends AbstractCustomEditorAction
{
  /**
   * Creates a new action that will select the subset reference for a given {@link FacilityObject}.
   * @param fo The {@link FacilityObject} which actually gets the reference.
   * @param ref The reference to get interact with when the user selects a reference.
   * It is a feature of the given {@link FacilityObject}.
   */
  public SelectSubsetReferenceAction(FacilityObject fo, CMOFProperty ref)
  {
    _fo = fo;
    _ref = ref;
  }

  /**
   * Returns <code>null</code> as no custom editor is used.
   */
  public Component getCustomEditor()
  {
    return null;
  }

  public void actionPerformed(ActionEvent event)
  {
    Component parent = null;
    // check if the browse button was pushed
    ActionContext ac = ActionContext.contextFrom(this);
    // When the action runs from an inspector's custom editor button, that button anchors the
    // dialog. Otherwise the event source anchors it, or, for a popup menu item, the component that
    // invoked the popup.
    if (ac != null) {
      parent = ac.customEditorButton();
    } else {
      parent = (Component)event.getSource();
      // support menu items too,
      if (parent instanceof JMenuItem && parent.getParent() instanceof JPopupMenu) {
        parent = ((JPopupMenu)parent.getParent()).getInvoker();
      }
    }
    
    ResourceBundle rb = BundleLoader.getBundle("oracle.mof.ide.res.DialogResources");
    String typeName = _ref.getManager().getExtension(Internationaliser.class).getNlsName(_ref);
    String title = MessageFormat.format(rb.getString("SelectSubsetReferenceDialog.title"),typeName);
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

    if(dialog == null)
      throw new IllegalArgumentException("Component should have a dialog or frame as a parent");
      
    dialog.setResizable(true);              
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    // Upper bound 1 picks the singular hint, and an upper bound of 3 picks the plural hint.
    HintLabel hintLabel = new HintLabel(rb.getString(_ref.getUpper() < 2 ? "SelectSubsetReferenceDialog.singular.hinttext"
                                                                         : "SelectSubsetReferenceDialog.plural.hinttext"));
    hintLabel.setBorder(new EmptyBorder(0,0,15,0));
    panel.add(hintLabel,BorderLayout.NORTH);
    HashTransferable context = new HashTransferable();
    // Final so that the anonymous listeners below can commit it. Every change made in the dialog
    // stays inside this transaction until the dialog closes.
    final Transaction facility = _fo.getFacility().startTransaction();
    context.addData(Facility.FACILITY_FLAVOR,facility);
    // The editor is typed by the object's metaclass and works on the transaction copy of _fo, so
    // property writes reach the model only on commit.
    final ElementEditor editor = new ElementEditor((CMOFClass)_fo.get(MOFObject.META_CLASS), facility);
    editor.setCurrentElement(facility.getTransactionObject(_fo));
    SupersetAssociatedList srcList = new SupersetAssociatedList(editor, _ref, _ref.getUpper() > 1);
    // Assigned only in the single-valued branch, where the selection listener reads it.
    final ReferencePicker picker;
    if (_ref.getUpper() > 1)
    {
      // construct the element picker as the source for the references
      Shuttle shuttle = new Shuttle();
      shuttle.setMode(0);
      shuttle.setButtonsShown(15);
      // The superset list is only a source. addSelectedItems returns true without changing it, and
      // removeSelectedItems does nothing, so shuttling changes only the target list.
      shuttle.setFromPicker(new ReferencePicker(srcList)
      {
        public boolean addSelectedItems(Transferable[] selectedItems)
        {
          // don't allow adding
          return true;
        }
        
        public void removeSelectedItems()
        {
          // don't remove
        }
      });
  
      // construct the reference picker to select the references from
      ReferencePicker referencePicker;
      // Ordered references use OrderableReferencePicker and the others use a plain
      // ReferencePicker. Both edit an associated list of the transaction editor, so shuttled items
      // change _ref only inside the transaction.
      if (srcList.getReferenceProperty().isOrdered())
        referencePicker = new OrderableReferencePicker(
            editor.createAssociatedList(srcList.getReferenceProperty()));
      else
        referencePicker = new ReferencePicker(
            editor.createAssociatedList(srcList.getReferenceProperty()));
      shuttle.setToPicker(referencePicker);
  
      panel.add(shuttle,BorderLayout.CENTER);        
      HelpSystem.getHelpSystem().registerTopic(panel, "f1_cmdsuperset_html");
    }
    else
    {
      // The instance initializer runs after the ReferencePicker constructor, so _list and
      // _elements already exist. indexOf gives -1 when _ref is unset or its value is not listed,
      // and then no entry gets selected.
      picker = new ReferencePicker(srcList)
      {
        {
          // restrict to single selection
          _list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          
          // restore the current selection, if any
          int index = _elements.indexOf((FacilityObject)editor.getProperty(SelectSubsetReferenceAction.this._ref));
          _list.setSelectedIndex(index);
          _list.ensureIndexIsVisible(index);
        }
      };
      
      // Each selection change writes the first selected element into _ref, or null when nothing is
      // selected. If the transfer data can't be read, _ref is left unchanged.
      picker.addPropertyChangeListener(new PropertyChangeListener()
      {
        public void propertyChange(PropertyChangeEvent evt)
        {
          if ("selection".equals(evt.getPropertyName()))
          {
            Transferable[] sel = picker.getSelectedItems();
            FacilityObject value = null;
            if (sel.length > 0)
            {
              try
              {
                value = (FacilityObject)sel[0].getTransferData(FacilityObject.FACILITY_OBJECT_FLAVOR);
                editor.setProperty(_ref, value);
              }
              catch (UnsupportedFlavorException e)
              {
                // just ignore
              }
              catch (IOException e)
              {
                // just ignore
              }
            }
            else
              editor.setProperty(_ref, null);
          }
        }
      });
      panel.add(picker.getComponent(),BorderLayout.CENTER);        
      HelpSystem.getHelpSystem().registerTopic(panel, "f1_cmdssubset_html");
    }
    
    dialog.setContent(panel);
      
    // When the dialog reports closed as true, the transaction is committed. A ValidationException
    // is turned into a PropertyVetoException, which vetoes the close.
    dialog.addVetoableChangeListener(new VetoableChangeListener()
    {
      public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
      {
        if("closed".equals(evt.getPropertyName()) &&
          Boolean.TRUE.equals(evt.getNewValue()))
        {            
          try
          {
            facility.commit();
          }
            catch (ValidationException e)
          {
              throw new PropertyVetoException(e.getMessage(), evt);
          }
        }
      }
    });
      
    // A dialog that is not accepted discards every edit made through the transaction editor.
    if(!dialog.runDialog())
    {
      facility.rollback();
    }
    
    dialog.dispose();
  }
  
  /**
   * Only its transaction copy is edited; the object itself changes only when the transaction
   * commits.
   */
  private final FacilityObject _fo;
  private final CMOFProperty _ref;  
}
