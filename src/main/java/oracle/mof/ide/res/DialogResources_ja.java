/*
 * Japanese-locale version of the dialog strings, keyed exactly like DialogResources, with values
 * written as Unicode escapes so the source stays ASCII. It extends ListResourceBundle rather than
 * DialogResources, so it offers no static lookups of its own. DialogResources.getBundle returns it
 * when the default locale is Japanese at its first call. The bundle loader chains the base
 * DialogResources behind it, so any key absent here still resolves to the English entry. The
 * constants repeat the base class's key names.
 */
package oracle.mof.ide.res;

import java.util.ListResourceBundle;

/**
 * Not a subclass of DialogResources, so strings from this bundle are reached through
 * DialogResources.getBundle, get or format.
 */
public class DialogResources_ja extends ListResourceBundle
{
    /**
     * Returns the static array itself; ListResourceBundle builds its lookup table from these rows.
     */
    @Override
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Rows pair each key with its Japanese value. The mnemonic rows keep the same single ASCII
     * letters as the English bundle. The title and SelectSubsetReferenceDialog.title patterns keep
     * their {0} and {1} placeholders, so DialogResources.format fills them the same way. The
     * plural and singular hint keys hold identical text here, and the helptag rows are empty
     * strings as in the base. A key spelled differently from DialogResources is not found here,
     * and the lookup falls through to the English value.
     */
    static final Object[][] contents = {
        { "ElementDialog.mnemonics",                    "H" },
        { "ElementDialog.tree.text",                    "\u69cb\u9020" },
        { "ElementDialog.tree.mnemonic",                "S" },
        { "ElementDialog.add.text",                     "\u8ffd\u52a0..." },
        { "ElementDialog.add.mnemonic",                 "A" },
        { "ElementDialog.delete.text",                  "\u524a\u9664" },
        { "ElementDialog.delete.mnemonic",              "D" },
        { "ElementDialog.editSubset.text",              "\u7de8\u96c6..." },
        { "ElementDialog.editSubset.mnemonic",          "E" },
        { "ElementDialog.up.text",                      "\u4e0a\u3078" },
        { "ElementDialog.up.mnemonic",                  "U" },
        { "ElementDialog.down.text",                    "\u4e0b\u3078" },
        { "ElementDialog.down.mnemonic",                "o" },
        { "ElementDialog.top.text",                     "\u4e00\u756a\u4e0a" },
        { "ElementDialog.top.mnemonic",                 "T" },
        { "ElementDialog.bottom.text",                  "\u4e00\u756a\u4e0b" },
        { "ElementDialog.bottom.mnemonic",              "B" },
        { "ElementDialog.title1",                       "{0} - \u30d7\u30ed\u30d1\u30c6\u30a3" },
        { "ElementDialog.title2",                       "{0}: {1} - \u30d7\u30ed\u30d1\u30c6\u30a3" },
        { "ElementDialog.filters.text",                 "\u30d5\u30a3\u30eb\u30bf" },
        { "ElementDialog.showAllProperties.text",       "\u3059\u3079\u3066\u306e\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u8868\u793a" },
        { "ElementDialog.showAllProperties.mnemonic",   "P" },
        { "ValidationErrorDialog.title",                "\u691c\u8a3c\u5931\u6557" },
        { "SelectSubsetReferenceDialog.title",          "{0}\u306e\u7de8\u96c6" },
        { "SelectSubsetReferenceDialog.plural.hinttext", "\u3053\u306e\u30b5\u30d6\u30bb\u30c3\u30c8\u306b\u542b\u3081\u308b\u30b9\u30fc\u30d1\u30fc\u30bb\u30c3\u30c8\u306e\u8981\u7d20\u3092\u9078\u629e\u3057\u307e\u3059\u3002"},
        { "SelectSubsetReferenceDialog.singular.hinttext", "\u3053\u306e\u30b5\u30d6\u30bb\u30c3\u30c8\u306b\u542b\u3081\u308b\u30b9\u30fc\u30d1\u30fc\u30bb\u30c3\u30c8\u306e\u8981\u7d20\u3092\u9078\u629e\u3057\u307e\u3059\u3002"},
        { "PropertySheet.property.text",                "\u30d7\u30ed\u30d1\u30c6\u30a3" },
        { "PropertySheet.value.text",                   "\u5024" },
        { "PropertyPage.propertySheet.text",            "\u30d7\u30ed\u30d1\u30c6\u30a3" },
        { "PropertyPage.propertySheet.mnemonic",        "r" },
        { "PropertyPage.pagetitle",                     "\u30d7\u30ed\u30d1\u30c6\u30a3" },
        { "PropertyPage.hinttext",                      "\u6b21\u306e\u8868\u3092\u4f7f\u7528\u3057\u3066\u3001\u9078\u629e\u3057\u305f\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u7de8\u96c6\u3057\u307e\u3059\u3002" },
        { "PropertyPage.helptag",                    "" },
        { "PageGroup.helptag",                          ""},
    };


    /**
     * These constants duplicate those of DialogResources one for one, each holding a key string
     * used in contents; a new key needs a row in both arrays and a constant in both classes.
     */
    public final static String ELEMENTDIALOG_MNEMONICS                                    = "ElementDialog.mnemonics";
    public final static String ELEMENTDIALOG_TREE_TEXT                                    = "ElementDialog.tree.text";
    public final static String ELEMENTDIALOG_TREE_MNEMONIC                                = "ElementDialog.tree.mnemonic";
    public final static String ELEMENTDIALOG_ADD_TEXT                                     = "ElementDialog.add.text";
    public final static String ELEMENTDIALOG_ADD_MNEMONIC                                 = "ElementDialog.add.mnemonic";
    public final static String ELEMENTDIALOG_DELETE_TEXT                                  = "ElementDialog.delete.text";
    public final static String ELEMENTDIALOG_DELETE_MNEMONIC                              = "ElementDialog.delete.mnemonic";
    public final static String ELEMENTDIALOG_EDITSUBSET_TEXT                              = "ElementDialog.editSubset.text";
    public final static String ELEMENTDIALOG_EDITSUBSET_MNEMONIC                          = "ElementDialog.editSubset.mnemonic";
    public final static String ELEMENTDIALOG_UP_TEXT                                      = "ElementDialog.up.text";
    public final static String ELEMENTDIALOG_UP_MNEMONIC                                  = "ElementDialog.up.mnemonic";
    public final static String ELEMENTDIALOG_DOWN_TEXT                                    = "ElementDialog.down.text";
    public final static String ELEMENTDIALOG_DOWN_MNEMONIC                                = "ElementDialog.down.mnemonic";
    public final static String ELEMENTDIALOG_TOP_TEXT                                     = "ElementDialog.top.text";
    public final static String ELEMENTDIALOG_TOP_MNEMONIC                                 = "ElementDialog.top.mnemonic";
    public final static String ELEMENTDIALOG_BOTTOM_TEXT                                  = "ElementDialog.bottom.text";
    public final static String ELEMENTDIALOG_BOTTOM_MNEMONIC                              = "ElementDialog.bottom.mnemonic";
    /**
     * The translated pattern keeps {0} at its start, as in English, so
     * format(ELEMENTDIALOG_TITLE1, "Foo") puts Foo first in either language.
     */
    public final static String ELEMENTDIALOG_TITLE1                                       = "ElementDialog.title1";
    public final static String ELEMENTDIALOG_TITLE2                                       = "ElementDialog.title2";
    public final static String ELEMENTDIALOG_FILTERS_TEXT                                 = "ElementDialog.filters.text";
    public final static String ELEMENTDIALOG_SHOWALLPROPERTIES_TEXT                       = "ElementDialog.showAllProperties.text";
    public final static String ELEMENTDIALOG_SHOWALLPROPERTIES_MNEMONIC                   = "ElementDialog.showAllProperties.mnemonic";
    public final static String VALIDATIONERRORDIALOG_TITLE                                = "ValidationErrorDialog.title";
    /**
     * In this bundle the pattern starts with {0}, whereas the English one ends with it; format
     * handles either, since placeholders are matched by number, not position.
     */
    public final static String SELECTSUBSETREFERENCEDIALOG_TITLE                          = "SelectSubsetReferenceDialog.title";
    /**
     * This key and the singular one below map to the same text in this bundle, while in
     * DialogResources they differ.
     */
    public final static String SELECTSUBSETREFERENCEDIALOG_PLURAL_HINTTEXT                = "SelectSubsetReferenceDialog.plural.hinttext";
    public final static String SELECTSUBSETREFERENCEDIALOG_SINGULAR_HINTTEXT              = "SelectSubsetReferenceDialog.singular.hinttext";
    public final static String PROPERTYSHEET_PROPERTY_TEXT                                = "PropertySheet.property.text";
    public final static String PROPERTYSHEET_VALUE_TEXT                                   = "PropertySheet.value.text";
    public final static String PROPERTYPAGE_PROPERTYSHEET_TEXT                            = "PropertyPage.propertySheet.text";
    public final static String PROPERTYPAGE_PROPERTYSHEET_MNEMONIC                        = "PropertyPage.propertySheet.mnemonic";
    public final static String PROPERTYPAGE_PAGETITLE                                     = "PropertyPage.pagetitle";
    public final static String PROPERTYPAGE_HINTTEXT                                      = "PropertyPage.hinttext";
    /**
     * Both help tag keys map to empty strings here, as in DialogResources.
     */
    public final static String PROPERTYPAGE_HELPTAG                                       = "PropertyPage.helptag";
    public final static String PAGEGROUP_HELPTAG                                          = "PageGroup.helptag";
}
