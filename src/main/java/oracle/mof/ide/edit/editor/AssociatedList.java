package oracle.mof.ide.edit.editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bm.util.listener.AEventingHandler;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.FeatureEvent;
import oracle.mof.model.FeatureListener;
import oracle.mof.model.InstanceEvent;
import oracle.mof.model.InstanceListener;
import oracle.mof.model.Transaction;

/**
 * This class can be used to dynamically maintain a view of the contents
 * of a list to/many property, by listening to updates to both the reference
 * property and updates to the Facility contents.
 * It also fires its own ListEvents to keep any listening UI components
 * up-to-date.
 *  
 */
public class AssociatedList {
  /**
   * Shared sentinel meaning "no list loaded". It is compared by identity (==), so a freshly
   * fetched empty list never counts as the sentinel. The model listeners return early while it is
   * set, so it is never added to.
   */
  private final static List<Object> EMPTY_LIST = new ArrayList<Object>(0);

  private ElementEditor m_parent;
  private CMOFProperty m_reference;
  
  private List<Object> m_list = EMPTY_LIST;
  private AEventingHandler m_listeners = new AEventingHandler(ListListener.class) {
      public void fireEvent(Object listener, Object event)
      {
        ((ListListener) listener).listChanged((ListEvent) event);
      }
  };
  
  public AssociatedList(ElementEditor parent, CMOFProperty reference) {
    if (parent == null) {
      throw new IllegalArgumentException("Parent is missing");
    }
    if (reference == null) {
      throw new IllegalArgumentException("Missing reference");
    }
    
    m_parent = parent;
    m_reference = reference;
    
    // Only the transaction can handle propagating value changes
    // back up the opposite property.
    Facility f = m_parent.getFacility();
    // Create, delete and feature events are only watched on a Transaction facility. On any other
    // facility the list only reloads when the editor's element changes.
    if (f instanceof Transaction) {
      Transaction transaction = (Transaction) f;
      // Watch for changes to the underlying Facility contents
      transaction.addInstanceListener(new InstanceListener() {
          public void create(InstanceEvent event)
          {
            // Ignore model events while nothing is loaded; this also keeps additions off the
            // shared sentinel.
            if (m_list == EMPTY_LIST) {
              return;
            }
            elementCreated((FacilityObject) event.getSource());
          }
          
          public void delete(InstanceEvent event)
          {
            if (m_list == EMPTY_LIST) {
              return;
            }
            elementDeleted((FacilityObject) event.getSource());
          }
      });
      transaction.addFeatureListener(new FeatureListener() {
          private void updated(FeatureEvent fe) {
            if (m_list == EMPTY_LIST) {
              return;
            }
            elementUpdated((FacilityObject) fe.getSource(), fe.getFeature());
          }
          
          public void add(FeatureEvent event) {updated(event);}
          public void changed(FeatureEvent event) {updated(event);}
          public void remove(FeatureEvent event) {updated(event);}
          public void set(FeatureEvent event) {updated(event);}
          public void unknown(FeatureEvent event) {updated(event);}
      });
    }
    
    // In both cases, watch for the current element being changed
    // or refreshed, and update our cached list appropriately.
    m_parent.addElementListener(new ElementListener() {
      public void elementChanged(ElementEvent e) {
        refreshList();
      }
    });
    // Load once now so the list matches the editor's current element from the start. The change
    // event fires before any list listener can have registered.
    refreshList();
  }

  public int size() {
    return m_list.size();
  }

  /**
   * Returns false if the parent editor has no element, in which case
   * size() is 0.
   * @return false if the list has no contents.
   */
  public boolean hasList() {
    return m_list != EMPTY_LIST;
  }

  /**
   * Returns the element at the given index of the list.
   */
  public Object get(int index) {
    return m_list.get(index);
  }
  
  public CMOFProperty getReferenceProperty() {
    return m_reference;
  }

  public ElementEditor getParentEditor() {
    return m_parent;
  }


  /**
   * @return true if the element is compatible with this list
   */
  public boolean canContain(Object element) {
    if (element instanceof FacilityObject) {
      FacilityObject parent = findParent((FacilityObject) element);
      // Null means the reference has no opposite end, the element's class lacks it, the reference
      // is not class-typed, or the opposite end is unset.
      return parent != null && getParentEditor().canEdit(parent);
    }
    else {
      // Non-model values are accepted without any check.
      return true; // Now we have to assume lists always contain model classes
    }
  }

  private FacilityObject findParent(FacilityObject element) {
    // Quick return if we can deduce we are not going to find a valid 
    // parent now.
    // Is the opposite end of the reference being edited an attribute or an end of the class?
    //
    CMOFProperty opposite = m_reference.getOpposite();
    DynamicClass type = element == null ? null : (DynamicClass) element.get(MOFObject.META_CLASS);
    if (type == null || opposite == null
        || !type.getAllAttributes().contains(opposite) && !type.getEnds().contains(opposite)
        || !(m_reference.getType() instanceof CMOFClass)) {
      return null;
    }

    Object parent = element.get(opposite);
    if (opposite.getUpper() > 1) {
      // A many-valued opposite end: the first referencing element the parent editor can edit.
      for (Object o : (List<?>) parent) {
        if (getParentEditor().canEdit((FacilityObject) o)) {
          return (FacilityObject) o;
        }
      }
      return null;
    }
    return (FacilityObject) parent;
  }

  /**
   * Intended that this method can be called with a parameter returned from
   * canContain(), so as to switch the parent context to make the element
   * contained, or to ensure that it is.
   */
  public void ensureContains(Object element) {
    // We don't need to worry about switching to the parent if the property
    // is not of class type.
    //
    // Could be MOFSynthetic or Primitive Type
    //
    if (!(m_reference.getType() instanceof CMOFClass)) {
      return;
    }

    // Only reached for class-typed references, so the element must be a FacilityObject here.
    FacilityObject parent = findParent((FacilityObject) element);
    if (parent != null) {
      // Switching the editor's element fires elementChanged, which reloads this list.
      getParentEditor().setCurrentElement(parent);
    }
    else {
      throw new IllegalArgumentException("Element has no appropriate parent");
    }
  }

  /**
   * Reloads the list from the current element and fires an internal change event.
   */
  protected final void refreshList() {
    if (m_parent.hasElement()) {
      m_list = fetchList();
    }
    else {
      m_list = EMPTY_LIST;
    }

    // Fired on every reload, including when the list is cleared or its contents are unchanged.
    fireListChanged(ListEvent.LIST, 0, 0);
  }

  /**
   * Returns the current contents of the reference property.
   * Will never be called if the element is unset.
   */
  protected List<Object> fetchList() {
    // Any upper bound below 2 is read as a single value rather than a list.
    if (m_reference.getUpper() < 2) { // it could be 0-1
      Object o = m_parent.getCurrentElement().get(m_reference);
      if(o == null){
        return new ArrayList<Object>(0);
      }

      // Copied like a list value, so that the model listeners can add to and remove from it.
      return new ArrayList<Object>(Collections.singletonList(o));
    }
    else { // it is 0-*, or 1-*
      // Copied so that local reordering in elementCreated never touches the model's own list.
      return new ArrayList<Object>((List)m_parent.getCurrentElement().get(m_reference));
    }
  }

  protected boolean canSequence() {
    return m_reference.isOrdered();
  }

  protected boolean checkReference(Object element) {
    if (m_parent.hasElement()) {
      // Checks the model's current value, not the cached m_list.
      return fetchList().contains(element);
    }
    else {
      return false;
    }
  }

  public int indexOf(Object element) {
    return m_list.indexOf(element);
  }

  private void elementCreated(FacilityObject element) {
    // Appends the new element, then moves it to its index in the model's value. Example: cache [a,
    // b], model [a, c, b]: c is appended at 2, found at 1, moved there giving [a, c, b], and the
    // event reports index 1.
    if (checkReference(element)) {
      //
      // Append the new element, then find where it belongs
      // in the list and notify.
      //
      int pos = m_list.size();
      m_list.add(element);
      // checkReference has just found the element in the fetched list, so indexOf here is never
      // -1.
      int realPos = findPosition(element, pos);
      if (realPos < pos) {
        //
        // Must move the element further up the list
        //
        m_list.remove(pos);
        m_list.add(realPos, element);
      } 
      else {
        // A model index at or beyond the appended slot leaves the element at the end.
        realPos = pos;
      }
      fireListChanged(ListEvent.INSERT, realPos, 0);
    }
  }

  private void elementDeleted(FacilityObject element) {
    //
    // No need to check the element, Transaction does this distinction; nor do we
    // need to perform a search on this property.
    //
    int index = indexOf(element);
    if(index != -1) {
      m_list.remove(index);
      fireListChanged(ListEvent.DELETE, index, 0);
    }
  }

  protected boolean isInterestedInProperty(CMOFProperty property) {
    return m_reference.equals(property);
  }

  private void elementUpdated(FacilityObject element, CMOFProperty property) {
    // Is the changed object the parent, and is this the interesting property?
    if (isInterestedInProperty(property) && element.equals(getParentEditor().getCurrentElement())) {
      // New model changes have been added & they didn't necessarily come 
      // through a valid property
      refreshList();
    }
  }
  
  /**
   * Returns the position of the element in the property's sequence, or
   * currentPos if the property is not ordered.
   */
  private int findPosition(Object o, int currentPos) {
    if (!canSequence()) {
      // Unordered properties keep the element wherever it was appended.
      return currentPos; // Cheat -- we will get called sometimes when we can't sequence!
    }
    
    return fetchList().indexOf(o);
  }

  public void addListListener(ListListener listener) {
    m_listeners.addListener(listener);
  }
  
  public void removeListListener(ListListener listener) {
    m_listeners.removeListener(listener);
  }
  
  private void fireListChanged(int type, int index, int newIndex) {
    m_listeners.fireEvent(new ListEvent(this, type, index, newIndex));
  }
}
