package oracle.mof.ide.res;

import java.util.ListResourceBundle;

//
// Resources file for the inspector package.
//
public class InspectorResources_ja extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * This class extends ListResourceBundle, not InspectorResources. Keys left out here resolve
   * through the parent bundle that getBundle attaches. The {0} in GROUPFORMAT_TEXT is filled by
   * index.
   */
  static final Object[][] contents = {
    // OPTIONAL [TAB AND/OR TREE NODE] TRANSLATABLE
    { InspectorResources_ja.GROUPFORMAT_TEXT, "{0}\u30e2\u30c7\u30eb" },

    // REQUIRED [DIALOG] TRANSLATABLE
    { InspectorResources_ja.VALIDATIONERROR_TITLE, "\u30a8\u30e9\u30fc" },

    // REQUIRED TRANSLATABLE
    // If a model (cross-model) validation error is found, but
    // no reason for the error is set, this string is presented to
    // the user.
    { InspectorResources_ja.VALIDATIONERROR_NOMESSAGE_TEXT, "\u672a\u6307\u5b9a\u306e\u30a8\u30e9\u30fc" },    
  };
  
  
  // Constants for referencing the entries in the above array.
  public static final String GROUPFORMAT_TEXT               = "groupFormat.text";
  /**
   * These key values must equal those in InspectorResources, or the Japanese text is never found.
   */
  public static final String VALIDATIONERROR_TITLE          = "validationError.title";
  public static final String VALIDATIONERROR_NOMESSAGE_TEXT = "validationError.nomessage.text";  

}
