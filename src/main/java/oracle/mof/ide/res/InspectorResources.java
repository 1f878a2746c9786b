package oracle.mof.ide.res;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * {@link ResourceBundle} for the strings used in the property inspector
 */
public class InspectorResources extends ListResourceBundle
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
        // Name of a property group; {0} is the name of the metamodel
        { "groupFormat.text",                   "{0} Model" },
        { "validationError.title",              "Error" },
        // Shown when a validation error carries no message
        { "validationError.nomessage.text",     "Unspecified error" },
    };
    
    public static final String GROUPFORMAT_TEXT                      = "groupFormat.text";
    public static final String VALIDATIONERROR_TITLE                 = "validationError.title";
    public static final String VALIDATIONERROR_NOMESSAGE_TEXT        = "validationError.nomessage.text";
}
