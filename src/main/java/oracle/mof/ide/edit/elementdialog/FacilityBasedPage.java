package oracle.mof.ide.edit.elementdialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.util.MissingResourceException;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import oracle.bm.util.ui.HintLabel;
import oracle.mof.ide.edit.control.ControlAction;
import oracle.mof.ide.edit.control.ControlValidationException;
import oracle.mof.ide.edit.control.Controller;
import oracle.mof.ide.edit.control.DefaultController;

/**
 * The class representing a single page in the FacilityBasedDialog.
 */
public abstract class FacilityBasedPage extends ResourcedElement {

    public static final Insets INSETS = new Insets(2, 2, 2, 2);

    /**
     * Created with the page; its layout and contents are built on the first openPage.
     */
    private final JPanel _uiComponent = new JPanel();

    private JPanel _controlPanel = null;
    private String _id = null;
    private FacilityBasedDialog _dialog = null;
    /**
     * Holds the prefix "<id>.". getResourceString appends a key to it for one lookup, then cuts it
     * back.
     */
    private StringBuffer _resourceBuffer = null;
    private boolean _isHintTextVisible = true;
    private boolean _isInitialised = false;
    private DefaultController _controller = new DefaultController();

    final Component getUIComponent() {
        return _uiComponent;
    }

    /**
     * Fetch the identifier for this page. Can be used to look up pages by key.
     *
     * @return a String, never null.
     */
    public final String getId() {
        // Computed once and cached; createId is called again only if it returned null.
        if (_id == null) {
            _id = createId();
        }
        return _id;
    }

    /**
     * Initialize the page with a given dialog.
     *
     * @param parent a FacilityBasedDialog, never null.
     * @exception IllegalStateException when the page had already been added to a dialog.
     * @exception IllegalArgumentException when the parent is null.
     */
    void initWithDialog(FacilityBasedDialog parent) {
        // A second add is rejected before the parent is checked.
        if (_dialog != null) {
            throw new IllegalStateException("Can't add to a dialog twice");
        }
        if (parent == null) {
            throw new IllegalArgumentException("Missing parent dialog");
        }
        _dialog = parent;
        // Example: id "General" gives the prefix "General.", and the key "hinttext" is then looked
        // up as "General.hinttext".
        _resourceBuffer = new StringBuffer(getId());
        _resourceBuffer.append('.');
    }

    /**
     * Fetch the dialog this is added to.
     *
     * @return a FacilityBasedDialog, never null.
     * @exception IllegalStateException if not yet added to a dialog.
     * @see #initWithDialog
     */
    public final FacilityBasedDialog getFacilityBasedDialog() {
        checkPageInDialog();
        return _dialog;
    }

    /**
     * The help tag to use.
     * The default implementation calls getResourceString("helptag").
     *
     * @return a String, may be null.
     */
    public String getHelpTag() {
        return getResourceString("helptag");
    }

    /**
     * Return the title of the page in the context of a wizard data entry ui with a title area.
     * The default implementation calls getResourceString("pagetitle").
     *
     * @return a String, never null, may be empty.
     */
    public String getPageTitle() {
        return getResourceString("pagetitle");
    }

    /**
     * Fetch a string prefixed with the page id. The resources of the page are tried first,
     * then those of the dialog.
     * 
     * @param key a String, not null.
     * @return a String.
     * @exception MissingResourceException if not found.
     */
    public String getResourceString(String key) {
        if (key == null) {
            throw new IllegalArgumentException("Key was null");
        }
        // Fails early if the page was not yet added to a dialog.
        getFacilityBasedDialog().getResources();
        // Records the prefix length so the key can be cut off again on every exit path.
        int len = _resourceBuffer.length();
        String fullKey = _resourceBuffer.append(key).toString();
        // The page's own resources are tried first. A missing key falls through to the dialog's
        // resources with the same full key, and a miss there propagates MissingResourceException.
        if (getResources() != null) {
            try {
                return getResources().getString(fullKey);
            }
            catch (MissingResourceException ex) {
                // Try the parent now
            }
            finally {
                // Now cut down the buffer again
                _resourceBuffer.setLength(len);
            }
        }
        try {
            return getFacilityBasedDialog().getResources().getString(fullKey);
        }
        finally {
            _resourceBuffer.setLength(len);
        }
    }

    /**
     * Creates the identifier for this page.
     * Use getId() to fetch the identifier. The default implementation strips the package name from the class
     * name and returns it.
     * 
     * @return a String, never null.
     */
    protected String createId() {
        return Util.getClassLeafName(getClass());
    }

    /**
     * Verify the page has been added to a dialog.
     *
     * @exception IllegalStateException when the page has no dialog.
     */
    private void checkPageInDialog() {
        if (_dialog == null) {
            throw new IllegalStateException("Page not yet added to a dialog");
        }
    }

    /**
     * Indicate whether the hint text from the resource bundle will be displayed above the page it 
     * pertains to.
     *
     * @param flag a boolean.
     * @see #getHintText
     */
    void setHintTextVisible(boolean flag) {
        _isHintTextVisible = flag;
    }

    /**
     * The hint text to be displayed above the page.
     * The hint text is fetched from getId().hinttext.
     *
     * @return a String, trimmed before it is returned, null if the key is missing or has no value.
     */
    String getHintText() {
        // A missing key is treated like an empty hint, so no hint label is shown.
        try {
            String hintText = getResourceString("hinttext");
            if (hintText == null) {
                return null;
            }
            hintText = hintText.trim();
            return hintText.length() > 0 ? hintText : null;
        }
        catch (MissingResourceException mre) {
            return null;
        }
    }

    /**
     * Called once the page is above the others, ready to receive focus and display.
     */
    final void openPage() {
        // Only the first open builds the UI; every open calls selected().
        if (!_isInitialised) {
            _isInitialised = true;
            // The page resources are added before the hint text is read, so the page's own keys
            // can be found.
            addResources();
            _uiComponent.setLayout(new BorderLayout());
            // The flag only matters before the first open; later changes have no effect.
            if (_isHintTextVisible) {
                String hintText = getHintText();
                if (hintText != null) {
                    hintText = hintText.trim();
                    if (hintText.length() > 0) {
                        HintLabel hintLabel = new HintLabel(hintText);
                        hintLabel.setBorder(new EmptyBorder(0, 0, 15, 0));
                        _uiComponent.add(hintLabel, BorderLayout.NORTH);
                    }
                }
            }
            _controlPanel = new JPanel();
            // The control panel is named with the page id.
            _controlPanel.setName(getId());
            populateControlPanel(_controlPanel, _controller);
            _uiComponent.add(_controlPanel, BorderLayout.CENTER);
        }
        selected();
    }

    /**
     * Called when the page is displayed for the first time.
     * 
     * @param controlPanel a JPanel, never null.
     * @param controller a Controller, never null.
     */
    protected abstract void populateControlPanel(JPanel controlPanel, Controller controller);

    /**
     * Called each time the page is opened. Use this method to refresh the page.
     * By default does nothing.
     */
    protected void selected() {
    }

    /**
     * Called when the page is left -- either when the user switches to another page
     * or when the user finishes the dialog. Saves the controls and then calls save().
     */
    void closePage() {
        // Controls store their values before the save hook runs, so save sees them.
        _controller.save();
        save();
    }

    /**
     * Called on closing, after the controls have been saved. By default does nothing.
     */
    protected void save() {
    }

    /**
     * Validates the controls of the page, then calls validate().
     * 
     * @exception ControlValidationException if something was not valid
     */
    final void validatePage() throws ControlValidationException {
        // Field-level checks run before the page-level validate hook.
        _controller.validate();
        validate();
    }

    /**
     * Verify the page contents. Individual fields are already checked.
     * The default implementation does nothing.
     */
    protected void validate() throws ControlValidationException {
    }

    /**
     * Forwards to the controller to see whether a control was registered for the
     * context object specified.
     * 
     * @param context an Object.
     * @return a ControlAction, or null if nobody registered a control to handle the object sent.
     */
    ControlAction canHandle(Object context) {
        return _controller.canHandle(context);
    }

    /**
     * Fetch the controller used throughout this page.
     * 
     * @return a DefaultController.
     */
    final DefaultController getController() {
        return _controller;
    }
}
