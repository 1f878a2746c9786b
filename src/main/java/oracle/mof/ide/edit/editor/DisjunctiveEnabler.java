package oracle.mof.ide.edit.editor;

import oracle.mof.cmof.CMOFProperty;

/**
 * Enables/disables a set of properties depending on the existence in another
 * property of one of several values.
 *  
 */
public class DisjunctiveEnabler implements EditorLogic {
  /**
   * Sentinel value which equals only null.
   */
  private static final Object EQUALS_NULL = new Object() {
    // Must be the receiver of equals, as in evalCondition. null.equals() is impossible, and other
    // values do not treat this sentinel as equal to null.
    public boolean equals(Object value) {
      return value == null;
    }
  };

  private CMOFProperty[] m_conditionProperties;
  private Object[] m_requiredValues;
  private CMOFProperty[] m_enableProperties;
  /**
   * Starts false, matching the state just after elementChanged disables the properties.
   */
  private boolean m_lastConditionResult = false;

  /**
   * Creates a DisjunctiveEnabler which will enable the given properties
   * if the given condition property has given value.
   * 
   * @param conditionProperty The property to listen on.
   * @param requiredValue The value to check against. May be
   *          {@link #getEqualsNull()} (matches a null value).
   * @param enableProperties The properties to enable if conditionProperty has the required value.
   */
  public DisjunctiveEnabler(CMOFProperty conditionProperty, Object requiredValue,
                            CMOFProperty[] enableProperties) {
    this(new CMOFProperty[] { conditionProperty }, new Object[] { requiredValue }, enableProperties);
  }

  /**
   * @param conditionProperties The properties to watch for value changes.
   * @param requiredValues The values to look for. These correspond one by one with the condition 
   *          properties. {@link #getEqualsNull()} may be used as for the singular
   *          constructor.
   * @param enableProperties The properties to enable when the conditions are satisfied.
   */
  public DisjunctiveEnabler(CMOFProperty[] conditionProperties, Object[] requiredValues,
                            CMOFProperty[] enableProperties) {
    if (conditionProperties == null) {
      throw new IllegalArgumentException("Missing condition properties");
    }
    if (requiredValues == null) {
      throw new IllegalArgumentException("Missing required values");
    }
    if (enableProperties == null) {
      throw new IllegalArgumentException("Missing enable properties");
    }
    // Conditions and values are paired by index. With empty arrays the condition is always false.
    if (conditionProperties.length != requiredValues.length) {
      throw new IllegalArgumentException("Condition/values arrays of different lengths");
    }

    m_conditionProperties = conditionProperties;
    m_requiredValues = requiredValues;
    m_enableProperties = enableProperties;
  }

  /**
   * @see oracle.mof.ide.edit.editor.EditorLogic#elementChanged(oracle.mof.ide.edit.editor.ElementEditor.RestrictedEditor)
   */
  public void elementChanged(ElementEditor.RestrictedEditor editor) {
    // setCurrentElement resets every enable count to 0 beforehand, so only a false condition needs
    // a call. This keeps each disable paired with one later enable.
    m_lastConditionResult = evalCondition(editor);
    if (!m_lastConditionResult) {
      setPropertiesEnabled(editor, false);
    }
  }

  /**
   * @see oracle.mof.ide.edit.editor.EditorLogic#propertyChanged(oracle.mof.ide.edit.editor.ElementEditor.RestrictedEditor, CMOFProperty)
   */
  public void propertyChanged(ElementEditor.RestrictedEditor editor, CMOFProperty property) {
    // Acts only when the result flips, so disable and enable calls stay balanced in the editor's
    // counters.
    if (m_lastConditionResult != evalCondition(editor)) {
      m_lastConditionResult = !m_lastConditionResult;
      setPropertiesEnabled(editor, m_lastConditionResult);
    }
  }

  private boolean evalCondition(ElementEditor.RestrictedEditor editor) {
    for (int i = m_conditionProperties.length - 1; i >= 0; --i) {
      Object value = editor.getProperty(m_conditionProperties[i]);
      // Any single match satisfies the condition. Required values must be non-null; use
      // getEqualsNull() to match null.
      if (m_requiredValues[i].equals(value)) {
        return true;
      }
    }

    return false;
  }

  private void setPropertiesEnabled(ElementEditor.RestrictedEditor editor, boolean enable) {
    for (int i = m_enableProperties.length - 1; i >= 0; --i) {
      editor.setPropertyEnabled(m_enableProperties[i], enable);
    }
  }

  public static Object getEqualsNull() {
    return EQUALS_NULL;
  }
}
