/*
 * Supplies the Japanese strings for the MOF preference page as a ListResourceBundle, which
 * ResourceBundle.getBundle selects by its _ja suffix for a Japanese locale. Its three keys are
 * local constants whose strings must match the base bundle's keys for these values to be found.
 */
package oracle.mof.ide.res;

import java.util.ListResourceBundle;

//
// Resources file for the preference page of the MOF extension.
//
public class PreferenceResources_ja extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * Rows are key and value pairs; the mnemonic value stays the Latin letter S beside the Japanese
   * label text.
   */
  static final Object[][] contents = {
      // OPTIONAL [String] TRANSLATABLE
      { PreferenceResources_ja.MOFOPTIONSPANEL_HINTLABEL_TEXT,
        "\u30d7\u30ed\u30d1\u30c6\u30a3\u30fb\u30c0\u30a4\u30a2\u30ed\u30b0\u3001" +
        "\u30d7\u30ed\u30d1\u30c6\u30a3\u30fb\u30a4\u30f3\u30b9\u30da\u30af\u30bf" +
        "\u304a\u3088\u3073\u69cb\u9020\u30d3\u30e5\u30fc\u3067UML\u30e2\u30c7\u30eb" +
        "\u306e\u30d7\u30ec\u30bc\u30f3\u30c6\u30fc\u30b7\u30e7\u30f3\u3092\u69cb" +
        "\u6210\u3057\u307e\u3059\u3002" },

      // OPTIONAL [String] TRANSLATABLE
      { PreferenceResources_ja.MOFOPTIONSPANEL_EXPERTMODE_TEXT,
        "\u3059\u3079\u3066\u306e\u30d7\u30ed\u30d1\u30c6\u30a3\u3068\u30bf\u30a4\u30d7" +
        "\u3092\u8868\u793a" },

      // REQUIRED [STRING] TRANSLATABLE
      { PreferenceResources_ja.MOFOPTIONSPANEL__EXPERTMODE_MNEMONIC, "S" },
  };

  // Static strings.
  public static final String MOFOPTIONSPANEL_HINTLABEL_TEXT     = "MOFOptionsPanel.hintLabel.text";
  public static final String MOFOPTIONSPANEL_EXPERTMODE_TEXT    = "MOFOptionsPanel.expertMode.text";
  /**
   * Only the string value takes part in the lookup; the spelling of the identifier does not.
   */
  public static final String MOFOPTIONSPANEL__EXPERTMODE_MNEMONIC  = "MOFOptionsPanel.expertMode.mnemonic";
}
