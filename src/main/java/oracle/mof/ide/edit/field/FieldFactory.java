/*
 * Manager extension that builds the editing Control for one property of an editor's element;
 * FieldLayoutBuilder looks it up from the manager for each field it adds.
 */
package oracle.mof.ide.edit.field;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.ManagerExtension;
import oracle.mof.ide.edit.control.Control;
import oracle.mof.ide.edit.editor.ElementEditor;

public abstract class FieldFactory extends ManagerExtension
{
    public abstract Control createField( ElementEditor editor, CMOFProperty property );
}
