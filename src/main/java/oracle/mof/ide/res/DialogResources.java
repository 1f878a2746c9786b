/*
 * Holds the English texts, mnemonics and message patterns for the element dialog, the subset
 * selection dialog, the validation error dialog and the property page, and offers static lookups
 * over them. getBundle resolves the bundle once for the default locale and keeps it in instance.
 * get and res return a plain string from that bundle, and format passes the string through
 * MessageFormat. Each constant's value is one key of contents.
 */
package oracle.mof.ide.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * {@link ResourceBundle} for the strings used in Dialogs
 */
public class DialogResources extends ListResourceBundle
{
    /**
     * Filled on the first getBundle call and kept for the life of the class, so the locale in
     * effect then decides which class, for example DialogResources_ja, serves all later lookups.
     */
    private static ResourceBundle instance;
    
    /**
     * Resolves the base name through ResourceBundle.getBundle, which tries locale-suffixed classes
     * such as DialogResources_en before falling back to this base class.
     */
    public static final ResourceBundle getBundle()
    {
        if (instance == null)
        {
            instance = ResourceBundle.getBundle("oracle.mof.ide.res.DialogResources");
        }
        return instance;
    }

    /**
     * Throws MissingResourceException if no bundle in the chain has the key, and
     * ClassCastException if the value found is not a String.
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
     * The pattern is parsed by MessageFormat, so {n} becomes the n-th argument and a single quote
     * starts quoted text; for example format(ELEMENTDIALOG_TITLE2, "Class", "Order") yields
     * "Class: Order - Properties".
     */
    public static String format(String key, Object...arguments)
    {
        return MessageFormat.format(get(key), arguments);
    }

    /**
     * Returns the shared static array itself rather than a copy; ListResourceBundle builds its key
     * table from these rows.
     */
    @Override
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row pairs a key with its English value. The ".mnemonic" rows hold one character each.
     * The two title rows and SelectSubsetReferenceDialog.title are MessageFormat patterns with
     * numbered placeholders. The two helptag rows map to empty strings.
     */
    static final Object[][] contents = 
    {
        { "ElementDialog.mnemonics",                "H" },
        { "ElementDialog.tree.text",                "Structure" },
        { "ElementDialog.tree.mnemonic",            "S" },
        { "ElementDialog.add.text",                 "Add..." },
        { "ElementDialog.add.mnemonic",             "A" },
        { "ElementDialog.delete.text",              "Delete" },
        { "ElementDialog.delete.mnemonic",          "D" },
        { "ElementDialog.editSubset.text",          "Edit..." },
        { "ElementDialog.editSubset.mnemonic",      "E" },
        { "ElementDialog.up.text",                  "Up" },
        { "ElementDialog.up.mnemonic",              "U" },
        { "ElementDialog.down.text",                "Down" },
        { "ElementDialog.down.mnemonic",            "o" },
        { "ElementDialog.top.text",                 "Top" },
        { "ElementDialog.top.mnemonic",             "T" },
        { "ElementDialog.bottom.text",              "Bottom" },
        { "ElementDialog.bottom.mnemonic",          "B" },
        { "ElementDialog.title1",                   "{0} - Properties" },
        { "ElementDialog.title2",                   "{0}: {1} - Properties" },
        { "ElementDialog.filters.text",             "Filter" },
        { "ElementDialog.showAllProperties.text",   "Show all properties" },
        { "ElementDialog.showAllProperties.mnemonic","P" },
        { "ValidationErrorDialog.title",            "Validation Failed" },
        { "SelectSubsetReferenceDialog.title",      "Edit {0}" },
        { "SelectSubsetReferenceDialog.plural.hinttext", "Choose which of the elements from the superset should be included in this subset." },
        { "SelectSubsetReferenceDialog.singular.hinttext", "Choose which element from the superset should be included in this subset." },
        { "PropertySheet.property.text",            "Property" },
        { "PropertySheet.value.text",               "Value" },
        { "PropertyPage.propertySheet.text",        "Properties" },
        { "PropertyPage.propertySheet.mnemonic",    "r" },
        { "PropertyPage.pagetitle",                 "Properties" },
        { "PropertyPage.hinttext",                  "Use the table below to edit the properties of the selected object." },
        { "PropertyPage.helptag",                   "" },
        { "PageGroup.helptag",                      "" },
    };


    /**
     * Each constant is its key upper-cased with dots turned into underscores; for example
     * "ElementDialog.tree.text" becomes ELEMENTDIALOG_TREE_TEXT.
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
     * Key of a pattern with one placeholder, so pass one argument to format.
     */
    public final static String ELEMENTDIALOG_TITLE1                                       = "ElementDialog.title1";
    /**
     * Key of a pattern with two placeholders: {0} goes before the colon and {1} after it.
     */
    public final static String ELEMENTDIALOG_TITLE2                                       = "ElementDialog.title2";
    public final static String ELEMENTDIALOG_FILTERS_TEXT                                 = "ElementDialog.filters.text";
    public final static String ELEMENTDIALOG_SHOWALLPROPERTIES_TEXT                       = "ElementDialog.showAllProperties.text";
    public final static String ELEMENTDIALOG_SHOWALLPROPERTIES_MNEMONIC                   = "ElementDialog.showAllProperties.mnemonic";
    public final static String VALIDATIONERRORDIALOG_TITLE                                = "ValidationErrorDialog.title";
    /**
     * Its pattern takes one argument, placed after "Edit ".
     */
    public final static String SELECTSUBSETREFERENCEDIALOG_TITLE                          = "SelectSubsetReferenceDialog.title";
    /**
     * Plural and singular hint texts are separate entries; nothing in this class chooses between
     * them.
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
     * Both help tag keys map to empty strings in contents.
     */
    public final static String PROPERTYPAGE_HELPTAG                                       = "PropertyPage.helptag";
    public final static String PAGEGROUP_HELPTAG                                          = "PageGroup.helptag";
}
