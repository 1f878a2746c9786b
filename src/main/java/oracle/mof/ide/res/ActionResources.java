/*
 * Supplies the English labels for MOF actions as a list resource bundle and offers static lookups
 * over it. getBundle resolves the bundle once for the default locale and caches it in instance;
 * get, res and format all read through that cached bundle. As a result, a locale subclass such as
 * ActionResources_ja is used only if it matches the default locale at that first call. Each
 * constant below holds one key of contents.
 */
package oracle.mof.ide.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * {@link ResourceBundle} for the strings used in actions
 */
public class ActionResources extends ListResourceBundle
{
    /**
     * Set on the first getBundle call and never reset, so later changes to the default locale have
     * no effect on lookups.
     */
    private static ResourceBundle instance;
    
    public static final ResourceBundle getBundle()
    {
        if (instance == null)
        {
            instance = ResourceBundle.getBundle("oracle.mof.ide.res.ActionResources");
        }
        return instance;
    }

    /**
     * Throws MissingResourceException when neither the chosen bundle nor its parents hold the key.
     */
    public static String get(String key)
    {
        return getBundle().getString(key);
    }

    public static String res(String key)
    {
        return get(key);
    }

    /**
     * Looks up the pattern and fills its {0}, {1}... placeholders from arguments by position using
     * MessageFormat.
     */
    public static String format(String key, Object...arguments)
    {
        return MessageFormat.format(get(key), arguments);
    }

    @Override
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Key/value rows read by ListResourceBundle; every key here must match one of the constants
     * below and the rows of the locale bundles.
     */
    static final Object[][] contents = 
    {
        { "mofCategory.text",                   "MOF" },
        { "showOnlyCompositeProperties.text",   "Show Only Composite" },
        { "showDerivedProperties.text",         "Show Derived" },      
        { "sort.text",                          "Sort" },
        { "setExpertMode.text",                 "Show Advanced" },
        { "sortObjectAlpha.text",               "Sort Alphabetically" },
        { "sortObjectRet.text",                 "Sort by Returned Order" },
        { "sortAttributeAlpha.text",            "Sort Attributes Alphabetically" },
        { "sortAttributeDecl.text",             "Sort Attributes by Declaration Order" },
        { "filter.text",                        "Filter" },
    };
    
    public static final String MOFCATEGORY_TEXT                      = "mofCategory.text";
    public static final String SHOWONLYCOMPOSITEPROPERTIES_TEXT      = "showOnlyCompositeProperties.text";
    public static final String SHOWDERIVEDPROPERTIES_TEXT            = "showDerivedProperties.text";
    public static final String SORT_TEXT                             = "sort.text";
    public static final String SETEXPERTMODE_TEXT                    = "setExpertMode.text";
    public static final String SORTOBJECTALPHA_TEXT                  = "sortObjectAlpha.text";
    public static final String SORTOBJECTRET_TEXT                    = "sortObjectRet.text";    
    public static final String SORTATTRIBUTEALPHA_TEXT               = "sortAttributeAlpha.text";
    public static final String SORTATTRIBUTEDECL_TEXT                = "sortAttributeDecl.text";
    public static final String FILTER_TEXT                           = "filter.text";
}
