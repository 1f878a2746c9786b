package oracle.mof.ide.addin;

import java.awt.Component;
import java.beans.Customizer;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.inspector.Inspectable;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.mof.ide.edit.inspector.FacilityObjectPropertyModel;
import oracle.mof.model.FacilityObject;
import oracle.mof.storage.StorageLoadException;

/**
 * Object Inspector Adapter for model elements in the MDE navigator.
 * For a selected MOFNode, this class looks up the node's root facility object,
 * wraps it in a FacilityObjectPropertyModel and hands it over to the inspector.
 * This class implements the Inspectable interface for MOFNodes.
 */
public class MOFNodeInspectable
  implements Inspectable
{
  /**
   * The current target of the inspector for the navigator.
   * Likely a MOFNode.
   */
  protected Object _target = null;

  /**
   * Represenatation of Inspectable's PropertyModel 
   */
  protected PropertyModel _model = null;

  /**
   * Holds a copy of the context at the time of <code>setContext</code>.
   */
  protected Context _copyContext = null;

  /**
   * Public constructor.
   */
  public MOFNodeInspectable() {
    super();
  }

  public void setContext(Context context){
    // Save the context into the _copyContext
    if (context != null) {
      // Without a project, only the copy is cleared and _target keeps its previous value.
      if (context.getProject() == null) {
        _copyContext = null;
      } else {
        _copyContext = new Context(context);
        // The target will be either the context element's data, or
        // the context node's data, depending on whether there is a selection
        Element[] selection = context.getSelection();

        // With no selection, the target is the node's data; otherwise it is the selected element's
        // data. If that data is null, the node or element itself is used.
        if (selection == null || selection.length < 1) {
          _target = context.getNode().getData();
        } else {
          _target = context.getElement().getData();
        }

        if (_target == null) {
          if (selection == null || selection.length < 1) {
            _target = context.getNode();
          } else
            _target = context.getElement();
        }
      }
    } else
      _copyContext = null;

    // Reset the cached property model
    _model = null;
  }

  /**
   * Returns the target of the inspection, as determined in <code>setContext</code>.
   *
   * @return The current target, or null.
   */
  public Object getTarget() {
    return _target;
  }

  /* 
   * Returns a PropertyModel which can be queried for properties and values.
   */
  public PropertyModel getPropertyModel() {
    // The model is built at most once per setContext. A null result is not cached, so it is
    // attempted again on the next call.
    if (_model == null) {
      Object target = getTarget();
      if (target instanceof MOFNode) {
        Context context = getCopyContext();
        Project project = context != null ? context.getProject() : null;
        if (project != null) {
          try {
            FacilityObject[] fos = ((MOFNode)target).getRootFacilityObjects(project);
            if (fos == null || fos.length == 0){
              // An empty or null result returns null and leaves _model unset.
              return null;
            }
            
            // Only the first root facility object is inspected.
            _model = new FacilityObjectPropertyModel(fos[0]);
          } catch (StorageLoadException ex) {
            // After a load failure _model stays null. Every later call reloads and reports the
            // failure again.
            FeedbackManager.reportException(ex);
          }
        }
      }
    }
    return _model;
  }

  /**
   * Provides no Customizer.
   */
  public Customizer getCustomizer() {
    return null;
  }

  /**
   * Provides no additional tab pages.
   */
  public Component[] getAdditionalTabPages() {
    return null;
  }

  /**
   * Returns the copy of the context saved by <code>setContext</code>.
   */
  protected Context getCopyContext() {
    return _copyContext;
  }
}
