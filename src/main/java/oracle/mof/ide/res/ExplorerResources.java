package oracle.mof.ide.res;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * {@link ResourceBundle} for the strings used in the structure explorer
 */
public class ExplorerResources extends ListResourceBundle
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
        // {0} is the message of the exception that stopped the tree from being built
        { "genericError.text",                  "Error: {0}" },
    };
    
    public static final String GENERICERROR_TEXT                     = "genericError.text";
}
