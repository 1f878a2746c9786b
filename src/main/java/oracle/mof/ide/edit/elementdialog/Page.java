package oracle.mof.ide.edit.elementdialog;

import javax.swing.JPanel;

import oracle.mof.ide.edit.control.Controller;
import oracle.mof.ide.edit.control.MnemonicMaker;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.ide.edit.field.FieldLayoutBuilder;
import oracle.mof.ide.filter.ModelFilterOptions;

/**
 * Base class page for all pages within the MOF dialog.
 */
public abstract class Page extends FacilityBasedPage {

    /** The page's editor, if any. */
    private ElementEditor _editor = null;
    /**
     * Set by setPageInvalid and never cleared.
     */
    private boolean _invalid = false;
    
    public ElementDialog getDialog() {
        // The cast holds once the page is added, because initWithDialog accepts only an
        // ElementDialog.
        return (ElementDialog) getFacilityBasedDialog();
    }
    
    /**
     * The editor of the page, set by initWithEditor.
     *
     * @return an ElementEditor, or null if none was set.
     */
    public ElementEditor getPageEditor() {
        return _editor;
    }
    
    /**
     * Whether this page is filtered with filterOptions (return true if so)
     * @param filterOptions
     * @return if the page is filtered
     */
    public boolean isFiltered (ModelFilterOptions filterOptions) {
        return false;
    }
    
    /**
     * Initialize the page with a given dialog.
     *
     * @param parent an ElementDialog, never null.
     * @exception IllegalStateException when the page had already been added to a dialog.
     * @exception IllegalArgumentException when the parent is not an ElementDialog.
     */
    void initWithDialog(FacilityBasedDialog parent) {
        // Checked before the superclass checks, so a null or non-element parent gives
        // IllegalArgumentException even when the page was already added.
        if (!(parent instanceof ElementDialog)) {
            throw new IllegalArgumentException("Page can only have an element dialog as a parent");
        }
        super.initWithDialog(parent);
    }

    /**
     * Set the editor of the page.
     *
     * @param editor an ElementEditor, never null.
     * @exception IllegalArgumentException when editor is null.
     */
    void initWithEditor(ElementEditor editor) {
        if (editor == null) {
            throw new IllegalArgumentException("editor must not be null");
        }
        _editor = editor;
    }

    /**
     * Populate the control panel using a field layout builder, which is
     * filled by the abstract method init.
     * 
     * @see #init
     */
    protected void populateControlPanel(JPanel controlPanel, Controller controller) {
        // The builder uses the dialog's filter options. init fills it and the builder lays it out
        // in the panel. Mnemonics are assigned last, once every control exists.
        FieldLayoutBuilder flb = new FieldLayoutBuilder(controller, getDialog().getFilterOptions());
        init(flb);
        flb.addToPanel(controlPanel);
        FacilityBasedDialog fbd = getFacilityBasedDialog();
        MnemonicMaker mm = new MnemonicMaker(fbd.getResources(), fbd.getDialogMnemonics());
        mm.addMnemonics(controlPanel);
    }

    /**
     * Initialise the builder with the page's content.
     * 
     * @param flb the field layout builder. Never null.
     */
    protected abstract void init(FieldLayoutBuilder flb);

    /**
     * If the page has been marked invalid -- see setPageInvalid -- do not save any changes.
     * Otherwise, call super. 
     */
    final void closePage() {
        // An invalid page skips both the controller save and the save hook.
        if (!_invalid) {
            super.closePage();
        }
    }

    /**
     * This method will prevent any modification from being stored when the page is closed.
     * Use this method with caution: It will leave the page dysfunctional, without any
     * feedback.
     */
    final void setPageInvalid() {
        _invalid = true;
    }
}
