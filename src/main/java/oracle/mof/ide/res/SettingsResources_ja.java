/*
 * Japanese messages for the settings keys, chosen by ResourceBundle.getBundle for a Japanese
 * locale because the name is SettingsResources plus _ja. The class extends ListResourceBundle
 * rather than SettingsResources, so it has no get or format helpers. Lookups go through
 * SettingsResources.getBundle, and a key missing here falls back to the base table.
 */
package oracle.mof.ide.res;

import java.util.ListResourceBundle;

/**
 * Resource bundle for MOF IDE settings (Japanese)
 *
 */
public class SettingsResources_ja extends ListResourceBundle {
    
    @Override
    public Object[][] getContents() {
        return _contents;
    }
    
    /**
     * Each key must equal one used in the base table. The values are written as Unicode escapes.
     */
    static final Object[][] _contents = new Object[][] {
        { SettingsResources.MISSINGCONTENT_TITLE, "\u4e0d\u8db3\u3057\u3066\u3044\u308b\u30b3\u30f3\u30c6\u30f3\u30c4" },
        { SettingsResources.MISSINGCONTENT_MESSAGE, "\u5c11\u306a\u304f\u3068\u3082\u30b3\u30f3\u30c6\u30f3\u30c4\u30fb\u30d5\u30a9\u30eb\u30c0\u304c1\u3064\u5fc5\u8981\u3067\u3059\u3002" },
        { SettingsResources.INVALIDCONTENT_TITLE, "\u7121\u52b9\u306a\u30b3\u30f3\u30c6\u30f3\u30c4" },
        { SettingsResources.INVALIDCONTENT_OVERLAPS, "\u30d1\u30b9\u91cd\u8907\u306e\u539f\u56e0\u306b\u306a\u308b\u305f\u3081\u8ffd\u52a0\u3055\u308c\u307e\u305b\u3093:" },
        { SettingsResources.INVALIDCONTENT_DUPLICATES, "\u65e2\u5b58\u306e\u30d1\u30b9\u3068\u91cd\u8907\u3059\u308b\u305f\u3081\u8ffd\u52a0\u3055\u308c\u307e\u305b\u3093:" },
    };

    /**
     * These hold the same strings as the SettingsResources keys, but the table above reads the
     * SettingsResources constants.
     */
    public final static String MISSINGCONTENT_TITLE = "missingContent.title";
    public final static String MISSINGCONTENT_MESSAGE = "missingContent.message";
    public final static String INVALIDCONTENT_TITLE = "invalidContent.title";
    public final static String INVALIDCONTENT_OVERLAPS = "invalidContent.overlaps";
    public final static String INVALIDCONTENT_DUPLICATES = "invalidContent.duplicates";
}
