package oracle.mof.ide.res;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * {@link ResourceBundle} for the strings of the preference page; keys are panel.component.suffix
 */
public class PreferenceResources extends ListResourceBundle
{
    @Override
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Base bundle and parent of the locale bundles.
     */
    static final Object[][] contents = 
    {
        { "MOFOptionsPanel.hintLabel.text",
          "Configure how UML models are presented in the Properties dialog, the Property Inspector and the Structure window." },
        { "MOFOptionsPanel.expertMode.text",    "Show all properties and types" },
        // Must be a letter of MOFOptionsPanel.expertMode.text
        { "MOFOptionsPanel.expertMode.mnemonic", "S" },
    };
    
    public static final String MOFOPTIONSPANEL_HINTLABEL_TEXT        = "MOFOptionsPanel.hintLabel.text";
    public static final String MOFOPTIONSPANEL_EXPERTMODE_TEXT       = "MOFOptionsPanel.expertMode.text";
    public static final String MOFOPTIONSPANEL_EXPERTMODE_MNEMONIC   = "MOFOptionsPanel.expertMode.mnemonic";
}
