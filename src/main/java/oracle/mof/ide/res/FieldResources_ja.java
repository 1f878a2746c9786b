/*
 * Supplies the Japanese property-field strings as a ListResourceBundle, which
 * ResourceBundle.getBundle selects for a Japanese default locale when FieldResources.getBundle
 * runs. It extends ListResourceBundle, not FieldResources, so it has no helpers of its own and is
 * reached through FieldResources' static methods. Every key is a local copy of the base constant
 * string; a key spelled differently here is never asked for, and the base key then resolves to the
 * English value in the parent bundle.
 */
package oracle.mof.ide.res;

import java.util.ListResourceBundle;

//
// Japanese resources file for the MOF property fields.
//
public class FieldResources_ja extends ListResourceBundle 
{
  /**
   * Hands the static table to ListResourceBundle, which reads it once, on the first lookup, to
   * build its own key map.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * Each row is a key and its Japanese value; a null in either slot makes loading throw
   * NullPointerException, and a repeated key keeps its last value. The keys name constants
   * declared further down, which works because they are compile-time constants inlined here before
   * this array is built.
   */
  static final Object[][] contents = {
    // OPTIONAL [BUTTON_EDIT] TRANSLATABLE
    { FieldResources_ja.EDITBUTTON, "\u7de8\u96c6..." },

    // OPTIONAL [BUTTON_NEW] TRANSLATABLE
    { FieldResources_ja.NEWBUTTON, "\u65b0\u898f..." },

    // OPTIONAL [BUTTON_DELETE] TRANSLATABLE
    { FieldResources_ja.DELETEBUTTON, "\u524a\u9664..." },

    // OPTIONAL [BUTTON_BROWSE] TRANSLATABLE
    { FieldResources_ja.BROWSEBUTTON, "\u53c2\u7167..." },

    // REQUIRED [MNEMONIC] TRANSLATABLE
    { FieldResources_ja.BROWSEBUTTON_MNEMONIC, "B" },

    // REQUIRED [DIALOG] TRANSLATABLE
    { FieldResources_ja.EDIT_TITLE, "{0}\u306e\u7de8\u96c6" },

    // OPTIONAL [BUTTON_DOWN] TRANSLATABLE
    { FieldResources_ja.LISTSEQUENCE_UP_TEXT, "\u4e0a\u3078" },

    // OPTIONAL [BUTTON_DOWN] TRANSLATABLE
    { FieldResources_ja.LISTSEQUENCE_DOWN_TEXT, "\u4e0b\u3078" },

    // OPTIONAL [BUTTON_TOP] TRANSLATABLE
    { FieldResources_ja.LISTSEQUENCE_TOP_TEXT, "\u4e00\u756a\u4e0a" },

    // OPTIONAL [BUTTON_BOTTOM] TRANSLATABLE
    { FieldResources_ja.LISTSEQUENCE_BOTTOM_TEXT, "\u4e00\u756a\u4e0b" },

    // OPTIONAL [BUTTON_ADD] TRANSLATABLE
    { FieldResources_ja.LIST_ADD_TEXT, "\u8ffd\u52a0..." },

    // OPTIONAL [BUTTON_ADD] TRANSLATABLE
    { FieldResources_ja.LIST_DELETE_TEXT, "\u524a\u9664" },

    // REQUIRED [COLUMN_HEADER] TRANSLATABLE
    { FieldResources_ja.LIST_COLUMN_TEXT, "\u5024" },

    // REQUIRED [COLUMN_HEADER] TRANSLATABLE
    { FieldResources_ja.LIST_COLUMN_MLT_TEXT, "\u30b5\u30de\u30ea\u30fc" },

    // OPTIONAL [CHECKBOX] OPTIONAL_MNEMONIC TRANSLATABLE
    { FieldResources_ja.MLT_LABEL_TEXT, "\u30c6\u30ad\u30b9\u30c8" },

    // REQUIRED [MNEMONIC] TRANSLATABLE
    { FieldResources_ja.MLT_LABEL_MNEMONIC, "T" },

    { FieldResources_ja.NEW_TOOLTIP, "\u8981\u7d20\u306e\u4f5c\u6210" },

    { FieldResources_ja.SELECT_TOOLTIP, "\u8981\u7d20\u306e\u9078\u629e" },

    { FieldResources_ja.REMOVE_TOOLTIP, "\u30af\u30ea\u30a2" },

    // OPTIONAL TRANSLATABLE
    { FieldResources_ja.SELECT_TEXT, "\u9078\u629e..." },

    // REQUIRED [MNEMONIC] TRANSLATABLE
    { FieldResources_ja.SELECT_MNEMONIC, "S" },

    // OPTIONAL TRANSLATABLE
    { FieldResources_ja.REMOVE_TEXT, "\u30af\u30ea\u30a2" },

    // REQUIRED [MNEMONIC] TRANSLATABLE
    { FieldResources_ja.REMOVE_MNEMONIC, "C" },

    // REQUIRED [LABEL] TRANSLATABLE
    { FieldResources_ja.ERROR_TEXT, "\u30a8\u30e9\u30fc" },
    
    { FieldResources_ja.PLURALENUMERATIONFIELD_HINT_TEXT, "\u5217\u6319\u3055\u308c\u305f\u5024" +
                                        "\u306e\u3046\u3061\u3001" + 
                                        "\u3053\u306e\u30d7\u30ed\u30d1" +
                                        "\u30c6\u30a3\u306b\u5bfe\u3057" +
                                        "\u3066\u8a2d\u5b9a\u3059\u308b" +
                                        "\u5024\u3092\u9078\u629e\u3057\u307e" +
                                        "\u3059\u3002" },
    
    { FieldResources_ja.PLURALCONSTRAINEDREFERENCEFIELD_HINT_TEXT, "\u3053\u306e\u30d7\u30ed\u30d1" +
                                    "\u30c6\u30a3\u306b\u5bfe\u3057\u3066\u8a2d" +
                                    "\u5b9a\u3059\u308b\u5024\u3092\u9078\u629e\u3057" +
                                    "\u307e\u3059\u3002" },
    
    { FieldResources_ja.SINGLECONSTRAINEDREFERENCEFIELD_HINT_TEXT, "\u3053\u306e\u30d7\u30ed\u30d1" +
                                        "\u30c6\u30a3\u306b\u5bfe\u3057\u3066\u8a2d" +
                                        "\u5b9a\u3059\u308b\u5024\u3092\u9078\u629e\u3057" +
                                        "\u307e\u3059\u3002" },

    // REQUIRED [DIALOG] TRANSLATABLE
    { FieldResources_ja.NOTHINGTOSELECT_TITLE, "\u9078\u629e\u3067\u304d\u307e\u305b\u3093" },

    { FieldResources_ja.NOTHINGTOSELECT_TEXT, "{0}\u30d7\u30ed\u30d1\u30c6\u30a3\u306e\u9078\u629e" + 
                            "\u306b\u4f7f\u7528\u3067\u304d\u308b\u8981\u7d20" +
                            "\u306f\u3042\u308a\u307e\u305b\u3093\u3002" },
  };
  
  //
  // Constants for referencing the entries in the above array.
  //
  public static final String EDITBUTTON                                 = "editbutton";
  public static final String NEWBUTTON                                  = "newbutton";
  public static final String DELETEBUTTON                               = "deletebutton"; 
  public static final String BROWSEBUTTON                               = "browsebutton";  
  /**
   * Mnemonic values stay the same Latin letters as in the base table, B, T, S and C, beside the
   * Japanese labels.
   */
  public static final String BROWSEBUTTON_MNEMONIC                      = "browsebutton.mnemonic";  
  /**
   * Here {0} opens the text ahead of the Japanese words; MessageFormat places an argument wherever
   * its index appears, so format(EDIT_TITLE, "Name") puts "Name" first.
   */
  public static final String EDIT_TITLE                                 = "Edit.title";  
  public static final String LISTSEQUENCE_UP_TEXT                       = "ListSequence.up.text";  
  public static final String LISTSEQUENCE_DOWN_TEXT                     = "ListSequence.down.text";  
  public static final String LISTSEQUENCE_TOP_TEXT                      = "ListSequence.top.text";  
  public static final String LISTSEQUENCE_BOTTOM_TEXT                   = "ListSequence.bottom.text";  
  /**
   * Like the base table, this add label ends in an ellipsis while the list delete label does not.
   */
  public static final String LIST_ADD_TEXT                              = "List.add.text";  
  public static final String LIST_DELETE_TEXT                           = "List.delete.text";  
  public static final String LIST_COLUMN_TEXT                           = "List.column.text";  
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
  /**
   * A bare label with no placeholder, so get and format return the same text.
   */
  public static final String ERROR_TEXT                                 = "Error.text";  
  public static final String PLURALENUMERATIONFIELD_HINT_TEXT           = "PluralEnumerationField.hint.text";
  /**
   * The plural and single constrained-reference hints hold identical Japanese strings, while their
   * English values differ in number; each is still looked up under its own key.
   */
  public static final String PLURALCONSTRAINEDREFERENCEFIELD_HINT_TEXT  = "PluralConstrainedReferenceField.hint.text";
  public static final String SINGLECONSTRAINEDREFERENCEFIELD_HINT_TEXT  = "SingleConstrainedReferenceField.hint.text";
  public static final String NOTHINGTOSELECT_TITLE                      = "NothingToSelect.title";  
  /**
   * {0} receives the property name and comes first in the Japanese text.
   */
  public static final String NOTHINGTOSELECT_TEXT                       = "NothingToSelect.text";    
}
