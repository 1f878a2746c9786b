package oracle.mof.ide.edit.field;

import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

import oracle.bali.inspector.editor.ToStringConverter;
import oracle.javatools.util.BundleLoader;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.cmof.Internationaliser;
import oracle.mof.ide.edit.control.AbstractControl;
import oracle.mof.ide.edit.control.ContextHandler;
import oracle.mof.ide.edit.control.ControlAction;
import oracle.mof.ide.edit.control.ControlFocuserAction;
import oracle.mof.ide.edit.control.ControlLayoutBuilder;
import oracle.mof.ide.edit.control.Controller;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.model.FacilityObject;
import oracle.mof.naming.QualifiedNameBuilder;

/**
 * Base class for a control that edits one property of an ElementEditor. The editor and property
 * are set at construction and are never null afterwards.
 */
public abstract class PropertyControl
  extends AbstractControl
{
  /**
   * Create a control for the given property of the given editor.
   *
   * @param editor the editor that the field is representing.
   * @param property the property that the constructed field is an editor of.
   */
  public PropertyControl(
    ElementEditor editor,
    CMOFProperty property)
  {
    super();
    if (editor == null)  throw new IllegalArgumentException("Must have editor");
    if (property == null)  throw new IllegalArgumentException("Must have property");

    // the editor's type need not be a DynamicClass; obtain one so that
    // association ends can be checked as well.
    CMOFClass type = editor.getType();
    // A type that is not already a DynamicClass is wrapped in one built from that single class, so
    // that association ends (getEnds) can be tested as well as attributes.
    DynamicClass dc = (type instanceof DynamicClass) ? (DynamicClass)type :
      editor.getFacility().getManager().getDynamicClass(
        new CMOFClass[]{type});

    // we can deal only if property is part of view
    if (!editor.getType().getAllAttributes().contains(property) &&
        !dc.getEnds().contains(property))
    {

      // Rejects a property that is neither an attribute of the editor's type nor an association
      // end of its dynamic class.
      throw new IllegalArgumentException(
        "Property must be on editor");
    }

    m_editor = editor;
    m_property = property;
  }


  /**
   * This method allows subclasses to indicate whether or not they should
   * take up the remaining column space in a table layout or not.
   */
  protected boolean isColumnResizable()
  {
    return true;
  }


  /**
   * This method allows subclasses to indicate whether or not they should
   * take up the remaining row space in a table layout or not.
   */
  protected boolean isRowResizable()
  {
    return false;
  }


  /**
   *  Convenience method for nls retrieval
   */
  protected String getResourceString(String key)
  {
    return RESOURCES.getString(key);
  }


  /////////////////////////////////////////////////////
  //          AbstractControl overrides            //
  /////////////////////////////////////////////////////


  /**
   * Returns the localised name of the property as the label text.
   */
  public String getLabelText()
  {
    // The label comes from the Internationaliser extension, so it shows the localised name rather
    // than getName().
    Internationaliser i = m_editor.getFacility().getManager().getExtension(Internationaliser.class);

    return i.getNlsName(m_property);
  }



  /**
   * Returns the localised name of the property as the header text.
   */
  public String getHeaderText()
  {
    // Uses the same localised name as getLabelText.
    Internationaliser i = m_editor.getFacility().getManager().getExtension(Internationaliser.class);

    return i.getNlsName(m_property);
  }


  /**
   * We will use the name of the property as the control name.
   */
  @Override
  protected String getControlName()
  {
    return m_property.getName();
  }


  /**
   * {@inheritDoc}
   */
  public void addToLayoutBuilder(
    ControlLayoutBuilder clb,
    int columnSpan)
  {
    // The label is added first, then the component spanning columnSpan with this control's resize
    // preferences.
    doLabelAdd(clb);
    doComponentAdd(clb, columnSpan, isRowResizable(), isColumnResizable());
  }


  /**
   * {@inheritDoc}
   * <p>
   */
  public void setUp(
    Controller controller)
  {
    // Registers a saver for the whole editor and a handler so that navigating to this property can
    // focus this control.
    controller.addSaver(new EditorSaver(m_editor));
    controller.addContextHandler(new ContextHandler()
    {
      public ControlAction canHandle(Object context)
      {
        // Only a PropertyElementPair for this exact property, with an element the editor can edit,
        // gets an action. Anything else gets ControlAction.NULL.
        if (!(context instanceof PropertyElementPair))
        {
          return ControlAction.NULL;
        }
        PropertyElementPair pair = (PropertyElementPair)context;
        if (!m_property.equals(pair.getProperty()))
        {
          return ControlAction.NULL;
        }

        final FacilityObject fo = pair.getElement();
        if (!m_editor.canEdit(fo))
        {
          return ControlAction.NULL;
        }
        return new ControlFocuserAction(PropertyControl.this)
        {

          @Override
          public void doIt()
          {
            // The element is made current before focusing, so the control shows that element's
            // value when it gains focus.
            m_editor.setCurrentElement(fo);
            super.doIt();
          }
        };
      }
    });
  }




  ///////////////////////////////////////////////////////////////////////////////
  //                        Field utility methods                             //
  ///////////////////////////////////////////////////////////////////////////////

  /**
   * Creates the converter used to render values as text.
   */
  protected ToStringConverter createToStringConverter()
  {
    return new DefaultToStringConverter();
  }

  ///////////////////////////////////////////////////////////////////////////////
  //                               Attributes                                 //
  ///////////////////////////////////////////////////////////////////////////////

  private static final ResourceBundle RESOURCES =
    BundleLoader.getBundle("oracle.mof.ide.res.FieldResources");


  /** The editor that this field is representing. It should never be null. */
  protected final ElementEditor m_editor;


  /**
   * The property of the ElementEditor is represents. It should never be null.
   */
  protected final CMOFProperty m_property;

  protected static class DefaultToStringConverter implements ToStringConverter
  {

    @SuppressWarnings("unchecked")
    public String convertToString(Object value)
    {
      // null gives "", a FacilityObject gives its qualified name, and a collection gives its
      // members converted recursively and joined with ", ".
      if(value == null) {
        return "";
      } else if(value instanceof String) {
        return (String) value;
      } else if(value instanceof FacilityObject) {
        return _fqnb.getName((FacilityObject) value);
      } else if(value instanceof Collection) {
        StringBuilder b = new StringBuilder();
        for (Iterator i = ((Collection) value).iterator(); i.hasNext();) {
          b.append(convertToString(i.next()));
          b.append(", ");
        }
        if (b.length() != 0) {
          // Drops the trailing ", " left by the loop. For example, [a, b] builds "a, b, " (6
          // chars) and returns "a, b". An empty collection gives "".
          return b.substring(0, b.length() - 2);
        } else {
          return b.toString();
        }
      }
      else {
        return value.toString();
      }
    }

    private final QualifiedNameBuilder _fqnb = new QualifiedNameBuilder();
  }
}
