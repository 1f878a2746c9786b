/*
 * Edits a multi-valued primitive-typed property of the editor's current element in a resizable
 * dialog, inside its own transaction. actionPerformed finds an owner window, starts a transaction,
 * and binds a second ElementEditor to the transaction's copy of the element. It then shows an
 * EditPluralPrimitiveTypePanel over an associated list for the property. A vetoable listener
 * writes the panel's values back and commits when the dialog reports closed with a true value, and
 * vetoes to keep the dialog open on bad input. A false result from runDialog or any thrown error
 * rolls the transaction back before the dialog is disposed.
 */
package oracle.mof.ide.edit.field;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.inspector.AbstractCustomEditorAction;
import oracle.bali.inspector.ActionContext;
import oracle.ide.feedback.FeedbackManager;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.BundleLoader;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.Internationaliser;
import oracle.mof.ide.edit.editor.AssociatedList;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.model.ListSet;
import oracle.mof.model.Transaction;
import oracle.mof.model.ValidationException;

public class EditPluralPrimitiveTypePropertyAction extends AbstractCustomEditorAction
{
    private static final ResourceBundle RESOURCES =
        BundleLoader.getBundle( "oracle.mof.ide.res.FieldResources");

    private final ElementEditor _editor;
    private final CMOFProperty _property;
    private final Class _valueClazz;
    /**
     * Passed unchanged to the panel; this class does not read it otherwise.
     */
    private final boolean _isMLT;
    
    
    public EditPluralPrimitiveTypePropertyAction( ElementEditor editor, 
                                                  CMOFProperty property,
                                                  Class valueClazz, 
                                                  boolean isMLT )
    {
        _editor = editor;
        _property = property;
        _valueClazz = valueClazz;
        _isMLT = isMLT;
    }

    /**
     * Returns no component, so the only editing UI is the dialog built in actionPerformed.
     */
    public Component getCustomEditor()
    {
        return null;
    }

    public void actionPerformed(ActionEvent e) 
    {
        Component parent = null;
        ActionContext ac = ActionContext.contextFrom(this);
        if( ac != null )
        {
            parent = ac.customEditorButton();
        }
        else
        {
            parent = (Component) e.getSource();
            // A popup menu item's own parent is the popup, so the component that opened the popup
            // becomes the owner instead.
            if( parent instanceof JMenuItem &&
                parent.getParent() instanceof JPopupMenu )
            {
                parent = ((JPopupMenu)parent.getParent()).getInvoker();
            }
        }

        String title = MessageFormat.format( RESOURCES.getString("Edit.title"),
                     _editor.getFacility().getManager().getExtension( Internationaliser.class )
                        .getNlsName( _property ) );
                        
        final int BUTTON_ALL = 7;
        JEWTDialog dialog = null;

        // Climbs until a Dialog or Frame is found; for example, a button inside a frame yields
        // that frame on the second pass. getWindowAncestor returns null when there is no window,
        // which ends the loop and leads to the exception below.
        while( parent != null )
        {
            if( parent instanceof Dialog )
            {
                dialog = new JEWTDialog((Dialog) parent, title, BUTTON_ALL );
                break;
            }
            if( parent instanceof Frame )
            {
                dialog = new JEWTDialog((Frame) parent, title, BUTTON_ALL );
                break;
            }
            parent = SwingUtilities.getWindowAncestor( parent );
        }

        if( dialog == null )
        {
            throw new IllegalArgumentException("Component should have a dialog or frame as a parent");
        }

        dialog.setResizable(true);

        Transaction facility = null;

        try
        {
            // Every edit made through the dialog goes into this transaction and stays there until
            // commit or rollback.
            facility = _editor.getFacility().startTransaction();
            final ElementEditor editor = new ElementEditor( _editor.getType(), facility );
            // The element must be the transaction's own object, or edits would bypass the
            // transaction.
            editor.setCurrentElement( facility.getTransactionObject(_editor.getCurrentElement() ) );
            final AssociatedList list = editor.createAssociatedList( _property );

            final EditPluralPrimitiveTypePanel content = new EditPluralPrimitiveTypePanel(
                        list, _valueClazz, _isMLT );

            dialog.setContent( content );
            dialog.setPreferredSize( 700, 500 );

            // The listener cannot capture facility because it is assigned more than once, so it
            // uses this final copy.
            final Transaction f = facility;

            dialog.addVetoableChangeListener( new VetoableChangeListener() 
            {
              public void vetoableChange( PropertyChangeEvent evt )
                    throws PropertyVetoException 
                {
                    // Only a "closed" change to TRUE is handled; every other property change
                    // passes without effect.
                    if( "closed".equals(evt.getPropertyName()) && Boolean.TRUE.equals(evt.getNewValue()) )
                    {
                        try
                        {
                            // Commit any outstanding edits
                            if( ( content.validateEdit() ) == false )
                            {
                                // An empty-message veto keeps the dialog open so the user can
                                // correct the invalid edit.
                                throw new PropertyVetoException("", evt );
                            }
                            Object[] values = content.getCurrentValues();
                            ListSet ls = (ListSet) editor.getCurrentElement().get( _property );
                            // The property's contents are replaced by the panel's values in panel
                            // order. If an add fails, the values added before it remain in the
                            // uncommitted transaction.
                            ls.clear();
                            int i = 0;
                            for( ; i < values.length; i++ )
                            {
                                try
                                {
                                    ls.add( values[i] );
                                }
                                catch( Exception ex )
                                {
                                    // Marks the failing row: with three values and a failure on
                                    // the third, row 2 is flagged, an error is shown and the close
                                    // is vetoed.
                                    content.setErrorRow( i );
                                    reportError( content, ex.getMessage() );
                                    throw new PropertyVetoException(ex.getMessage(), evt );
                                }
                            }

                            // Commit happens only after every value was added without error.
                            f.commit();
                        }
                        catch( ValidationException ex )
                        {
                            // Covers validation failures from validateEdit, the adds or the
                            // commit: the error is shown and the close is vetoed.
                            reportError( content, ex.getMessage() );
                            throw new PropertyVetoException(ex.getMessage(), evt );
                        }
                    }
                }
            });

            if( dialog.runDialog() == false )
            {
                // Without this rollback, a dialog closed without acceptance would leave the
                // transaction open.
                facility.rollback();
            }
        }
        catch( Throwable th )
        {
            // Any failure while building or running the dialog is reported, and the transaction is
            // rolled back if one was started.
            FeedbackManager.reportException( th );
            if( facility != null )
            {
                facility.rollback();
            }
        }

        dialog.dispose();

    }
    
    /**
     * Shows a modal error message owned by the given component, titled with the bundle's
     * Error.text.
     */
    public void reportError( Component owner, String message )
    {
        MessageDialog.error( owner, 
                     message,
                     RESOURCES.getString( "Error.text" ),
                     null);
    }

}
