package oracle.mof.ide.browse;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.tree.TreeModel;

import oracle.bm.browse.ModelBrowser;
import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.mof.cmof.PartialInheritanceGraph;
import oracle.mof.model.FacilityObject;

/**
 * Static entry points for a browser that selects facility objects. Every overload returns an empty
 * array instead of null when nothing is chosen.
 */
public class SelectDialog {

    /**
     * The recognized transferable flavor.
     */
    public static final DataFlavor FLAVOR = FacilityObject.FACILITY_OBJECT_FLAVOR;

    private SelectDialog () {
        // only static methods
    }

    /**
     * Invokes the select dialog.
     *
     * @param parent The parent component
     * @param context The context to use for finding the correct model
     * @param selectableTypes The selectable types
     *
     * @return The selection (returns a zero length array if dialog was canceled)
     */
    public static FacilityObject[] invoke(Component parent, Transferable context, PartialInheritanceGraph selectableTypes, boolean canCreate) {
        // Uses the "SelectDialog" NLS key with no bundle.
        return invoke(parent, context, selectableTypes, "SelectDialog", null, canCreate);
    }


    /**
     * Invokes the select dialog.
     *
     * @param parent The parent component
     * @param models The models to use
     *
     * @return The selection (returns a zero length array if dialog was canceled)
     */
    public static FacilityObject[] invoke(Component parent, TreeModel[] models, boolean canCreate) {
        return invoke(parent, models, "SelectDialog", null, canCreate);
    }

    /**
     * Invokes the select dialog.
     *
     * @param parent The parent component
     * @param context The context to use for finding the correct model
     * @param selectableTypes The selectable types
     * @param nlsKey The NLS key in case the selectable types are Strings
     * @param nlsBundle The NLS bundle in case the selectable types are Strings
     *
     * @return The selection (returns a zero length array if dialog was canceled)
     */
    public static FacilityObject[] invoke(Component parent, Transferable context, PartialInheritanceGraph selectableTypes, String nlsKey, String nlsBundle, boolean canCreate) {
        // Every registered recognizer receives the same context and the graph's member classes.
        // Each is asked only for the facility object flavor.
        TreeModel models[] =
            SelectableTypeRecognizerRegistry.getInstance().createTreeModels(
                context, selectableTypes.members().toArray(), new DataFlavor[] { FLAVOR }
            );
        // When no tree was produced, the user hears a beep and gets an empty selection. This is
        // the same result as cancelling, so callers cannot tell the two cases apart.
        if (models == null || models.length == 0 ) {
            Toolkit.getDefaultToolkit().beep();
            return new FacilityObject[0];
        }
        return invoke(parent, models, nlsKey, nlsBundle, canCreate);
    }

    /**
     * Invokes the select dialog.
     *
     * @param parent The parent component
     * @param models The models to use
     * @param nlsKey The NLS key
     * @param nlsBundle The NLS bundle to use
     *
     * @return The selection (returns a zero length array if dialog was canceled)
     */
    public static FacilityObject[] invoke(Component parent, TreeModel[] models, String nlsKey, String nlsBundle, boolean canCreate) {
        ModelBrowser browser = new ModelBrowser(parent, models, false, canCreate, new DataFlavor[] { FLAVOR }, nlsKey, nlsBundle);

        // show() returning false counts as cancel. The selection is read with the same flavor the
        // browser was created for.
        if (browser.show()) {
            return (FacilityObject[])browser.getSelection(FLAVOR);
        }
        return new FacilityObject[0];
    }

}
