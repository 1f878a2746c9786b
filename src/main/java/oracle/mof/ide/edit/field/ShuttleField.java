package oracle.mof.ide.edit.field;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;

import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bm.browse.ElementPicker;
import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.bm.javatools.util.HashTransferable;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PartialInheritanceGraph;
import oracle.mof.cmof.PropertyConstant;
import oracle.mof.ide.edit.control.AbstractControl;
import oracle.mof.ide.edit.control.ContextHandler;
import oracle.mof.ide.edit.control.ControlAction;
import oracle.mof.ide.edit.control.ControlFocuserAction;
import oracle.mof.ide.edit.control.ControlLayoutBuilder;
import oracle.mof.ide.edit.control.Controller;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.ide.filter.ModelFilterOptions;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;

/**
 * This field assembles the associated list pickers into one field.
 * It allows to select from a given set of classes and from those 
 * classes instances may be shuttled into an associated list. That list
 * is the target list that controls what is selected in the select part.
 */
public class ShuttleField
  extends AbstractControl
{
  /**
   * Creates a shuttle field. The shuttle holds on the left hand side
   * a list box containing all possible targets (all instances of the
   * given target class). If those instances have a parent (e.g. a 
   * ModelElement), this part should be related to the parent as well
   * using the parameter <code>referenceToParent</code>. On the right
   * hand side of the shuttle, a list of currently selected references is
   * shown. The possible multiple references to the class that is used
   * for selection are described in <code>referenceToChildren</code>.
   * a multiple reference to the class used for selection.
   * @param parent The related element editor.
   * @param usageType The class that should be used for the lower pane.
   * @param referenceToParent The reference from the related element to the type
   * @param referenceToChildren The multiple reference to set the selection.
   */  
  public ShuttleField(ElementEditor parent,
                      ClassConstant usageType,  
                      PropertyConstant referenceToParent,
                      PropertyConstant referenceToChildren, PartialInheritanceGraph selectableTypes)
  {
    // The constants are resolved through the parent's facility before the null checks run. A null
    // parent therefore fails here with NullPointerException rather than IllegalArgumentException.
    this(parent,(CMOFClass)parent.getFacility().getManager().getElement(usageType),
         (CMOFProperty)parent.getFacility().getManager().getElement(referenceToParent),
         (CMOFProperty)parent.getFacility().getManager().getElement(referenceToChildren), selectableTypes);
  }         

  /**
   * Creates a shuttle field. The shuttle holds on the left hand side
   * a list box containing all possible targets (all instances of the
   * given target class). If those instances have a parent (e.g. a 
   * ModelElement), this part should be related to the parent as well
   * using the parameter <code>referenceToParent</code>. On the right
   * hand side of the shuttle, a list of currently selected references is
   * shown. The possible multiple references to the class that is used
   * for selection are described in <code>referenceToChildren</code>.
   * a multiple reference to the class used for selection.
   * @param parent The related element editor.
   * @param usageType The class that should be used for the lower pane.
   * @param referenceToParent The reference from the related element to the type
   * @param referenceToChildren The multiple reference to set the selection.
   */  
  public ShuttleField(ElementEditor parent,
                      CMOFClass usageType,  
                      CMOFProperty referenceToParent,
                      CMOFProperty referenceToChildren, PartialInheritanceGraph selectableTypes)                       
  {
    // usageType and referenceToParent are required. referenceToChildren may be null, which only
    // changes the default selectable type below.
    if(parent == null)
      throw new IllegalArgumentException("Missing parent editor");
    if(usageType == null)
      throw new IllegalArgumentException("Missing usage type");
    if(referenceToParent == null)
      throw new IllegalArgumentException("Missing parent reference");
      
    m_parent = parent; 
    m_usageType = usageType;
    m_referenceToParent = referenceToParent;
    m_referenceToChildren = referenceToChildren;
    // Without explicit selectable types, the default graph holds a single class: the type of
    // referenceToChildren, or usageType when that reference is null.
    if(selectableTypes == null)
      m_selectableTypes = new PartialInheritanceGraph(new CMOFClass[] { referenceToChildren != null ? (CMOFClass)referenceToChildren.getType() : usageType }, null,null, null);
    else
      m_selectableTypes = selectableTypes;
  }         

  public ShuttleField(ElementEditor parent,
                      CMOFClass usageType,
                      CMOFProperty referenceToParent,
                      CMOFProperty referenceToChildren)
  {
    this(parent,usageType,referenceToParent,referenceToChildren,null);
  }

  /**
   * Unlike the dialog actions, the tree models here read the parent's facility directly, not a
   * transaction.
   */
  protected Component createUIComponent() 
  {
    // create a transferable with facility and model filter options
    HashTransferable context = new HashTransferable();
    context.addData(Facility.FACILITY_FLAVOR,m_parent.getFacility());
    context.addData(ModelFilterOptions.MODEL_FILTER_OPTIONS_FLAVOR, getFilterOptions());

    // construct the element picker as the source for the references
    Shuttle shuttle = new Shuttle();
    shuttle.setMode(0);
    shuttle.setButtonsShown(5);
    shuttle.setFromPicker(new ElementPicker(SelectableTypeRecognizerRegistry.getInstance().
        createTreeModels(context, m_selectableTypes.members().toArray(),
            new DataFlavor[] { FacilityObject.FACILITY_OBJECT_FLAVOR }), true, true,
            new DataFlavor[] { FacilityObject.FACILITY_OBJECT_FLAVOR }));


    // m_usagePicker is only set here, so the context handler from setUp needs the UI component to
    // exist before it is asked to handle anything.
    m_usagePicker = new UsagePicker(m_parent.createAssociatedList(m_referenceToParent),
                                    m_usageType,
                                    m_referenceToChildren);
    shuttle.setToPicker(m_usagePicker);
    
    return shuttle;
  }
  
  /**
   * Registers a handler that focuses this field for a PropertyElementPair whose element the usage
   * picker can select. Every other context gets ControlAction.NULL.
   */
  public void setUp(Controller controller) 
  {
    controller.addContextHandler(new ContextHandler()
    {
      public ControlAction canHandle(Object context)
      {
        if(!(context instanceof PropertyElementPair))
          return ControlAction.NULL;
          
        PropertyElementPair pair = (PropertyElementPair)context;
          final FacilityObject element = pair.getElement();
          if(!m_usagePicker.canSelect(element))
            return ControlAction.NULL;
            
          return new ControlFocuserAction(ShuttleField.this)
          {
            // The element is selected in the picker before the field is focused.
            public void doIt()
            {
              m_usagePicker.ensureSelected(element);
              super.doIt();
            }
          };
        }
      });
  }
  
  public void addToLayoutBuilder(ControlLayoutBuilder clb,
                                 int columnSpan) 
  {
    // The shuttle always spans the given column count and is added with both trailing flags set to
    // true.
    clb.add(getUIComponent(), CONTROL_INSETS, columnSpan, true, true);
  }
  
  private ElementEditor m_parent;  
  private CMOFClass m_usageType;
  private CMOFProperty m_referenceToParent;
  private CMOFProperty m_referenceToChildren;
  private PartialInheritanceGraph m_selectableTypes;
  private UsagePicker m_usagePicker = null;
}
