/*
 * Lays out editing controls for properties. Each add asks the manager's FieldFactory for a control
 * and places it through the inherited add with a column span.
 */
package oracle.mof.ide.edit.field;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.PropertyConstant;
import oracle.mof.ide.edit.control.ControlLayoutBuilder;
import oracle.mof.ide.edit.control.Controller;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.ide.filter.ModelFilterOptions;

/**
 * Allows a layout to be easily made for a set of fields.
 */
public class FieldLayoutBuilder extends ControlLayoutBuilder
{
    public FieldLayoutBuilder( Controller controller, ModelFilterOptions filterOptions )
    {
        super( controller, filterOptions );
    }
    
    public void add( ElementEditor editor, PropertyConstant property, int columnSpan )
    {
        // The constant is first resolved to its CMOFProperty through the manager, and the control
        // is then made in the same way as for a CMOFProperty.
        add( editor.getFacility()
                   .getManager()
                   .getExtension( FieldFactory.class ).createField( editor,
                                                                      (CMOFProperty) editor.getFacility()
                                                                                           .getManager()
                                                                                           .getElement( property ) ),
                      columnSpan );
    }

    public void add( ElementEditor editor, CMOFProperty property, int columnSpan )
    {
        add( editor.getFacility()
                   .getManager()
                   .getExtension( FieldFactory.class ).createField( editor, property ),
                      columnSpan );
    }
    
    /**
     * Uses a span of one column.
     */
    public void add( ElementEditor editor, PropertyConstant property )
    {
        add( editor, property, 1 );
    }    

    public void add( ElementEditor editor, CMOFProperty property )
    {
        add( editor, property, 1 );
    }
    
    public void add( ElementEditor editor, PropertyConstant[] properties )
    {
        // Calls nl after each field, so every property gets its own row; for example, three
        // properties produce three rows, and an empty array adds nothing.
        for( int i = 0; i < properties.length; i++ )
        {
            add( editor, properties[i], 1 );
            nl();
        }
    }    

    public void add( ElementEditor editor, CMOFProperty[] properties )
    {
        for( int i = 0; i < properties.length; i++ )
        {
            add( editor, properties[i], 1 );
            nl();
        }
    }
}
