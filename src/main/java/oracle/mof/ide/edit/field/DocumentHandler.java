/*
 * Keeps a text component and one property of an element editor in step, in both directions. Text
 * edits write the property in one of two ways: on every document insert or remove, or, for form
 * components, only when Enter is pressed in a JTextField or focus is lost for good. Value updates
 * and element changes write the property back into the text. The shared m_isVisited flag stops
 * each direction from echoing into the other. Subclasses change the mapping by overriding the two
 * convert methods.
 */
package oracle.mof.ide.edit.field;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.ide.edit.editor.ElementEvent;
import oracle.mof.ide.edit.editor.PropertyUpdateEvent;

public class DocumentHandler
  extends EnablementHandler
  implements DocumentListener, ActionListener, FocusListener
{
  public DocumentHandler(ElementEditor editor,
                         CMOFProperty property,
                         JTextComponent textComponent)
  {
    this(editor, property, textComponent, false);
  }

  /**
   * When isFormTextComponent is true, no document listener is attached, so typing alone never
   * changes the property.
   */
  public DocumentHandler(ElementEditor editor,
                         CMOFProperty property,
                         JTextComponent textComponent,
                         boolean isFormTextComponent)
  {
    super(editor, property, textComponent);
    m_editor = editor;
    if ( isFormTextComponent )
    {
      textComponent.addFocusListener(this);
      if ( textComponent instanceof JTextField )
        ((JTextField)textComponent).addActionListener(this);
    }
    else{
      textComponent.getDocument().addDocumentListener(this);
    }

  }

  public void changedUpdate(DocumentEvent event)
  {
    // This is called when the Attribute of a view (not of the model) changed.
    // Do nothing here.
  }

  public void insertUpdate(DocumentEvent event)
  {
    setPropertyValue();
  }

  public void removeUpdate(DocumentEvent event)
  {
    setPropertyValue();
  }

  /**
   * Value changes refresh the text, and every other kind of update goes to the superclass.
   */
  public void propertyUpdated(PropertyUpdateEvent event)
  {
    if (event.isValueChange())
    {
      setDocumentValue();
    }
    else
    {
      super.propertyUpdated(event);
    }
  }

  public void elementChanged(ElementEvent e)
  {
    setDocumentValue();
    super.elementChanged(e);
  }

  private void setPropertyValue()
  {
    // The flag blocks re-entry. Calling setText in setDocumentValue fires remove and insert
    // events, which would otherwise write a partial text straight back to the property while it is
    // being shown.
    if(!m_isVisited){
     m_isVisited = true;
    m_editor.setProperty(m_property,
      convertTextToValue(((JTextComponent)m_component).getText()));
      m_isVisited = false;
    }
  }

  private void setDocumentValue()
  {
    // The same flag skips the refresh while setPropertyValue is writing, so the text the user is
    // typing is not replaced mid-edit.
    if(!m_isVisited)
    {
      m_isVisited = true;
    ((JTextComponent)m_component).setText(
      convertValueToText(m_editor.getProperty(m_property)));
      m_isVisited = false;
    }
  }

  protected String convertValueToText(Object value)
  {
    // The default mapping casts the value, so a property value that is not a String causes a
    // ClassCastException here unless a subclass overrides this.
    return (String)value;
  }

  protected Object convertTextToValue(String value)
  {
    return value;
  }

  public void actionPerformed(ActionEvent e)
  {
    setPropertyValue();
  }

  public void focusGained(FocusEvent e)
  {
  }

  public void focusLost(FocusEvent e)
  {
    // Temporary losses, such as focus moving to a popup menu or another window, are ignored, so
    // the value is committed only when focus moves on within the window.
    if ( e.isTemporary() )
      return;
    setPropertyValue();
  }

  /**
   * True only while one sync direction is writing; both directions share it.
   */
  private boolean m_isVisited  = false;
  private final ElementEditor  m_editor;
}
