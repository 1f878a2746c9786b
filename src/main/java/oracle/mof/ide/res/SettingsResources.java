/*
 * Supplies the settings dialog strings. getBundle loads the bundle named after this class through
 * ResourceBundle.getBundle on first use and caches it, and that lookup can pick a locale variant
 * such as the _ja class. get, res and format all read keys from that cached bundle. getContents
 * serves the _contents table as the base messages.
 */
package oracle.mof.ide.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Resource bundle for MOF IDE settings
 *
 */
public class SettingsResources extends ListResourceBundle {

    /**
     * Set on the first getBundle call, so the locale in effect at that moment is kept for all
     * later lookups.
     */
    private static ResourceBundle _instance;

    public static final ResourceBundle getBundle() {
        if (_instance == null) {
            _instance = ResourceBundle.getBundle("oracle.mof.ide.res.SettingsResources");
        }
        return _instance;
    }


    public static String get(String key) {
        // ResourceBundle.getString throws MissingResourceException when the key is in neither the
        // chosen bundle nor its parents.
        return getBundle().getString(key);
    }
  
    public static String res(String key) {
      return get(key);
    }

  public static String format(String key, Object... arguments) {
    // Fills numbered placeholders, so a message "Add {0}" with argument "a" gives "Add a".
    return MessageFormat.format(get(key), arguments);
  }
  
    @Override
    public Object[][] getContents() {
        return _contents;
    }
    
    /**
     * The key constants are compile-time constants, so using them here before their declarations
     * still yields their string values.
     */
    static final Object[][] _contents = new Object[][] {
        { SettingsResources.MISSINGCONTENT_TITLE, "Missing Content" },
        { SettingsResources.MISSINGCONTENT_MESSAGE, "At least one content folder is required." },
        { SettingsResources.INVALIDCONTENT_TITLE, "Invalid Content" },
        { SettingsResources.INVALIDCONTENT_OVERLAPS, "The following will cause path overlaps and so will not be added:" },
        { SettingsResources.INVALIDCONTENT_DUPLICATES, "The following duplicate existing paths and so will not be added:" },
     };
    
    public final static String MISSINGCONTENT_TITLE = "missingContent.title";
    public final static String MISSINGCONTENT_MESSAGE = "missingContent.message";
    public final static String INVALIDCONTENT_TITLE = "invalidContent.title";
    public final static String INVALIDCONTENT_OVERLAPS = "invalidContent.overlaps";
    public final static String INVALIDCONTENT_DUPLICATES = "invalidContent.duplicates";
}
