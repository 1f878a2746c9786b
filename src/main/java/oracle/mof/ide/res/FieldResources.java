/*
 * Holds the English labels, mnemonics, tooltips and hints for MOF property fields, and is the base
 * of a bundle family whose _en and _ja variants ResourceBundle.getBundle chooses by locale. The
 * static get, res and format helpers all resolve keys through one bundle that getBundle loads on
 * first use and then keeps, so every later lookup uses the locale that was the default at that
 * first call. The key constants at the bottom are the names callers pass to these helpers.
 */
package oracle.mof.ide.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

//
// Resources file for the MOF property fields.
//
public class FieldResources extends ListResourceBundle
{  
  /**
   * Shared by all callers and never reset, so a change to the default locale after the first
   * lookup is not picked up.
   */
  private static ResourceBundle instance;

  public static final ResourceBundle getBundle()
  {
    // Loading is deferred until the first string is requested.
    if (instance == null)
    {
      // With a Japanese default locale this yields FieldResources_ja, with English
      // FieldResources_en, and otherwise this class; a key missing from the chosen bundle is then
      // looked up in its parent chain, which ends at this class's table.
      instance = ResourceBundle.getBundle("oracle.mof.ide.res.FieldResources");
    }
    return instance;
  }
  
  /**
   * getString throws MissingResourceException when neither the chosen bundle nor its parents hold
   * the key, and ClassCastException if the stored value is not a String.
   */
  public static String get(String key)
  {
     return getBundle().getString(key);
  }
  
  /**
   * Same lookup as get under a second name; both return the value with any placeholders left as
   * typed.
   */
  public static String res(String key)
  {
    return get(key);
  }

  /**
   * Fills {n} placeholders by index from arguments: format(EDIT_TITLE, "Name") gives "Edit Name"
   * from the English table. A single quote in the value starts literal text and must be doubled to
   * print, an extra argument is ignored, and a placeholder with no argument stays as {n}.
   */
  public static String format(String key, Object ... arguments)
  {
    return MessageFormat.format(get(key), arguments);
  }

  @Override
  public Object[][] getContents()
  {
    // Returns the shared array itself; ListResourceBundle copies it into its own map on the first
    // lookup, so each bundle instance reads it only once.
    return contents;
  }
  /**
   * Rows are key and English value pairs; a null in either slot makes loading throw
   * NullPointerException, and a repeated key keeps its last value. The keys name constants
   * declared below, which works because they are compile-time constants inlined into this
   * initializer.
   */
  static final Object[][] contents = {
    // OPTIONAL [BUTTON_EDIT] TRANSLATABLE
    { FieldResources.EDITBUTTON, "Edit..." },

    // OPTIONAL [BUTTON_NEW] TRANSLATABLE
    { FieldResources.NEWBUTTON, "New..." },

    // OPTIONAL [BUTTON_DELETE] TRANSLATABLE
    { FieldResources.DELETEBUTTON, "Delete..." },

    // OPTIONAL [BUTTON_BROWSE] TRANSLATABLE
    { FieldResources.BROWSEBUTTON, "Browse..." },

    // REQUIRED [MNEMONIC] TRANSLATABLE
    { FieldResources.BROWSEBUTTON_MNEMONIC, "B" },

    // REQUIRED [DIALOG] TRANSLATABLE
    { FieldResources.EDIT_TITLE, "Edit {0}" },

    // OPTIONAL [BUTTON_DOWN] TRANSLATABLE
    { FieldResources.LISTSEQUENCE_UP_TEXT, "Up" },

    // OPTIONAL [BUTTON_DOWN] TRANSLATABLE
    { FieldResources.LISTSEQUENCE_DOWN_TEXT, "Down" },

    // OPTIONAL [BUTTON_TOP] TRANSLATABLE
    { FieldResources.LISTSEQUENCE_TOP_TEXT, "Top" },

    // OPTIONAL [BUTTON_BOTTOM] TRANSLATABLE
    { FieldResources.LISTSEQUENCE_BOTTOM_TEXT, "Bottom" },

    // OPTIONAL [BUTTON_ADD] TRANSLATABLE
    { FieldResources.LIST_ADD_TEXT, "Add..." },

    // OPTIONAL [BUTTON_ADD] TRANSLATABLE
    { FieldResources.LIST_DELETE_TEXT, "Delete" },

    // REQUIRED [COLUMN_HEADER] TRANSLATABLE
    { FieldResources.LIST_COLUMN_TEXT, "Value" },

    // REQUIRED [COLUMN_HEADER] TRANSLATABLE
    { FieldResources.LIST_COLUMN_MLT_TEXT, "Summary" },

    // OPTIONAL [CHECKBOX] OPTIONAL_MNEMONIC TRANSLATABLE
    { FieldResources.MLT_LABEL_TEXT, "Text" },

    // REQUIRED [MNEMONIC] TRANSLATABLE
    { FieldResources.MLT_LABEL_MNEMONIC, "T" },

    { FieldResources.NEW_TOOLTIP, "Create element" },

    { FieldResources.SELECT_TOOLTIP, "Select element" },

    { FieldResources.REMOVE_TOOLTIP, "Clear" },

    // OPTIONAL TRANSLATABLE
    { FieldResources.SELECT_TEXT, "Select..." },

    // REQUIRED [MNEMONIC] TRANSLATABLE
    { FieldResources.SELECT_MNEMONIC, "S" },

    // OPTIONAL TRANSLATABLE
    { FieldResources.REMOVE_TEXT, "Clear" },

    // REQUIRED [MNEMONIC] TRANSLATABLE
    { FieldResources.REMOVE_MNEMONIC, "C" },

    // REQUIRED [LABEL] TRANSLATABLE
    { FieldResources.ERROR_TEXT, "Error" },
    
    { FieldResources.PLURALENUMERATIONFIELD_HINT_TEXT, "Choose which of the values from the " +
                                        "enumeration should be set against " +
                                        "this property." },
    
    { FieldResources.PLURALCONSTRAINEDREFERENCEFIELD_HINT_TEXT, "Choose the values that " + 
                                        "should be set against this " +
                                        "property." },
    
    { FieldResources.SINGLECONSTRAINEDREFERENCEFIELD_HINT_TEXT, "Choose the value that " +
                                        "should be set against this " +
                                        "property." },

    // REQUIRED [DIALOG] TRANSLATABLE
    { FieldResources.NOTHINGTOSELECT_TITLE, "Unable to Select" },

    { FieldResources.NOTHINGTOSELECT_TEXT, "No elements are available to select for the " +
                            "{0} property." },
  };

  
  //
  // Constants for referencing the entries in the above array.
  //
  public static final String EDITBUTTON                                 = "editbutton";
  /**
   * Each key string must equal the one in FieldResources_ja, which keeps its own copy of every
   * constant, or the Japanese lookup falls back to this English text.
   */
  public static final String NEWBUTTON                                  = "newbutton";
  public static final String DELETEBUTTON                               = "deletebutton"; 
  public static final String BROWSEBUTTON                               = "browsebutton";  
  /**
   * Mnemonic entries hold a single letter apart from their label text, and the Japanese table
   * keeps the same letters.
   */
  public static final String BROWSEBUTTON_MNEMONIC                      = "browsebutton.mnemonic";  
  /**
   * Its value holds {0}, so it needs format; get returns the braces unchanged.
   */
  public static final String EDIT_TITLE                                 = "Edit.title";  
  public static final String LISTSEQUENCE_UP_TEXT                       = "ListSequence.up.text";  
  public static final String LISTSEQUENCE_DOWN_TEXT                     = "ListSequence.down.text";  
  public static final String LISTSEQUENCE_TOP_TEXT                      = "ListSequence.top.text";  
  public static final String LISTSEQUENCE_BOTTOM_TEXT                   = "ListSequence.bottom.text";  
  public static final String LIST_ADD_TEXT                              = "List.add.text";  
  public static final String LIST_DELETE_TEXT                           = "List.delete.text";  
  public static final String LIST_COLUMN_TEXT                           = "List.column.text";  
  /**
   * Header text for a second list column, stored under its own key beside the plain value column.
   */
  public static final String LIST_COLUMN_MLT_TEXT                       = "List.column.mlt.text";  
  public static final String MLT_LABEL_TEXT                             = "mlt.label.text";
  public static final String MLT_LABEL_MNEMONIC                         = "mlt.label.mnemonic";  
  public static final String NEW_TOOLTIP                                = "new.tooltip";
  public static final String SELECT_TOOLTIP                             = "select.tooltip";  
  public static final String REMOVE_TOOLTIP                             = "remove.tooltip";  
  public static final String SELECT_TEXT                                = "select.text";  
  public static final String SELECT_MNEMONIC                            = "select.mnemonic";  
  public static final String REMOVE_TEXT                                = "remove.text";
  public static final String REMOVE_MNEMONIC                            = "remove.mnemonic";  
  public static final String ERROR_TEXT                                 = "Error.text";  
  /**
   * The three hint keys share the .hint.text suffix and differ only in their field prefix.
   */
  public static final String PLURALENUMERATIONFIELD_HINT_TEXT           = "PluralEnumerationField.hint.text";
  public static final String PLURALCONSTRAINEDREFERENCEFIELD_HINT_TEXT  = "PluralConstrainedReferenceField.hint.text";
  public static final String SINGLECONSTRAINEDREFERENCEFIELD_HINT_TEXT  = "SingleConstrainedReferenceField.hint.text";
  /**
   * Title shown with NothingToSelect.text, whose value names the property as {0}.
   */
  public static final String NOTHINGTOSELECT_TITLE                      = "NothingToSelect.title";  
  /**
   * {0} receives the property name when formatted.
   */
  public static final String NOTHINGTOSELECT_TEXT                       = "NothingToSelect.text";    
}
