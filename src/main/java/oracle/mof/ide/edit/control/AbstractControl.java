/*
 * Gives controls a shared base that builds each UI piece on its first request through a protected
 * create hook and caches it in a field. The cached pieces are the UI component, form component,
 * string converter, cell renderer and cell editor. Subclasses override the create methods and
 * getLabelText or getControlName. The defaults return null, so getUIComponent throws unless
 * createUIComponent is overridden. doLabelAdd and doComponentAdd place a FieldLabel and the
 * component into a ControlLayoutBuilder. setUp(ModelFilterOptions) stores options that subclasses
 * read through getFilterOptions, while setUp(Controller) and addToLayoutBuilder are left to
 * subclasses.
 */
package oracle.mof.ide.edit.control;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bali.inspector.ActionGroup;
import oracle.bali.inspector.editor.ToStringConverter;
import oracle.mof.ide.filter.ModelFilterOptions;

public abstract class AbstractControl implements Control
{
    public String getLabelText()
    {
        return null;
    }

    public String getHeaderText()
    {
        return null;
    }

    public boolean hasLabel()
    {
        // A control has a label exactly when getLabelText returns non-null, so overriding
        // getLabelText alone is enough to get one.
        return (getLabelText() != null);
    }

    public Component getUIComponent()
    {
        if (m_uiComponent == null)
        {
            m_uiComponent = createUIComponent();
            
            if (m_uiComponent == null)
                throw new IllegalStateException("The created component was null");
            
            // The name is set once, on creation; doLabelAdd calls getUIComponent before building
            // the FieldLabel, so the label copies this name.
            m_uiComponent.setName(getControlName());
        }
        
        return m_uiComponent;
    }

    public Component getFormComponent()
    {
        if (m_formComponent == null)
        {
            // By default this calls createUIComponent a second time, so the form component is a
            // separate object whenever that hook builds a new component per call.
            m_formComponent = createFormComponent();

            if (m_formComponent == null)
                throw new IllegalStateException("The created component was null");

            m_formComponent.setName(getControlName());
        }

        return m_formComponent;
    }

    public ToStringConverter getToStringConverter()
    {
        if (m_toStringConverter == null)
        {
            m_toStringConverter = createToStringConverter();
            
            // Unlike the component getters, a null converter is reported as
            // IllegalArgumentException.
            if (m_toStringConverter == null)
                throw new IllegalArgumentException("The created ToStringConverter was null");
        }
        
        return m_toStringConverter;
    }
    
    public boolean hasActionGroups()
    {
        return false;
    }
    
    public List<ActionGroup> getActionGroups()
    {
        return null;
    }

    public TableCellRenderer getCellRenderer()
    {
        if( m_cellRenderer == null )
            m_cellRenderer = createCellRenderer();

        return m_cellRenderer;
    }

    public TableCellEditor getCellEditor()
    {
        if( m_cellEditor == null )
            m_cellEditor = createCellEditor();

        return m_cellEditor;
    }

    protected String getControlName()
    {
        return null;
    }
    
    protected Component createUIComponent()
    {
        return null;
    }

    protected Component createFormComponent()
    {
        return createUIComponent();
    }

    protected ToStringConverter createToStringConverter()
    {
        return null;
    }

    protected TableCellRenderer createCellRenderer()
    {
        return null;
    }

    protected TableCellEditor createCellEditor()
    {
        return null;
    }

    protected void doLabelAdd(ControlLayoutBuilder flb)
    {
        // The label takes a column span of one and is resizable in neither direction.
        if( hasLabel() )
            flb.add(new FieldLabel(getLabelText(), getUIComponent()), LABEL_INSETS, 1, false, false);
    }

    protected void doComponentAdd(ControlLayoutBuilder clb, int columnSpan, boolean isRowResizable, boolean isColumnResizable)
    {
        // getUIComponent must yield a JComponent here, otherwise the cast throws
        // ClassCastException.
        JComponent component = (JComponent)getUIComponent();
        
        // Set the preferred size based on whether the component is resizable or not.
        Dimension properDimension = new Dimension(0, 0);
        
        // Example: a component preferring 200x24, added with isRowResizable true and
        // isColumnResizable false, gets preferred size 200x0, leaving its height to the layout.
        if (!isRowResizable)
            properDimension.height = component.getPreferredSize().height;
        
        if (!isColumnResizable)
            properDimension.width = component.getPreferredSize().width;
        
        component.setPreferredSize(properDimension);
        
        clb.add(component, CONTROL_INSETS, columnSpan, isRowResizable, isColumnResizable);
    }

    protected final ModelFilterOptions getFilterOptions()
    {
        return m_filterOptions;
    }

    /**
     * ControlLayoutBuilder.add calls this before addToLayoutBuilder, so the options are available
     * while the components are built.
     */
    public void setUp(ModelFilterOptions filterOptions)
    {
        m_filterOptions = filterOptions;
    }

    private Component m_uiComponent = null;
    private Component m_formComponent;
    private TableCellRenderer m_cellRenderer = null;
    private TableCellEditor m_cellEditor = null;
    private ToStringConverter m_toStringConverter;
    private ModelFilterOptions m_filterOptions;
}
