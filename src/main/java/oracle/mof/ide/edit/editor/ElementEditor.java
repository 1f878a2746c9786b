package oracle.mof.ide.edit.editor;

import java.util.ArrayList;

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
import oracle.mof.model.TransactionObject;

/**
 * An editing context for editing individual properties of an element.
 *  
 */
public class ElementEditor {
  private CMOFClass m_type;
  private FacilityObject m_currentElement = null;
  private Facility m_facility;

  private EditorLogic m_logic;
  /**
   * Gives EditorLogic only property reads and enable toggling.
   */
  private RestrictedEditor m_resEditor = this.new RestrictedEditor();
  /**
   * Disable counters, one per property, with 0 meaning enabled. Slots hold all attributes first,
   * then association ends.
   */
  private int[] m_enableCounts;

  private ArrayList<PropertyUpdateListener> m_allPUListeners = null;
  private ArrayList<PropertyUpdateListener>[] m_indPUListenersList = null;
  private ArrayList<SaveListener> m_saveListeners = null;
  private ArrayList<ElementListener> m_elementListeners = null;
  private InstanceListener m_instanceListener = null;
  private FeatureListener m_featureListener = null;

  /**
   * Creates an editor which will supply values of the given Facility.
   * @param type the type of elements for this editor to edit; may be any type, but must not be null
   * @param facility the facility this editor is to work against; must not be null
   */
  public ElementEditor(CMOFClass type, Facility facility) {
    if (facility == null) {
      throw new IllegalArgumentException("Facility must not be null");
    }
    if (type == null) {
      throw new IllegalArgumentException("Type must not be null");
    }

    m_type = type;
    m_facility = facility;
    m_logic = NullEditorLogic.getInstance();

    // Create an enable count for all the properties in the dynamic class.
    // Individual refs to the properties' index will only be checked when they are used
    DynamicClass dc = (type instanceof DynamicClass) ? ((DynamicClass) type) : type
        .getManager().getDynamicClass(new CMOFClass[] { type });
    // Example: 5 attributes and 2 ends give 7 slots, with the ends at 5 and 6.
    m_enableCounts = new int[type.getAllAttributes().size() + dc.getEnds().size()];

    // Runs from the constructor, so any subclass override executes before the subclass's own
    // fields are initialised.
    initializeTransactionListener();
  }

  /**
   * @return The type of elements editable by this editor.
   */
  public CMOFClass getType() {
    return m_type;
  }

  /**
   * Since there's only one ElementEditor per dynamic class, we need to
   * record the base class of the dynamic class so we can look it up on the
   * configuration later when initializing.
   * 
   * @return getType() unless it is a DynamicClass, in which case
   *         its first superclass.
   */
  public CMOFClass getPrimaryType() {
    CMOFClass c = getType();
    if (c instanceof DynamicClass) {
      // Takes whichever superclass iteration yields first.
      return c.getSuperClasses().iterator().next();
    }
    else {
      return c;
    }
  }

  /**
   * Checks whether the given property is enabled. This may happen for of a
   * number of reasons:
   * <ul>
   * <li> If no element is being edited. </li>
   * <li> If another property is enforcing enabling/disabling of this one.
   * </ul>
   * 
   * @param mp
   *            The property to check; must be defined for the type of
   *            element on the editor.
   * @return true if the property is enabled.
   */
  public boolean isPropertyEnabled(CMOFProperty mp) {
    checkProperty(mp);
    if (m_currentElement == null) {
      // With no element, a property reports disabled whatever its count.
      return false; // No element so nothing can be enabled
    }
    return (m_enableCounts[getPropertyIndex(mp)] == 0);
  }

  /**
   * Enables/disables the given property. This may happen for a number of
   * reasons:
   * <ul>
   * <li> If no element is being edited. </li>
   * <li> If another property is enforcing enabling/disabling of this one.
   * </ul>
   * 
   * @param mp
   *            The property to set enabled/disabled.
   * @param isEnabled
   *            The state to enabled the property in.
   */
  public void setPropertyEnabled(CMOFProperty mp, boolean isEnabled) {
    checkProperty(mp);
    if (m_currentElement == null) {
      // Ignored with no element; counts are reset to 0 whenever an element is set.
      return; // Property must be disabled if no element
    }
    int index = getPropertyIndex(mp);
    if (isEnabled) {
      --m_enableCounts[index];
    }
    else {
      ++m_enableCounts[index];
    }
    //
    // If the last 'dis'able has been called 'en'abled again, then
    // we can allow repaints to proceed
    //
    if (m_enableCounts[index] == (isEnabled ? 0 : 1)) {
      firePropertyUpdate(mp, false);
    }
    else if (m_enableCounts[index] < 0) {
      // An enable with no matching disable is undone and throws.
      m_enableCounts[index] = 0;
      throw new IllegalStateException("Cannot enable enabled property");
    }
  }

  /**
   * @return The facility that this editor is editing. the editor may not modify
   *         the facility.
   */
  public Facility getFacility() {
    return m_facility;
  }

  /**
   * @return The element being edited.
   */
  public FacilityObject getCurrentElement() {
    return m_currentElement;
  }
  
  /**
   * @return true if the ElementEditor is currently set with an element to edit
   */
  public boolean hasElement() {
    return m_currentElement != null;
  }


  /**
   * Sets the element to be edited. Also fires an elementChanged() event.
   * This call must be atomically nested within a startEdit()/endEdit() transaction
   * performed by another caller. If an element is already being edited, then a save()
   * event will be fired automatically against the existing object.
   * <p>
   * It is alright to call this method with the same object as is being edited
   * -- it will perform a no-op and return.
   * @param currentElement The element to edit. May be null to unset being on the editor.
   */
  public void setCurrentElement(FacilityObject currentElement) {
    if (currentElement == null) {
      if (m_currentElement == null) {
        return;
      }
      
      // The save event fires while the old element is still current.
      save();
      m_currentElement = null;
      fireElementChanged();
    }
    else {
      // Requires exact meta-class equality with the type's dynamic class, which is stricter than
      // the subtype test in canEdit.
      DynamicClass dc = (m_type instanceof DynamicClass) ? ((DynamicClass) m_type) : m_type
          .getManager().getDynamicClass(new CMOFClass[] { m_type });
      if (!dc.equals(currentElement.get(MOFObject.META_CLASS))) {
        throw new IllegalArgumentException("Element is of incorrect type");
      }

      if (m_currentElement != null) {
        // The same element again causes no save, no count reset and no events.
        if (m_currentElement.equals(currentElement)) {
          // No need to reset the current element, or save.
          return;
        }
        save();
      }

      m_currentElement = currentElement;
      // If recursively setting element, already tried to set current
      // to be the same as this one, so won't be stuck in infinite loop

      for (int i = m_enableCounts.length - 1; i >= 0; --i) {
        // Every property starts enabled, so EditorLogic only needs to disable.
        m_enableCounts[i] = 0;
      }

      fireElementChanged();
    }
  }

  /**
   * Shorthand for getCurrentElement().get(mp);
   * 
   * @param mp
   *            The property to get a value for.
   * @return The current value of the property, or null if no element is current.
   */
  public Object getProperty(CMOFProperty mp) {
    if (m_currentElement != null) {
      return m_currentElement.get(mp);
    }
    else {
      return null;
    }
  }

  /**
   * Shorthand for getCurrentElement().set(property, value).
   * @param mp The property to set a value for/
   * @param value The value to set the property to.
   * @throws IllegalStateException if no element is current
   */
  public void setProperty(CMOFProperty mp, Object value) {
    if (m_currentElement == null) {
      throw new IllegalStateException("No element to set value on");
    }
    
    ((TransactionObject) m_currentElement).set(mp, value);
  }

  /**
   * Removes the facility listeners registered by this editor.
   */
   public void dispose()
   {
     removeTransactionListener();
   } 
  /**
   * Helper method to unset the element when it is deleted.
   */
  protected void doElementDeleted() {
    // Unlike setCurrentElement(null), no save event fires for a deleted element.
    m_currentElement = null;
    fireElementChanged();
  }

  /**
   * Returns true if the element is deemed to be editable by this editor.
   * The element will pass this test, for instance by virtue of
   * <code>this.getType().isTypeOf(element)</code>. Elements that
   * pass this test may still be used with the editor, after the appropriate
   * synchronization has taken place.
   * <p>
   * The default implementation is the same as the above equation;
   * which is correct in nearly all cases for metamodels (assuming
   * the user calls setCurrentElement() before editing properties).
   * Other cases might be extended from ElementEditor for here,
   * such as table management.
   * <p>
   * This method should be used when deciding whether a particular
   * set of objects may be used with the editor, but not when
   * calling setCurrentElement(). For the latter case, call setCurrentElement()
   * directly with no guard, turning off the editor if necessary to indicate
   * no editable object being present.
   * 
   * @param element the element to test; may be null, in which case
   * TRUE will be returned
   * @return true if the element is deemed editable by this editor.
   */
  public boolean canEdit(FacilityObject element) {
    // Subtypes pass here, but setCurrentElement still demands the exact type.
    return element == null ? true
        : ((DynamicClass) element.get(MOFObject.META_CLASS)).isTypeOf(getType());
  }

  /**
   * Creates an instance of AssociatedList on this ElementEditor.
   * @param reference the reference to wrap in the list.
   * @return an AssociatedList instance.
   */
  public AssociatedList createAssociatedList(CMOFProperty reference) {
    return new AssociatedList(this, reference);
  }

  private int getPropertyIndex(CMOFProperty mp) {
    // At this point the ElementEditor was definitely created with a
    // Dynamic Class, or the first superclass in a list is a CMOFClass
    //
    DynamicClass dc = (m_type instanceof DynamicClass) ? ((DynamicClass) m_type)
        : m_type.getManager().getDynamicClass(new CMOFClass[] { m_type });

    //
    // If it is in the regular attribute list, it is z where
    // 0 <= z < nnn, where nnn is the number of standard properties
    // for this class and containers.
    //
    if (dc.hasAttribute(mp)) {
      return dc.getAttributeIndex(mp);
    }
    else {
      // Ok, must be an association end. Fetch its local index
      // and add the number of attributes (which must lie above it)
      return dc.getAllAttributes().size() + dc.getEndIndex(mp);
    }
  }

  private <T> ArrayList<T> addToList(ArrayList<T> al, T o) {
    if (o == null) {
      throw new IllegalArgumentException("Tried to add null object");
    }
    // Lists are created lazily on the first add.
    if (al == null) {
      al = new ArrayList<T>();
    }
    else {
      for (int i = al.size() - 1; i >= 0; --i) {
        // Duplicates are detected by identity; adding the same listener twice throws.
        if (al.get(i) == o) {
          throw new IllegalStateException(o.toString() + " already in list");
        }
      }
    }
    al.add(o);
    return al;
  }

  private <T> void removeFromList(ArrayList<T> al, T o) {
    if (o == null) {
      throw new IllegalArgumentException("Tried to remove null object");
    }
    // Note that al may be null if someone tries to remove a listener that
    // was never added: this falls through to the exception below, as
    // the caller wanted to remove a listener that wasn't there.
    //
    if (al != null) {
      for (int i = al.size() - 1; i >= 0; --i) {
        if (al.get(i) == o) {
          al.remove(i);
          return;
        }
      }
    }
    throw new IllegalStateException(o.toString() + "is not in list");
  }

  public void addElementListener(ElementListener l) {
    m_elementListeners = addToList(m_elementListeners, l);
  }

  public void removeElementListener(ElementListener l) {
    removeFromList(m_elementListeners, l);
  }

  private void fireElementChanged() {
    // Logic runs only with an element, but listeners are told about unsetting too.
    if (m_currentElement != null) {
      m_logic.elementChanged(m_resEditor);
    }

    if (m_elementListeners != null) {
      ElementEvent ee = new ElementEvent(this);
      // Listeners are notified in reverse order of registration, here and in the other fire
      // methods.
      for (int i = m_elementListeners.size() - 1; i >= 0; --i) {
        m_elementListeners.get(i).elementChanged(ee);
      }
    }
  }

  public void addPropertyUpdateListener(PropertyUpdateListener l) {
    m_allPUListeners = addToList(m_allPUListeners, l);
  }

  public void removePropertyUpdateListener(PropertyUpdateListener l) {
    removeFromList(m_allPUListeners, l);
  }

  public void addPropertyUpdateListener(CMOFProperty mp, PropertyUpdateListener l) {
    checkProperty(mp);
    if (m_indPUListenersList == null) {
      DynamicClass dc = (m_type instanceof DynamicClass) ? ((DynamicClass) m_type) : m_type
          .getManager().getDynamicClass(new CMOFClass[] { m_type });
      // Sized lazily with the same layout as m_enableCounts.
      m_indPUListenersList = new ArrayList[m_type.getAllAttributes().size()
          + dc.getEnds().size()];
    }

    int index = getPropertyIndex(mp);

    m_indPUListenersList[index] = addToList(m_indPUListenersList[index], l);
  }

  public void removePropertyUpdateListener(CMOFProperty mp, PropertyUpdateListener l) {
    checkProperty(mp);
    if (m_indPUListenersList == null) {
      // Removing before any per-property add throws.
      throw new IllegalStateException(l.toString() + "is not in list");
    }
    removeFromList(m_indPUListenersList[getPropertyIndex(mp)], l);
  }

  protected void firePropertyUpdate(CMOFProperty mp, boolean isValueChange) {
    // index might be out of bounds if the property is unknown, this is fine
    // and is handled gracefully: only the listeners for all properties
    // are notified then.
    //
    int index = -1;
    // Only an out-of-bounds index is tolerated; index then stays -1 and only the all-property
    // listeners hear the update.
    try
     {      
      index = getPropertyIndex(mp);
    }
    catch (ArrayIndexOutOfBoundsException ex)
     {      
    }
    // Only value changes are passed to the editor logic, not
    // direct property enable/disable calls.
    //
    if (isValueChange) {
      // Logic sees value changes before any listener does.
      m_logic.propertyChanged(m_resEditor, mp);
    }

    firePropertyUpdate(mp, m_allPUListeners, isValueChange);

    if (m_indPUListenersList != null && index != -1) {
      firePropertyUpdate(mp, m_indPUListenersList[index], isValueChange);
    }
  }

  protected void firePropertyUpdate(CMOFProperty mp, ArrayList<PropertyUpdateListener> al,
      boolean isValueChange) {
    if (al != null) {
      PropertyUpdateEvent pue = new PropertyUpdateEvent(this, mp, isValueChange);
      for (int i = al.size() - 1; i >= 0; --i) {
        al.get(i).propertyUpdated(pue);
      }
    }
  }

  public void addSaveListener(SaveListener l) {
    m_saveListeners = addToList(m_saveListeners, l);
  }

  public void removeSaveListener(SaveListener l) {
    removeFromList(m_saveListeners, l);
  }

  /**
   * Saves any changes to the given element. Saving an editor is typically done
   * automatically when the user moves to another element. Therefore, the save()
   * event will be fired if the user leaves the edit page to another page; and
   * no explicit save() call will be necessary (or possible) when the user
   * leaves the editing page. However if the user
   * <ul>
   * <li> Edits an element in one page. </li>
   * <li> Does not move to another element explicitly. </li>
   * <li> Makes another model change to the element that should be saved
   * earlier.
   * </ul> the save() method <b>must</b> be called
   */
  public void save() {

    // Nothing fires when no element is current.
    if (m_currentElement != null && m_saveListeners != null) {
      SaveEvent se = new SaveEvent(this);
      for (int i = m_saveListeners.size() - 1; i >= 0; --i) {
        m_saveListeners.get(i).save(se);
      }
    }

  }

  /**
   * Ensures that the property is defined for the editor's type, as an
   * attribute or an association end.
   */
  private void checkProperty(CMOFProperty mp) {
    DynamicClass dc = (m_type instanceof DynamicClass) ? ((DynamicClass) m_type) : m_type
        .getManager().getDynamicClass(new CMOFClass[] { m_type });

    // The property must be either an attribute or an association end of the dynamic class.
    if (!dc.getAllAttributes().contains(mp) && !dc.getEnds().contains(mp)) {
      throw new IllegalArgumentException("Property " + mp + " not defined against type "
          + m_type);
    }

  }
  
  //
  // Registers the feature and instance listeners on the facility.
  // Called during ElementEditor construction.
  //
  protected void initializeTransactionListener() {
    addFeatureListener(getFacility());
    addInstanceListener(getFacility());
  }

  //
  // Removes the feature and instance listeners from the facility.
  //
  protected void removeTransactionListener() {
    removeFeatureListener(getFacility());
    removeInstanceListener(getFacility());
  }

  protected void removeFeatureListener(Facility f) {
    if (m_featureListener != null) {
      f.removeFeatureListener(m_featureListener);
    }
  }

  protected void removeInstanceListener(Facility f) {
    if (m_instanceListener != null) {
      f.removeInstanceListener(m_instanceListener);
    }
  }

  protected void addFeatureListener(Facility f) {
    // Created once and reused, so the remove methods can pass the same instance back to the
    // facility.
    if (m_featureListener == null) {
      m_featureListener = new FeatureListener() {
        private void update(FeatureEvent event) {
          // Changes to elements other than the current one are ignored.
          if (((FacilityObject) event.getSource()).equals(m_currentElement)) {
            firePropertyUpdate(event.getFeature(), true);
          }
        }

        public void add(FeatureEvent event) {
          update(event);
        }

        public void changed(FeatureEvent event) {
          update(event);
        }

        public void remove(FeatureEvent event) {
          update(event);
        }

        public void set(FeatureEvent event) {
          update(event);
        }

        public void unknown(FeatureEvent event) {
          update(event);
        }
      };
    }
    f.addFeatureListener(m_featureListener);
  }

  protected void addInstanceListener(Facility f) {
    if (m_instanceListener == null) {
      m_instanceListener = new InstanceListener() {
        public void create(InstanceEvent event) {
          // Creation of an element does not affect the current element.
        }

        public void delete(InstanceEvent event) {
          if (((FacilityObject) event.getSource()).equals(m_currentElement)) {
            // Deleting the current element unsets it without a save event.
            doElementDeleted();
          }
        }
      };
    }
    f.addInstanceListener(m_instanceListener);
  }

  /*
   * A view of an editor object that allows restricted viewing and changing of
   * properties of objects. For use by EditorLogic to do its job(s)
   */
  public class RestrictedEditor {
    public Object getProperty(CMOFProperty mp) {
      return ElementEditor.this.getProperty(mp);
    }

    public void setPropertyEnabled(CMOFProperty mp, boolean isEnabled) {
      ElementEditor.this.setPropertyEnabled(mp, isEnabled);
    }
  }
}
