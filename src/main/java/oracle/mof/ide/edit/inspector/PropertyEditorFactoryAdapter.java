/*
 * Adapts a MOF field control to the inspector's property editor contract for one property of the
 * editor's current element. Values are handed out as ValueObject wrappers that read the property
 * live, after the DefaultController is asked to save. The adapter registers itself for updates of
 * its property and pushes the new value through the inspector's value applier on the Swing event
 * thread. The field's actions are wrapped so that they run while the editor observes the facility.
 */
package oracle.mof.ide.edit.inspector;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import oracle.bali.inspector.AbstractCustomEditorAction;
import oracle.bali.inspector.ActionGroup;
import oracle.bali.inspector.InspectorPropertyEditor;
import oracle.bali.inspector.editor.PropertyValueApplier;
import oracle.ide.feedback.FeedbackManager;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.ide.edit.control.Control;
import oracle.mof.ide.edit.control.DefaultController;
import oracle.mof.ide.edit.editor.PropertyUpdateEvent;
import oracle.mof.ide.edit.editor.PropertyUpdateListener;

public class PropertyEditorFactoryAdapter extends InspectorPropertyEditor implements PropertyUpdateListener
{

  private final DefaultController _controller;
  private final InspectorElementEditor _editor;
  private final CMOFProperty _property;
  private final Control _field;
  private List<ActionGroup> _actionGroups;
  
  
  /**
   * All four arguments are required. The constructor registers this adapter with the editor for
   * updates of the property, so it listens from construction on.
   */
  public PropertyEditorFactoryAdapter(DefaultController controller, InspectorElementEditor editor, CMOFProperty property, Control field)
  {
    super();
    if (controller == null)
    {
      throw new IllegalArgumentException("controller must not be null");
    }
    
    _controller = controller;
    if (editor == null)
    {
      throw new IllegalArgumentException("editor must not be null");
    }
    
    _editor = editor;
    if (property == null)
    {
      throw new IllegalArgumentException("property must not be null");
    }
    
    _property = property;
    
    if (field == null)
    {
      throw new IllegalArgumentException("field must not be null");
    }
    
    _field = field;
    
    _editor.addPropertyUpdateListener(_property, this);
  }
  
  /**
   * Built lazily on the first call and cached for later calls. Null or empty field groups are
   * stored as they are. Otherwise each action is wrapped in an ActionProxy, null actions are
   * dropped, and groups left empty are omitted. For example, groups [a, null] and [null] become
   * one group holding a proxy for a.
   */
  public List<ActionGroup> getActionGroups()
  {
    if (_actionGroups == null)
    {
      List<ActionGroup> groups = _field.getActionGroups();
      if (groups == null || groups.isEmpty())
      {
        _actionGroups = groups;
        return _actionGroups;
      }
      else
      {
        ArrayList<ActionGroup> l = new ArrayList(groups.size());
        for (Iterator<ActionGroup> i = groups.iterator(); i.hasNext(); )
        {
          ActionGroup g = i.next();
          ArrayList<Action> actions = new ArrayList(g.size());
          for (Action a : g.actions())
          {
            if (a != null)
            {
              actions.add(new ActionProxy(a));
            }
          }
          if (!actions.isEmpty())
          {
            l.add(new ActionGroup(actions));
          }
        }
        _actionGroups = l;
        return _actionGroups;
      }
    }
    else
    {
      return _actionGroups;
    }
    
    
  }

  @Override
  public String getAsText()
  {
    Object value = getValue();
    return value != null ? value.toString() : null;
  }

  @Override
  public Component getInlineEditor()
  {
    // The field's form component is tagged so that DefaultEditorSetup will attach the value
    // applier to it; the cast requires it to be a JComponent.
    JComponent c = (JComponent) _field.getFormComponent();
    InlineEditorUtil.tagInlineEditor(c);
    return c;
  }

  @Override
  public Object getValue()
  {
    // Asks the controller to save before wrapping the value, so pending field input is handled
    // before the inspector reads it.
    _controller.save();
    return getValueImpl();
  }
  
  protected Object getValueImpl()
  {
    // A fresh wrapper is returned each time; it reads the property when asked, not when created.
    return new ValueObject(_editor.getCurrentElement(), _property, _field.getToStringConverter());
  }

  @Override
  public boolean hasActionGroups()
  {
    return _field.hasActionGroups();
  }

  

  @Override
  public boolean hasInlineEditor()
  {
    return true;
  }

  @Override
  public boolean isPaintable()
  {
    return false;
  }

  @Override
  public void paintValue(Graphics g, Rectangle r)
  {
    // nothing to do
  }

  @Override
  public void setAsText(String text)
  {
    // nothing to do
  }

  @Override
  public void applyValueFrom(Component c)
  {
    // Uses the same save step as getValue, done before the base class applies the component's
    // value.
    _controller.save();
    super.applyValueFrom(c);
  }

  @Override
  public void setValue(Object value)
  {
    
  }

  public void propertyUpdated(PropertyUpdateEvent event)
  {
    // The value is wrapped on the calling thread, but the applier call and the change event run
    // later on the Swing event thread. With no applier, nothing is pushed. Exceptions raised there
    // are reported, not thrown.
    final Object newValue = getValueImpl();
    final PropertyValueApplier applier = getPropertyValueApplier();
    if (applier != null)
    {
      SwingUtilities.invokeLater(new Runnable() {
        public void run()
        {
          try
          {
            applier.apply(newValue);
            firePropertyChange(_property.getName(), null, newValue);
          }
          catch (Exception ex)
          {
            FeedbackManager.reportException(ex);
          }
        }
      });
    }
  }
  
  
  /**
   * Wraps an action so that the editor observes the facility while the
   * delegate runs, and forwards the delegate's property changes.
   */
  private class ActionProxy extends AbstractCustomEditorAction
  {

    private final Action _delegate;
    /**
     * Forwards each property change of the delegate action as a change event with the same name
     * and values.
     */
    private PropertyChangeListener _pclForwarder = new PropertyChangeListener()
      {
        public void propertyChange(PropertyChangeEvent evt)
        {
          firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
        }
      };
    
    public ActionProxy(Action delegate)
    {
      super();
      if (delegate == null)
        throw new IllegalArgumentException("Delegate must not be null");
      _delegate = delegate;
      _delegate.addPropertyChangeListener(_pclForwarder);
    }

    /**
     * Key-value state and the enabled flag are read and written on the delegate, so the proxy and
     * its delegate share one state.
     */
    public Object getValue(String key)
    {
      if (_delegate != null)
      {
        return _delegate.getValue(key);
      }
      return super.getValue(key); 
    }

    public void putValue(String key, Object value)
    {
      if (_delegate != null)
      {
        _delegate.putValue(key, value);
      }
      else
      {
        super.putValue(key, value);
      }
    }

    public void setEnabled(boolean b)
    {
      if (_delegate != null)
      {
        _delegate.setEnabled(b);
      }
      else
      {
        super.setEnabled(b);
      }
    }

    public boolean isEnabled()
    {
      return _delegate != null ? 
        _delegate.isEnabled() : super.isEnabled();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
      super.addPropertyChangeListener(listener);

    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
      super.removePropertyChangeListener(listener);
    }

    public void actionPerformed(ActionEvent e)
    {
      try 
      {
        // Observing around the delegate keeps the editor's facility listeners active while the
        // action runs. The finally block keeps the counter balanced if the action throws.
        _editor.observeFacility();
        _delegate.actionPerformed(e);
      }
      finally
      {
        _editor.unobserveFacility();
      }
    }

    public Component getCustomEditor()
    {
      // Only delegates that are themselves custom editor actions supply a custom editor; all
      // others give null.
      return _delegate instanceof AbstractCustomEditorAction ? ((AbstractCustomEditorAction) _delegate).getCustomEditor() : null;
    }
  }
  
  
  
  
}
