package oracle.mof.ide.res;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * {@link ResourceBundle} for the strings used by the edit controls
 */
public class ControlResources extends ListResourceBundle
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
        // Appended to every field label text
        { "labelseparator",                     ":" },
    };
    
    public static final String LABELSEPARATOR                        = "labelseparator";
}
