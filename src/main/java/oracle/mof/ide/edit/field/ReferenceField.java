package oracle.mof.ide.edit.field;

import java.net.URI;

import javax.swing.Action;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.PartialInheritanceGraph;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.model.FacilityObject;
import oracle.mof.naming.Builder;
import oracle.mof.naming.DefaultNamingFactory;
import oracle.mof.naming.MOFURICreator;

/**
 * A field for a property which references another element, represented
 * using a CMOFProperty in CMOF.
 */
public class ReferenceField
  extends AbstractReferenceField
{
  public ReferenceField(
    ElementEditor editor,
    CMOFProperty reference)
  {
    super(editor, reference);

    // The URI creator resolves typed names relative to the root resolve class for the reference's
    // type. saveName uses it to turn text into an element.
    m_uriCreator = DefaultNamingFactory.createMOFURICreator(
      (CMOFClass)reference.getManager().getElement(
      getRootResolveClass()),
      (CMOFClass)reference.getType());
  }



  /**
   * Construct a Reference field from an editor, reference property, and a
   * set of classes which it may reference (ignored here).
   */
  public ReferenceField(
    ElementEditor editor,
    CMOFProperty reference,
    PartialInheritanceGraph selectableTypes)
  {
    this(editor, reference);
  }


  /**
   * Subclasses may override this method to provide the name builder they
   * need.
   */
  protected Builder getQualifiedNameBuilder()
  {
    return m_nameBuilder;
  }


  /**
   * Retrieves the Reference value as text.
   * @return the name of the referenced value as a String
   */
  protected String getPropertyValueText(
    FacilityObject referencingElement)
  {
    FacilityObject referencedElement =
      (FacilityObject)referencingElement.get(m_property);
    if (referencedElement != null)
    {
      return getFullyQualifiedNameImpl(referencedElement);
    }
    return "";
  }


  /**
   * Retrieves the referenced element's qualified name as built by
   * {@link #getQualifiedNameBuilder()}, or an empty string for null.
   */
  protected String getFullyQualifiedNameImpl(
    FacilityObject fo)
  {
    return (fo != null) ? getQualifiedNameBuilder().getName(fo) : "";
  }


  /**
   * This method will apply the text currently held by the field to the property
   */
  protected void doSave()
  {
    // Saves only when an element is being edited, in-place editing is allowed and the text has
    // changed. Clearing the dirty flag afterwards stops the same text from being applied twice.
    if (m_editor.hasElement() && canInPlaceEdit() && isDirty())
    {
      saveName(getComponentText().trim());
      setDirty(false);
    }
  }


  /**
   * Save the name represented by the field.
   *
   * @param name the name represented by the field
   */
  protected void saveName(
    String name)
  {
    // Empty text falls back to getDefaultValue(). For a required property (lower bound above zero)
    // with no default, the text is restored and nothing is saved.
    if (name.length() == 0)
    {
      name = getDefaultValue();
      if (m_property.getLower() > 0)
      {
        // If this property is required, we have to reset the text to its
        // previous state.
        if (name == null || name.length() == 0)
        {
          setText();
          return;
        }
      }
    }

    // compare with the current value
    String fqName = getFullyQualifiedNameImpl(
      (FacilityObject)m_editor.getProperty(
      m_property));
    // Nothing is written when the text equals the current qualified name. A null name never
    // matches, so an optional property with no default is cleared below.
    if (fqName.equals(name))
    {
      // Exit early if the name hasn't changed
      return;
    }

    if (name != null && name.length() > 0)
    {
      // The typed name becomes a URI that is looked up in the editor's facility. The result is
      // stored as found.
      URI uri = m_uriCreator.createURI(name);
      FacilityObject fo = m_editor.getFacility().findObject(uri, true);
      m_editor.setProperty(m_property, fo);
    }
    else
    {
      m_editor.setProperty(m_property, null);
    }
  }


  /**
   * Gets the programmatic default value for this field if zero-length value is
   * supplied.
   *
   * @return null to indicate no default value, otherwise the value to be used
   * in place of the zero-length value. Default implementation returns null.
   */
  protected String getDefaultValue()
  {
    return null;
  }


  /**
   * Sets the given FacilityObject as the new value of the reference field.
   * Subclasses may override this method.
   */
  protected void setReference(
    FacilityObject fo)
  {
    m_editor.setProperty(m_property, fo);
  }


  /**
   *
   * Subclasses could override this for potentially more involved functionality
   *
   * @return the select action for this type of field
   */
  @Override
  protected Action createSelectAction()
  {
    return new SelectElementAction(m_editor, m_property, m_selectableTypes, getFilterOptions())
    {
      @Override
      protected void handleSelection(FacilityObject selection)
      {
        // Both branches pass the selection through, so a null selection clears the reference.
        if (selection != null)
        {
          setReference(selection);
        }
        else
        {
          setReference(null);
        }
      }
    };
  }


  protected Action createRemoveAction()
  {
    return new RemoveReferenceAction(m_editor, m_property);
  }

  /**
   * Names are built escaped. Subclasses can supply another builder through
   * getQualifiedNameBuilder.
   */
  private final Builder m_nameBuilder = DefaultNamingFactory.
    createEscapedQualifiedNameBuilder();


  private final MOFURICreator m_uriCreator;
}
