package oracle.mof.ide.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * {@link ResourceBundle} for the strings used by the edit controls
 */
public class ControlResources extends ListResourceBundle
{
    private static ResourceBundle instance;
    
    public static final ResourceBundle getBundle()
    {
        if (instance == null)
        {
            instance = ResourceBundle.getBundle("oracle.mof.ide.res.ControlResources");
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
        // Appended to every field label text
        { "labelseparator",                     ":" },
    };
    
    public static final String LABELSEPARATOR                        = "labelseparator";
}
