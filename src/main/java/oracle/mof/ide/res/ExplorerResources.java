package oracle.mof.ide.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * {@link ResourceBundle} for the strings used in the structure explorer
 */
public class ExplorerResources extends ListResourceBundle
{
    private static ResourceBundle instance;
    
    public static final ResourceBundle getBundle()
    {
        if (instance == null)
        {
            instance = ResourceBundle.getBundle("oracle.mof.ide.res.ExplorerResources");
        }
        return instance;
    }

    public static String get(String key)
    {
        return getBundle().getString(key);
    }

    public static String res(String key)
    {
        return get(key);
    }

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
     * Base bundle and parent of the locale bundles.
     */
    static final Object[][] contents = 
    {
        // {0} is the message of the exception that stopped the tree from being built
        { "genericError.text",                  "Error: {0}" },
    };
    
    public static final String GENERICERROR_TEXT                     = "genericError.text";
}
