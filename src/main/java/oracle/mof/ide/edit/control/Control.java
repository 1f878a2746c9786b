/*
 * Defines what a control exposes to forms and tables: label and header text, UI and form
 * components, a string converter, cell renderer and editor, and optional action groups.
 * ControlLayoutBuilder calls the two setUp hooks around addToLayoutBuilder.
 */
package oracle.mof.ide.edit.control;

import java.awt.Component;
import java.awt.Insets;
import java.util.List;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bali.inspector.ActionGroup;
import oracle.bali.inspector.editor.ToStringConverter;
import oracle.mof.ide.filter.ModelFilterOptions;

public interface Control 
{
	/**
	 * Insets run top, left, bottom, right, so labels keep a 12-pixel gap on their right side.
	 */
	public static final Insets LABEL_INSETS = new Insets(2, 0, 5, 12);
	public static final Insets CONTROL_INSETS = new Insets(0, 0, 5, 0);

    public boolean hasLabel();
    public String getLabelText();
    public String getHeaderText();
    
    public Component getUIComponent();
    public Component getFormComponent();
    
    public ToStringConverter getToStringConverter();
    
    public boolean hasActionGroups();
    public List<ActionGroup> getActionGroups();

    public TableCellRenderer getCellRenderer();
    public TableCellEditor getCellEditor();

    public void setUp(Controller controller);
    public void setUp(ModelFilterOptions filterOptions);

    public void addToLayoutBuilder(ControlLayoutBuilder layoutBuilder, int columnSpan);
}
