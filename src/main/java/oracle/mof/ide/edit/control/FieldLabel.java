/*
 * Builds a label for a form component: it shows the text plus a separator from a resource bundle,
 * takes the component's name and mirrors the component's enabled state.
 */
package oracle.mof.ide.edit.control;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import oracle.javatools.util.BundleLoader;

public class FieldLabel extends JLabel
{
    public FieldLabel(String text, final Component component)
    {
        super(text + SEPARATOR);

        setLabelFor(component);
        // Sharing the name gives the label the same MnemonicMaker resource key as the component it
        // labels.
        setName(component.getName());

        component.addPropertyChangeListener("enabled", new PropertyChangeListener() 
            { public void propertyChange(PropertyChangeEvent event) 
                { setEnabled(component.isEnabled()); }});

        setEnabled(component.isEnabled());
    }
    
    private static final String SEPARATOR;

    /**
     * The separator is loaded once at class initialisation; a missing key throws
     * MissingResourceException there.
     */
    static
    {
        ResourceBundle rb = BundleLoader.getBundle("oracle.mof.ide.res.ControlResources");
        SEPARATOR = rb.getString("labelseparator");
    }
}
