package oracle.mof.ide.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

//
// Resource file for the MOF extension.
//
public class ExtensionResources extends ListResourceBundle
{  
  /**
   * Holds the bundle for whatever the default locale was on the first call. A later change of
   * default locale is not seen while this field is set.
   */
  private static ResourceBundle instance;

  /**
   * Loads the bundle once. ResourceBundle.getBundle picks a locale class such as
   * ExtensionResources_ja and makes this class its parent, so any key the locale class lacks falls
   * back to the English text here.
   */
  public static final ResourceBundle getBundle()
  {
    if (instance == null)
    {
      instance = ResourceBundle.getBundle("oracle.mof.ide.res.ExtensionResources");
    }
    return instance;
  }
  
  /**
   * Returns the raw pattern with placeholders such as {0} left as they are. Throws
   * MissingResourceException when neither the locale class nor its parents hold the key.
   */
  public static String get(String key)
  {
     return getBundle().getString(key);
  }
  
  /**
   * Same lookup as get, under another name.
   */
  public static String res(String key)
  {
    return get(key);
  }

  /**
   * Fills placeholders by index through MessageFormat. For example,
   * format(MOFDELETEHANDLER_HEADER_MULTIPLEFILES, 3) gives "Are you sure you want to delete these
   * 3 files?". A single quote is an escape character in these patterns, so a literal apostrophe
   * must be written twice.
   */
  public static String format(String key, Object ... arguments)
  {
    return MessageFormat.format(get(key), arguments);
  }

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * Each row is {key, text}. Keys must be unique and equal to the constants below.
   */
  static final Object[][] contents = {
    // OPTIONAL [EXTENSION_XML] TRANSLATABLE
    { ExtensionResources.EXTENSION_NAME, "MOF Ide Integration" },
    // OPTIONAL [EXTENSION_XML] TRANSLATABLE
    { ExtensionResources.EXTENSION_OWNER, "Oracle" },
  
    // OPTIONAL [MODEL_DESCRIPTION] TRANSLATABLE
    { ExtensionResources.MOFNODE_DESCRIPTION, "MOF Node" },
    
    //
    // List elements for Category long description.
    // Elements are {0}=Technology, {1}=Artifact.  
    //
    { ExtensionResources.GALLERY_LONGLABELFORMAT, "Opens the Create {0} dialog, in which you define a "
                  + "package and name for a new {1}.\n\nTo enable this option, "
                  + "you must select a project or a file within a project in the "
                  + "Application Navigator." },
    
    // OPTIONAL [STRING] TRANSLATABLE
    { ExtensionResources.ACTION_OPENDIALOG_NAME, "&Properties..." },
    
    // OPTIONAL [STRING] TRAMSLATABLE
    { ExtensionResources.ACTION_OPENDIALOG_CATEGORY, "" },
    
    // Warning for obtaining non-standard indexing environment.
    { ExtensionResources.HOOK_ENVIRONMENT_OPENWARNING, "Using a special environment, {0}, for MOF indexing "
                      + "because the standard location, {1}, cannot be opened. "
                      + "This is normally caused by multiple JDeveloper instances "
                      + "using the same system directory." },

    // Error when unable to obtain an indexing environment.
    { ExtensionResources.HOOK_ENVIRONMENT_OPENERROR,  "Unable to open an environment for MOF indexing. "
                      + "This is normally caused by more than five JDeveloper "
                      + "instances using the same system directory. Close extra "
                      + "instances to resolve this issue." },
    
    // OPTIONAL [DIALOG] TRANSLATABLE
    { ExtensionResources.MOFOPTIONSPANEL_TITLE, "UML" },

    // OPTIONAL [DIALOG] TRANSLATABLE
    { ExtensionResources.MOFDELETEHANDLER_TITLE, "Confirm Delete" },
    
    // Message shown on dialog header for deleting one file.
    // {0} represents the filename
    { ExtensionResources.MOFDELETEHANDLER_HEADER_SINGLEFILE, "Are you sure you want to delete {0}?" },
    
    // Message shown on dialog header for deleting multiple files.
    // {0} represents the number of files 
    { ExtensionResources.MOFDELETEHANDLER_HEADER_MULTIPLEFILES, "Are you sure you want to delete these {0} files?" },
    
    // Message shown on dialog description panel when one unselected subfile is included.
    { ExtensionResources.MOFDELETEHANDLER_DESCRIPTION_SINGLESUBFILE, "This includes 1 unselected subfile." },
    
    // Message shown on dialog description panel when several unselected subfiles are included.
    // {0} represents the number of unselected files 
    { ExtensionResources.MOFDELETEHANDLER_DESCRIPTION_MULTIPLESUBFILES, "This includes {0} unselected subfiles." }, 

    // OPTIONAL [DIALOG] TRANSLATABLE
    { ExtensionResources.MOFDELETEHANDLER_SHOWDETAILS, "Show &Files >>" },
    
    // OPTIONAL [DIALOG] TRANSLATABLE
    { ExtensionResources.MOFDELETEHANDLER_HIDEDETAILS, "<< Hide &Files" }
    
  };

  //
  // Constants for referencing the entries in the above array.
  //     
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  /**
   * The locale classes repeat these key strings. Renaming a key here without renaming it there
   * makes that locale fall back to the English text.
   */
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
  public static final String MOFNODE_DESCRIPTION = "MOFNode.description";
  public static final String GALLERY_LONGLABELFORMAT = "gallery.longLabelFormat";
  public static final String ACTION_OPENDIALOG_NAME = "action.openDialog.name";
  /**
   * The value for this key is the empty string. An empty value still counts as present, so
   * getString returns "" and does not throw.
   */
  public static final String ACTION_OPENDIALOG_CATEGORY = "action.openDialog.category";
  public static final String HOOK_ENVIRONMENT_OPENWARNING = "hook.environment.openwarning";
  public static final String HOOK_ENVIRONMENT_OPENERROR = "hook.environment.openerror";
  public static final String MOFOPTIONSPANEL_TITLE = "MOFOptionsPanel.title";
  public static final String MOFDELETEHANDLER_TITLE = "MOFDeleteHandler.title";
  public static final String MOFDELETEHANDLER_HEADER_SINGLEFILE = "MOFDeleteHandler.header.singleFile";
  public static final String MOFDELETEHANDLER_HEADER_MULTIPLEFILES = "MOFDeleteHandler.header.multipleFiles";
  public static final String MOFDELETEHANDLER_DESCRIPTION_SINGLESUBFILE = "MOFDeleteHandler.description.singleSubfile";
  public static final String MOFDELETEHANDLER_DESCRIPTION_MULTIPLESUBFILES = "MOFDeleteHandler.description.multipleSubfiles";
  public static final String MOFDELETEHANDLER_SHOWDETAILS = "MOFDeleteHandler.showDetails";
  public static final String MOFDELETEHANDLER_HIDEDETAILS = "MOFDeleteHandler.hideDetails";



}
