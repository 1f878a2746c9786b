/*
 * Japanese-locale counterpart of ActionResources, holding the same ten keys with values written as
 * Unicode escapes. It extends ListResourceBundle directly, so it has none of the static helpers.
 * ActionResources.getBundle returns it when the default locale is Japanese, and the bundle loader
 * chains the base ActionResources behind it, so a key missing here falls back to the English
 * value.
 */
package oracle.mof.ide.res;

import java.util.ListResourceBundle;

public class ActionResources_ja extends ListResourceBundle
{
    @Override
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Every key must be spelled exactly as in the base bundle, or lookups fall through to English;
     * "mofCategory.text" keeps the same value as in English.
     */
    static final Object[][] contents = {
        { "mofCategory.text",                   "MOF" },
        { "showOnlyCompositeProperties.text",   "\u30b3\u30f3\u30dd\u30b8\u30c3\u30c8\u306e\u307f\u8868\u793a"},
        { "showDerivedProperties.text",         "\u6d3e\u751f\u306e\u8868\u793a"}, 
        { "sort.text",                          "\u30bd\u30fc\u30c8"},
        { "setExpertMode.text",                 "\u62e1\u5f35\u306e\u8868\u793a"},
        { "sortObjectAlpha.text",               "\u30a2\u30eb\u30d5\u30a1\u30d9\u30c3\u30c8\u9806\u3067\u30bd\u30fc\u30c8" },
        { "sortObjectRet.text",                 "\u623b\u308a\u9806\u3067\u30bd\u30fc\u30c8" },
        { "sortAttributeAlpha.text",            "\u5c5e\u6027\u3092\u30a2\u30eb\u30d5\u30a1\u30d9\u30c3\u30c8\u9806\u3067\u30bd\u30fc\u30c8" },
        { "sortAttributeDecl.text",             "\u5c5e\u6027\u3092\u5ba3\u8a00\u9806\u3067\u30bd\u30fc\u30c8" },
        { "filter.text",                        "\u30d5\u30a3\u30eb\u30bf" },
    };
    
    /**
     * Mirrors the key constants of ActionResources one for one; adding a key means updating both
     * constant lists and both contents arrays.
     */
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
