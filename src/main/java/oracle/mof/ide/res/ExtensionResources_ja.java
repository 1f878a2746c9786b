/*
 * Supplies the Japanese strings for the MOF extension as a ListResourceBundle, which
 * ResourceBundle.getBundle picks by its _ja name suffix when the default locale is Japanese. It
 * extends ListResourceBundle directly, not ExtensionResources, so it carries no get or format
 * helpers and is reached through ExtensionResources.getBundle. Its keys are local copies of the
 * base constants. Each key string must stay identical to the base key, or lookups of that key fall
 * back to the English text in the parent bundle.
 */
package oracle.mof.ide.res;

import java.util.ListResourceBundle;

//
// Japanese resource file for the MOF extension.
//
public class ExtensionResources_ja extends ListResourceBundle
{
  /**
   * Hands the static table to ListResourceBundle, which reads it once, on the first lookup, to
   * build its own key map, so later changes to the array's rows are not seen by that bundle
   * instance.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * Each row is a key and its Japanese value; a null in either slot makes ListResourceBundle throw
   * NullPointerException when the table loads, and if a key appeared twice the later row would
   * replace the earlier one. The keys name constants declared further down, which works because
   * they are compile-time constants inlined into this initializer.
   */
  static final Object[][] contents = {
    // OPTIONAL [EXTENSION_XML] TRANSLATABLE
    { ExtensionResources_ja.EXTENSION_NAME, "MOF IDE\u7d71\u5408" },
    // OPTIONAL [EXTENSION_XML] TRANSLATABLE
    { ExtensionResources_ja.EXTENSION_OWNER, "Oracle" },

    // OPTIONAL [MODEL_DESCRIPTION] TRANSLATABLE
    { ExtensionResources_ja.MOFNODE_DESCRIPTION, "MOF\u30ce\u30fc\u30c9" },
    
    //
    // List elements for Category long description.
    // Elements are {0}=Technology, {1}=Artifact.  
    //
    { ExtensionResources_ja.GALLERY_LONGLABELFORMAT, "\u300c{0}\u306e\u4f5c\u6210\u300d\u30c0" + 
    "\u30a4\u30a2\u30ed\u30b0\u3092\u958b\u3044\u3066\u3001\u65b0\u898f{1}" +
    "\u306e\u30d1\u30c3\u30b1\u30fc\u30b8\u3068\u540d\u524d\u3092\u5b9a\u7fa9\u3057\u307e" +
    "\u3059\u3002\n\n\u3053\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u6709\u52b9\u306b\u3059" +
    "\u308b\u306b\u306f\u3001\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30fb" + 
    "\u30ca\u30d3\u30b2\u30fc\u30bf\u3067\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u307e" +
    "\u305f\u306f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u5185\u306e\u30d5\u30a1\u30a4\u30eb" + 
    "\u3092\u9078\u629e\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002" },
    
    // OPTIONAL [MODEL_DESCRIPTION] TRANSLATABLE
    { ExtensionResources_ja.ACTION_OPENDIALOG_NAME, "\u30d7\u30ed\u30d1\u30c6\u30a3(&P)..." },
    
    // OPTIONAL [MODEL_DESCRIPTION] TRAMSLATABLE
    { ExtensionResources_ja.ACTION_OPENDIALOG_CATEGORY, "" },
      
    // OPTIONAL [MODEL_DESCRIPTION] TRANSLATABLE
    { ExtensionResources_ja.HOOK_ENVIRONMENT_OPENWARNING, "\u6a19\u6e96\u306e\u5834\u6240{1}\u3092\u958b\u304f" + 
    "\u3053\u3068\u304c\u3067\u304d\u306a\u3044\u305f\u3081\u3001MOF\u7d22\u5f15\u4ed8\u3051" + 
    "\u5c02\u7528\u306e\u74b0\u5883{0}\u3092\u4f7f\u7528\u3057\u307e\u3059\u3002\u3053\u308c" + 
    "\u306f\u901a\u5e38\u3001JDeveloper\u306e\u8907\u6570\u306e\u30a4\u30f3\u30b9\u30bf" + 
    "\u30f3\u304c\u540c\u3058\u30b7\u30b9\u30c6\u30e0\u30fb\u30c7\u30a3\u30ec\u30af\u30c8" +
    "\u30ea\u3092\u4f7f\u7528\u3057\u3066\u3044\u308b\u5834\u5408\u306b\u8d77\u3053\u308a" + 
    "\u307e\u3059\u3002" },
    
    // OPTIONAL [MODEL_DESCRIPTION] TRANSLATABLE
    { ExtensionResources_ja.HOOK_ENVIRONMENT_OPENERROR, "MOF\u7d22\u5f15\u4ed8\u3051\u7528\u306e\u74b0\u5883\u3092" +
    "\u958b\u304f\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093\u3002\u3053\u308c\u306f\u901a" + 
    "\u5e38\u3001JDeveloper\u306e5\u3064\u4ee5\u4e0a\u306e\u30a4\u30f3\u30b9\u30bf\u30f3" + 
    "\u30b9\u304c\u540c\u3058\u30b7\u30b9\u30c6\u30e0\u30fb\u30c7\u30a3\u30ec\u30af\u30c8" + 
    "\u30ea\u3092\u4f7f\u7528\u3057\u3066\u3044\u308b\u5834\u5408\u306b\u8d77\u3053\u308a\u307e" + 
    "\u3059\u3002\u3053\u306e\u554f\u984c\u3092\u89e3\u6c7a\u3059\u308b\u306b\u306f\u3001\u4f59" + 
    "\u5206\u306a\u30a4\u30f3\u30b9\u30bf\u30f3\u30b9\u3092\u9589\u3058\u3066\u304f\u3060" + 
    "\u3055\u3044\u3002" },
    
    // OPTIONAL [DIALOG] TRANSLATABLE
    { ExtensionResources_ja.MOFOPTIONSPANEL_TITLE, "UML" },

    // OPTIONAL [DIALOG] TRANSLATABLE
    { ExtensionResources_ja.MOFDELETEHANDLER_TITLE, "\u524a\u9664\u306e\u78ba\u8a8d" },
    
    // Message shown on dialog header for deleting one file.
    // {0} represents the filename
    { ExtensionResources_ja.MOFDELETEHANDLER_HEADER_SINGLEFILE, "{0}\u3092\u524a\u9664\u3057\u307e\u3059\u304b\u3002" },
    
    // Message shown on dialog header for deleting multiple files.
    // {0} represents the number of files 
    { ExtensionResources_ja.MOFDELETEHANDLER_HEADER_MULTIPLEFILES, "\u3053\u308c\u3089\u306e{0}\u30d5\u30a1\u30a4\u30eb" +
                           "\u3092\u524a\u9664\u3057\u3066\u3088\u308d\u3057\u3044\u3067" +
                           "\u3059\u304b\u3002" },
    
    // Message shown on dialog description panel when one unselected subfile is included.
    { ExtensionResources_ja.MOFDELETEHANDLER_DESCRIPTION_SINGLESUBFILE, "\u3053\u308c\u306b\u306f1\u3064\u306e\u672a\u9078\u629e" +
                            "\u30b5\u30d6\u30d5\u30a1\u30a4\u30eb\u304c\u542b\u307e\u308c" +
                            "\u307e\u3059\u3002" },
    
    // Message shown on dialog description panel when several unselected subfiles are included.
    // {0} represents the number of unselected files 
    { ExtensionResources_ja.MOFDELETEHANDLER_DESCRIPTION_MULTIPLESUBFILES, "\u3053\u308c\u306b\u306f{0}\u306e\u672a\u9078\u629e" +
                             "\u30b5\u30d6\u30d5\u30a1\u30a4\u30eb\u304c\u542b\u307e\u308c" +
                             "\u307e\u3059\u3002" },
    
    // OPTIONAL [DIALOG] TRANSLATABLE
    { ExtensionResources_ja.MOFDELETEHANDLER_SHOWDETAILS, "\u30d5\u30a1\u30a4\u30eb\u306e\u8868\u793a(&F) >>" },
                                    
    // OPTIONAL [DIALOG] TRANSLATABLE
    { ExtensionResources_ja.MOFDELETEHANDLER_HIDEDETAILS, "<< \u30d5\u30a1\u30a4\u30eb\u306e\u975e\u8868\u793a(&F)" }
    
    
  };
  //
  // Constants for referencing the entries in the above array.
  //     
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  /**
   * Each constant repeats the base class's key string; a changed spelling here leaves the base key
   * unmatched, so its lookup returns the English value instead.
   */
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
  public static final String MOFNODE_DESCRIPTION = "MOFNode.description";
  /**
   * The value keeps both {0} and {1}, so it must be formatted with the same two arguments, in the
   * same order, as the base entry.
   */
  public static final String GALLERY_LONGLABELFORMAT = "gallery.longLabelFormat";
  /**
   * The Japanese value puts the mnemonic in parentheses after the label as (&P), where the English
   * value marks a letter inside the word with the ampersand.
   */
  public static final String ACTION_OPENDIALOG_NAME = "action.openDialog.name";
  public static final String ACTION_OPENDIALOG_CATEGORY = "action.openDialog.category";
  /**
   * The Japanese text places {1} before {0}; MessageFormat binds arguments by index, so callers
   * keep passing the special environment first and the standard location second, and the sentence
   * still shows the standard location first.
   */
  public static final String HOOK_ENVIRONMENT_OPENWARNING = "hook.environment.openwarning";
  /**
   * Holds no placeholders, so the same text comes back from get and from format.
   */
  public static final String HOOK_ENVIRONMENT_OPENERROR = "hook.environment.openerror";
  public static final String MOFOPTIONSPANEL_TITLE = "MOFOptionsPanel.title";
  public static final String MOFDELETEHANDLER_TITLE = "MOFDeleteHandler.title";
  /**
   * {0} receives the file name; any apostrophe added to this value must be doubled, because
   * MessageFormat treats a single quote as the start of literal text.
   */
  public static final String MOFDELETEHANDLER_HEADER_SINGLEFILE = "MOFDeleteHandler.header.singleFile";
  /**
   * {0} receives the file count; MessageFormat formats a number using the default locale, so a
   * count of 1234 appears with a grouping separator, such as 1,234.
   */
  public static final String MOFDELETEHANDLER_HEADER_MULTIPLEFILES = "MOFDeleteHandler.header.multipleFiles";
  /**
   * Fixed text for exactly one subfile, so it has no placeholder; the multiple-subfile entry takes
   * the count as {0}.
   */
  public static final String MOFDELETEHANDLER_DESCRIPTION_SINGLESUBFILE = "MOFDeleteHandler.description.singleSubfile";
  public static final String MOFDELETEHANDLER_DESCRIPTION_MULTIPLESUBFILES = "MOFDeleteHandler.description.multipleSubfiles";
  /**
   * Both this and the hide entry use the F mnemonic, matching the &F in the English values.
   */
  public static final String MOFDELETEHANDLER_SHOWDETAILS = "MOFDeleteHandler.showDetails";
  public static final String MOFDELETEHANDLER_HIDEDETAILS = "MOFDeleteHandler.hideDetails";

}
