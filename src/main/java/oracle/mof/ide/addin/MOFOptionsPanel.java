/*
 * Shows an expert-mode check box in the preferences dialog and keeps it in step with the stored
 * model filter preferences. onEntry builds the panel once and loads the stored flag into the box,
 * and onExit writes the box state back before leaving.
 */
package oracle.mof.ide.addin;

import java.awt.GridBagConstraints;

import javax.swing.JCheckBox;

import oracle.bm.util.ResourcePicker;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.ui.RichHintLabel;
import oracle.javatools.util.BundleLoader;
import oracle.mof.ide.filter.ModelFilterPreferences;

/**
 * MOF UI preferences panel.
 */
public class MOFOptionsPanel
  extends DefaultTraversablePanel 
{
    
    private JCheckBox _expertModeCheckBox;
    
    /**
     * Guards initialize so the components are added only once, however often the panel is entered.
     */
    private boolean _initialized = false;

    public MOFOptionsPanel() {
        setName("MOFOptionsPanel");
        setHelpID("f1_mdgpreferencesumlmain_html");
    }
    
    public void onEntry(TraversableContext dataContext) {
        super.onEntry(dataContext);
        initialize();

        // Get the preferences object
        ModelFilterPreferences prefs = new ModelFilterPreferences(dataContext.getPropertyStorage().getProperties());
        
        getComponent();

        // The box is filled from preferences read afresh through the data context each time the
        // panel is entered.
        _expertModeCheckBox.setSelected(prefs.isExpertMode());
    }

    public void onExit(TraversableContext dataContext)
      throws TraversalException 
    {
        // The flag is written to the property storage before the base class handles the exit.
        ModelFilterPreferences prefs = new ModelFilterPreferences(dataContext.getPropertyStorage().getProperties());
        
        //Save the preferences
        prefs.setExpertMode(_expertModeCheckBox.isSelected());

        super.onExit(dataContext);
    }

    private void initialize() {
        if (!_initialized) {
            _initialized = true;

            LayoutBuilder lb = new LayoutBuilder();
            lb.setDefaultFill(GridBagConstraints.HORIZONTAL);

            RichHintLabel hint = new RichHintLabel();
            hint.setName("hintLabel");
            // The hint spans two columns, matching the check box and its horizontal filler in the
            // row below.
            lb.add(hint, LayoutBuilder.CONTROL_INSETS, 2, false, true);
            lb.nl();
            
            //Add a gap row of default height
            lb.addVGap();
            lb.nl();

            _expertModeCheckBox = new JCheckBox();
            _expertModeCheckBox.setName("expertMode");
            lb.add(_expertModeCheckBox, LayoutBuilder.CONTROL_INSETS, 1, false, false);
            lb.addHFiller();
            lb.nl();
            
            // The vertical filler takes up the leftover height, which keeps the rows at the top of
            // the panel.
            lb.addVFiller();

            lb.addToPanel(this);
            
            ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.mof.ide.res.PreferenceResources"));
            // The picker is started only after every component has been added and named.
            rp.start(this);
        }
    }
}
