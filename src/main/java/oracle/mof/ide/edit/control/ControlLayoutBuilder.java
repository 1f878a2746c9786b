/*
 * Extends the column LayoutBuilder to carry a Controller and ModelFilterOptions, both required,
 * and hands them to each control as it is added.
 */
package oracle.mof.ide.edit.control;

import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.mof.ide.filter.ModelFilterOptions;

public class ControlLayoutBuilder extends LayoutBuilder
{
    public ControlLayoutBuilder(Controller controller, ModelFilterOptions filterOptions)
    {
        super();
        
        if (controller == null)
            throw new IllegalArgumentException("Missing controller");
            
        m_controller = controller;

        if (filterOptions == null)
            throw new IllegalArgumentException("Missing filterOptions");
            
        m_filterOptions = filterOptions;
    }
    
    public void add(Control ctrl, int columnSpan)
    {
        // Order matters: filter options reach the control before it builds and lays out its
        // components, and the controller only afterwards.
        ctrl.setUp(m_filterOptions);
        ctrl.addToLayoutBuilder(this, columnSpan);
        ctrl.setUp(m_controller);
    }
    
    private final Controller m_controller;
    private ModelFilterOptions m_filterOptions;
}
