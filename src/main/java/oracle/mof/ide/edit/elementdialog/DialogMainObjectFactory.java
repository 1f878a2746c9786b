package oracle.mof.ide.edit.elementdialog;

import java.util.Map;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.ide.edit.field.ElementDefaults;
import oracle.mof.ide.edit.field.PropertyValuePair;
import oracle.mof.model.Transaction;
import oracle.mof.model.TransactionObject;

/**
 * Factory for creating edited MOF element for an element dialog.
 * Subclasses of {@link ElementDialog}, that wish to restrict the
 * {@link CMOFClass} of the MOF element being edited, need to override the
 * creation to customize the type of the new instance. This may be done as
 * follows in the subclass' constructor:
 * <pre>
 * ElementDialog.Context context = getContext();
 * // add the name of the necessary factory to the context
 * context.addData(ALTERNATIVE_MAIN_OBJECT_FACTORY_KEY, new <className>);
 * // open the GUI
 * initGUI();
 * </pre>
 * The subclass of {@link DialogMainObjectFactory} must override the
 * method {@link #createInstance} and could look like the following:
 * <pre>
 * class <className> extends DialogMainObjectFactory
 * {
 *     protected TransactionObject createInstance(Transaction facility,
 *                                                CMOFClass type,
 *                                                Map context)
 *     {
 *         // change the type to some restriction class CMOFCLass <super>
 *         CMOFClass alternative =
 *                 (CMOFClass)facility.getInstance("<subclass>",
 *                                                 "MOF");
 *         return facility.createInstance(alternative);
 *     }
 * }
 * </pre>
 */
public class DialogMainObjectFactory
{
    /**
     * Constructor.
     */
    public DialogMainObjectFactory()
    {
        super();
    }

    /**
     * Create the MOF element to be edited by an element dialog.
     * This actually not intended for customization. Subclasses
     * should override {@link #createInstance} and {@link #initFromContext}
     * to change or initialize, respectively, the contents of the created
     * element.
     * 
     * @param facility The {@link Transaction} to create the 
     *          {@link TransactionObject} on.
     * @param type The type of the main object to create.
     * @param context The context of the created element; must not be null.
     * 
     * @return newly created MOF element to be edited
     */
    public TransactionObject createMainObject(Transaction facility,
                                              CMOFClass type,
                                              Map context)
    {
        // The instance is created before the context is applied, so defaults land on whatever type
        // an overriding createInstance chose.
        TransactionObject mainElement = createInstance(facility,
                                                       type,
                                                       context);
        
        initFromContext(mainElement, context);

        return mainElement;
    }
    
    /**
     * Create the MOF element to be edited by an element dialog. Implementations
     * might change the metamodel type, for example. 
     * 
     * @param facility The {@link Transaction} to create the 
     *          {@link TransactionObject} on.
     * @param type The type of the main object to create.
     * @param context the context of the created element
     * 
     * @return newly created MOF element to be edited
     */
    protected TransactionObject createInstance(Transaction facility,
                                               CMOFClass type,
                                               Map context)
    {
        // The default keeps the requested type and ignores the context.
        return facility.createInstance(type);
    }

    
    /**
     * Initialize the new MOF element from content in the context of the 
     * dialog.
     * 
     * @param fo The contents of the new MOF element.
     * @param context The context of the created element.
     */
    protected void initFromContext(TransactionObject fo,
                                   Map context)
    {
        // The context must not be null. Under "DEFAULT_VALUES" it may hold an ElementDefaults or
        // nothing, and any other type fails the cast.
        ElementDefaults defaults = (ElementDefaults)
            context.get("DEFAULT_VALUES");
        
        if (defaults != null)
        {
            initDefaults(fo,
                         defaults);
        }
    }
    
    /**
     * Initialize the MOF element with the content of a 
     * {@link ElementDefaults} object.
     * 
     * @param fo The MOF element object.
     * @param defaults The {@link ElementDefaults} object.
     */
    protected void initDefaults(TransactionObject fo, 
                                ElementDefaults defaults)
    {
        // Checked again here so subclasses can call this directly with null defaults.
        if (defaults != null)
        {
            // Pairs are applied from last to first, so when two pairs set the same property the
            // earlier pair wins. For example, (name, "A") then (name, "B") leaves name as "A".
            for (int i = defaults.size() - 1; i >= 0; --i)
            {
                PropertyValuePair pair = defaults.getPair(i);
                fo.set(pair.getProperty(),
                       pair.getValue());
            }
        }
    }
}
