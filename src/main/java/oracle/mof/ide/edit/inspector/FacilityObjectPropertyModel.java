/*
 * Supplies the inspector with a table of one facility object's editable properties, with one row
 * per property. Column data lives in a map from column id to an array sized to the row count.
 * invalidate(true) fills it at construction, building each row's name, group, flags, editor
 * factory, actions and value wrapper. Value edits go through the InspectorElementEditor, while
 * other writes go straight into the arrays. The model filter decides which rows are hidden. While
 * at least one listener is attached, the model follows the filter's default options and re-fires
 * the hidden column.
 */
package oracle.mof.ide.edit.inspector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.PropertyModelListener;
import oracle.bali.inspector.PropertyModelUpdateEvent;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.Internationaliser;
import oracle.mof.ide.edit.control.Control;
import oracle.mof.ide.edit.control.DefaultController;
import oracle.mof.ide.edit.field.FieldFactory;
import oracle.mof.ide.edit.util.PropertyUtil;
import oracle.mof.ide.filter.ModelFilter;
import oracle.mof.ide.filter.ModelFilterDefaultOptionsListener;
import oracle.mof.ide.filter.ModelFilterOptions;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.FacilityObject;
import oracle.mof.naming.QualifiedNameBuilder;

public class FacilityObjectPropertyModel extends PropertyModel
{
  /**
   * These are the column ids this model supports. invalidate(true) creates one storage array per
   * entry, and reads of any other id report DOES_NOT_EXIST.
   */
  private static final Object[] COLUMNS =
  {
     COLUMN_ID,
     COLUMN_VALUE,
     COLUMN_DISPLAY_VALUE,
     COLUMN_GROUP,
     COLUMN_DISPLAY_NAME,
     COLUMN_DESCRIPTION,
     COLUMN_EDITOR_FACTORY_2,
     COLUMN_IS_READABLE,
     COLUMN_IS_WRITABLE,
     COLUMN_IS_DRILLABLE,
     COLUMN_IS_EXPERT,
     COLUMN_IS_HIDDEN,
     COLUMN_ACTIONS
  };
  
  private final FacilityObject                     _fo;
  private final CMOFProperty[]                     _properties;  
  private final InspectorElementEditor             _editor;
  /**
   * Maps each column id to an Object array indexed by row.
   */
  private final Map                                _storage         = new HashMap();
  /**
   * Fixed at the number of editable properties found at construction, and rows follow the order of
   * _properties.
   */
  private int                                      _rowCount;
 
  private final QualifiedNameBuilder               _qualifiedNameBuilder = new QualifiedNameBuilder();
  private final ModelFilter                        _modelFilter;
  private final Internationaliser                  _internationalizer;
  private final FieldFactory                       _fieldFactory;
  private       ModelFilterOptions                 _filterOptions;
  /**
   * A separate copy of the listeners, used only to know when the first one is added and the last
   * one removed.
   */
  private final List                               _listeners = new ArrayList();
  private final FilterOptionsListener              _optionsListener = new FilterOptionsListener(); 
 
  
  public FacilityObjectPropertyModel(FacilityObject fo)
  {
    _fo = fo;
    // The editor works on this object's meta class. The object is set as its current element
    // before any field or adapter is built from it.
    _editor = new InspectorElementEditor((CMOFClass) fo.get(MOFObject.META_CLASS),
                                          fo.getFacility()); 
    _editor.setCurrentElement(fo);
    _modelFilter  = fo.getFacility().getManager().getExtension(ModelFilter.class);
    _filterOptions = _modelFilter.getDefaultOptions();
    // Every editable property gets a row whether filtered or not; the filter only decides
    // visibility.
    _properties = PropertyUtil.getEditableProperties((CMOFClass) fo.get(MOFObject.META_CLASS),
                                                     true); 
    _rowCount   = _properties.length;
    _internationalizer = fo.getFacility().getManager().getExtension(Internationaliser.class);
    _fieldFactory   = fo.getFacility().getManager().getExtension(FieldFactory.class);
    // Must run last, because addProperty needs the editor, internationaliser, field factory and
    // filter options assigned above.
    invalidate(true);
    
  }

  @Override
  public Object[] getColumnMapping()
  {
    return COLUMNS;
  }

  @Override
  public String getTargetDisplayName()
  {
    return buildDescriptor(_fo);
  }

  @Override
  public void invalidateValueData()
  {
    // A non-full invalidate changes nothing, because the value cells already read the property
    // live through their ValueObject.
    invalidate(false);
  }

  @Override
  public int getRowCount()
  {
    return _rowCount;
  }


  @Override
  public Object getData(Object columnID, int rowIndex)
  {
    return internalRead(rowIndex, columnID);
  }
  

  @Override
  public Object getValueAt(int row, int column)
  {
    // Out-of-range column indexes give DOES_NOT_EXIST instead of throwing.
    if (column >= 0 && column < getColumnMapping().length)
    {
      Object columnID = getColumnMapping()[column];
      return internalRead(row, columnID);
    }
    else
    {
      return DOES_NOT_EXIST;
    }
  }

  @Override
  public void setValueAt(Object data, int row, int column)
  {
    Object columnID = getColumnMapping()[column];
    
    // Value edits expect a ValueObject and are committed through the editor as a transaction on
    // the row's property. The stored wrapper is left as is and reads the new value live.
    if (columnID.equals(COLUMN_VALUE))
    {
      ValueObject vo = (ValueObject) data;
      _editor.setProperty((CMOFProperty) internalRead(row, COLUMN_ID), vo.getValue());
    }
    else
    {
      internalWrite(row, columnID, data);
    }
  }

  protected void setValueObject(ValueObject data, int row)
  {
    internalWrite(row, COLUMN_VALUE, data);
  }

  protected ValueObject getValueObject(int row)
  {
    return (ValueObject) internalRead(row, COLUMN_VALUE);
  }


  protected void invalidate(boolean full)
  {
    if (full)
    {
      Object[]                supportedAttributes = getColumnMapping(); 
      for (int i = 0; i < supportedAttributes.length; i++)
      {
        _storage.put(supportedAttributes[i],  
                     new Object[_rowCount]);
      }
      // Rows whose property is missing from the filtered set start hidden. For example, with
      // properties [a, b, c] and filtered set {a, c}, row 1 is hidden.
      Set<CMOFProperty> filteredProperties = new HashSet(Arrays.asList(PropertyUtil.getEditableProperties(_modelFilter,
                                                                                                          _filterOptions,  
                                                                                                          (CMOFClass) _fo.get(MOFObject.META_CLASS),
                                                                                                          true)));
      for (int row = 0; row < _rowCount; row++)
      {
        addProperty(row, _properties[row], !filteredProperties.contains(_properties[row]));
      }
    }
  
    
  }

  /**
   * Recomputes only the hidden flags; names, editors and value wrappers stay as they were built.
   */
  protected void updateFilteredProperties()
  {
    Set<CMOFProperty> filteredProperties = new HashSet(Arrays.asList(PropertyUtil.getEditableProperties(_modelFilter,
                                                                                                        _filterOptions,  
                                                                                                        (CMOFClass) _fo.get(MOFObject.META_CLASS),
                                                                                                        true)));
    for (int row = 0; row < _rowCount; row++)
    {
      internalWrite(row, COLUMN_IS_HIDDEN, !filteredProperties.contains(_properties[row]));
    }
  }


  protected void addProperty(int row, CMOFProperty property, boolean isHidden)
  {
    internalWrite(row, COLUMN_ID, property);
    internalWrite(row, COLUMN_DISPLAY_NAME, 
                  _internationalizer.getNlsName(property));
    internalWrite(row, COLUMN_DESCRIPTION, "");

    // Rows are grouped by their property's metamodel name, so properties of one metamodel share
    // one group object from the registry.
    internalWrite(row, COLUMN_GROUP, 
                  PropertyGroupRegistry.getInstance().findOrCreatePropertyGroup(
                                  _internationalizer.getNlsName(property.getMetaModel())));
    internalWrite(row, COLUMN_IS_READABLE, Boolean.TRUE);
    internalWrite(row, COLUMN_IS_WRITABLE, Boolean.TRUE);
    internalWrite(row, COLUMN_IS_DRILLABLE, Boolean.FALSE);
    internalWrite(row, COLUMN_IS_EXPERT, Boolean.FALSE);
    internalWrite(row, COLUMN_IS_HIDDEN, isHidden);
    // Each row gets its own field, controller and adapter. The field is given the filter options
    // and the controller before the adapter wraps them.
    Control field = _fieldFactory.createField(_editor, property); 
    
    DefaultController controller = new DefaultController();
    
    field.setUp(_filterOptions);
    field.setUp(controller);
    PropertyEditorFactoryAdapter factory = new PropertyEditorFactoryAdapter(controller,
                                                                            _editor,
                                                                            property,
                                                                            field);

    internalWrite(row, COLUMN_EDITOR_FACTORY_2, factory);

    if (factory.hasActionGroups())
    {
      internalWrite(row, COLUMN_ACTIONS, factory.getActionGroups());
    }
    else
    {
      internalWrite(row, COLUMN_ACTIONS, null);
    }

    setValueObject(new ValueObject(_fo, property, 
                                   field.getToStringConverter()), row);
  }

  protected void internalWrite(int row, Object column, Object value)
  {
    Object[] storage = (Object[]) _storage.get(column);
    // Writes to column ids that have no storage array are dropped without error.
    if (storage != null)
    {
      storage[row] = value;
    }
  }

  protected Object internalRead(int row, Object column)
  {
    // Display value and value share one storage array, so both return the same ValueObject, whose
    // toString gives the displayed text.
    if (COLUMN_DISPLAY_VALUE.equals(column))
    {
      column = COLUMN_VALUE;
    }

    Object[] storage = (Object[]) _storage.get(column);
    if (storage != null)
    {
      return storage[row];
    }
    else
    {
      return DOES_NOT_EXIST;
    }
  }
  
  
  protected String buildDescriptor(FacilityObject fo)
  {
    return _qualifiedNameBuilder.getName(fo);
  }
  
  @Override
  public void addPropertyModelListener(PropertyModelListener l)
  {
    super.addPropertyModelListener(l);
    _listeners.add(l);
    // The options listener is attached when the first listener is added and detached once the list
    // empties, so a model with no listeners does not follow filter changes.
    if (_listeners.size() == 1)
    {
      _modelFilter.addDefaultOptionsListener(_optionsListener);
    }
  }
  
  
  @Override
  public void removePropertyModelListener(PropertyModelListener l)
  {
    super.removePropertyModelListener(l);
    _listeners.remove(l);
    if (_listeners.isEmpty())
    {
      _modelFilter.removeDefaultOptionsListener(_optionsListener);
    }

  }
  
  private class FilterOptionsListener implements ModelFilterDefaultOptionsListener
  {

    /**
     * Stores the new options first, because updateFilteredProperties reads them, then tells
     * listeners that only the hidden column changed. Fields keep the options they were given when
     * their row was built.
     */
    public void optionsChanged(ModelFilterOptions oldValue,
                               ModelFilterOptions newValue)
    {
      _filterOptions = newValue;
      updateFilteredProperties();
      firePropertyModelUpdate(new PropertyModelUpdateEvent(new Object[] {COLUMN_IS_HIDDEN}));
    }
    
  }
  
}
