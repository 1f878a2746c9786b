/*
 * An element editor for the property inspector that writes one property of its current element
 * inside a facility transaction. setProperty maps the element and any element values into the
 * transaction, sets the property and commits, rolling back on failure. While a write runs, the
 * editor listens to the facility through a nesting counter, which the adapter's action proxies
 * also use. Listeners are added on the first observe and removed on the matching last unobserve.
 */
package oracle.mof.ide.edit.inspector;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

import oracle.ide.Ide;
import oracle.ide.feedback.FeedbackManager;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.BundleLoader;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.Transaction;
import oracle.mof.model.TransactionObject;
import oracle.mof.model.ValidationException;

public class InspectorElementEditor extends ElementEditor
{
  
  private int _observeCount = 0;
  
  public InspectorElementEditor(CMOFClass type, Facility facility)
  {
    super(type, facility);
  }
  
  @Override  
  protected void initializeTransactionListener()
  {
    // don't register anything for the GUI
  }
  
  @Override  
  public void setProperty(CMOFProperty mp, Object value)
  {
    Transaction t  = null;
    TransactionObject fo = null;
    try 
    {
      observeFacility();
      
      try 
      {
        t = getFacility().startTransaction();
        fo = t.getTransactionObject(getCurrentElement());
        // Facility object values are swapped for their counterparts in this transaction before
        // being set. A collection is converted element by element only when the property's type is
        // a class, and null entries stay null.
        if (value instanceof FacilityObject)
        {
          value = t.getTransactionObject((FacilityObject) value);
        }
        else if (value instanceof Collection && mp.getType() instanceof CMOFClass)
        {
          Collection c = (Collection) value;
          ArrayList l = new ArrayList(c.size());
          for (Iterator i = c.iterator(); i.hasNext(); )
                {
            FacilityObject baseFO = (FacilityObject) i.next();
            if (baseFO != null)
            {
              baseFO = t.getTransactionObject(baseFO);
            }
            l.add(baseFO);
          }
          value = l;
        }
      } 
      catch (Exception ex)
      {
        // t is null here when startTransaction itself failed, so there is nothing to roll back.
        if (t != null)
        {
          t.rollback();
        }
        FeedbackManager.reportException(ex);
        return;
      }
      
      try 
      {
        fo.set(mp, value);
        t.commit();
      } 
      catch (ValidationException vex) 
      {
        // Both failure paths roll back and show an error dialog; a null exception message falls
        // back to a bundled text.
        t.rollback();
        showValidationException(Ide.getMainWindow(), vex);
      }
      catch (Exception ex)
      {
        // rollback now
        t.rollback();
        showValidationException(Ide.getMainWindow(), ex);
      }
    } 
    finally 
    {
      unobserveFacility();
    }
  }
  
  
  void observeFacility()
  {
    // Post-increment means only the 0-to-1 step adds listeners. For example, nested calls 0→1→2
    // add them once, and 2→1→0 removes them once.
    if (_observeCount++ == 0)
    {
      addFeatureListener(getFacility());
      addInstanceListener(getFacility());
    }
  }

  void unobserveFacility()
  {
    if (--_observeCount == 0)
    {
      removeFeatureListener(getFacility());
      removeInstanceListener(getFacility());
    }
  }
  
  private static void showValidationException(Component parent, Exception ex)
  {
    ResourceBundle bundle = BundleLoader.getBundle("oracle.mof.ide.res.InspectorResources", InspectorElementEditor.class.getClassLoader());
    
    String title = bundle.getString("validationError.title");
    String msg   = ex.getMessage();
    if (msg == null)
    {
      msg = bundle.getString("validationError.nomessage.text");
    }
    MessageDialog.error(parent, msg, title, null);
  }
  
}
