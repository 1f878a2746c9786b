package oracle.mof.ide.edit.elementdialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.WeakHashMap;

import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.help.HelpSystem;
import oracle.javatools.dialogs.MessageDialog;
import oracle.mof.ide.edit.control.ControlValidationException;
import oracle.mof.ide.edit.control.DefaultControlAction;
import oracle.mof.ide.edit.field.PropertyElementPair;
import oracle.mof.model.Facility;
import oracle.mof.model.Transaction;
import oracle.mof.model.ValidationException;

/**
 * A dialog working on a transaction of a facility, using pages directly for its user interface.
 */
public abstract class FacilityBasedDialog extends ResourcedElement {  

    /**
     * Preferred dialog size in pixels. The height is also used as the preferred height of the
     * navigation component.
     */
    private static final int DIALOG_WIDTH = 800;
    private static final int DIALOG_HEIGHT = 550;
    /**
     * Card name of the blank card shown when no page is current. Page cards are named by page id
     * plus a running number, so they end in a digit and never equal this name.
     */
    private static final String EMPTY_PAGE_ID = "EMPTY";
    private Facility _facility;
    /**
     * True only while addPages runs. addPage rejects every call made outside that window.
     */
    private boolean _canAddPage = false;
    private DialogAdapter _dialogAdapter;
    private boolean _reentrant = true;
    /**
     * Set when invoke starts the transaction. Cleared once it is committed or rolled back, so a
     * rollback or commit never runs on a finished transaction.
     */
    private boolean _transactionOpen = false;
    /**
     * Becomes true only after commitTransaction returns normally. It is the result of invoke.
     */
    private boolean _hasCommittedChanges = false;

    /**
     * Fetch the currently used facility.
     *
     * @return a facility, never null.
     */
    public final Facility getFacility() {
        return _facility;
    }

    /**
     * Get the currently displayed page in the dialog.
     *
     * @return a FacilityBasedPage or null if there is none.
     */
    public FacilityBasedPage getCurrentPage() {
        return _dialogAdapter.getCurrentPage();
    }

    /**
     * Set the currently displayed page in the dialog.
     *
     * @param page a FacilityBasedPage, ignoring a null value.
     */
    public void setCurrentPage(FacilityBasedPage page) {
        // The old page is closed first, which saves its controls. The new page is opened only
        // after the adapter switches, so it sees the saved state.
        FacilityBasedPage oldPage = getCurrentPage();
        if (oldPage != null) {
            oldPage.closePage();
        }
        _dialogAdapter.setCurrentPage(page);
        if (page != null) {
            page.openPage();
        }
    }

    /**
     * Fetches whether this dialog is reentrant, ie whether multiple dialogs of its own kind may appear simultaneously.
     * 
     * @return a boolean.
     */
    public final boolean isReentrant() {
        return _reentrant;
    }

    /**
     * Sets whether the dialog is reentrant.
     * 
     * @param reentrant a boolean.
     */
    protected final void setReentrant(boolean reentrant) {
        _reentrant = reentrant;
    }

    /**
     * Set whether the dialog can be finished.
     */
    public final void setFinishEnabled(boolean enable) {
        _dialogAdapter.setFinishEnabled(enable);
    }

    /**
     * Fetch the main dialog element of this class.
     * 
     * @return the dialog.
     */
    protected final Dialog getDialog() {
        return _dialogAdapter.getDialog();
    }

    @Override
    protected void addResources() {
        // The resources of the runtime class are added after those of the superclasses.
        super.addResources();
        addResources(getClass());
    }

    /**
     * Run the dialog, the pages already added in the page sequence using addPage will display.
     *
     * @param parent a Component, never null.
     * @param facility a facility for which a transaction will be opened.
     * @return true if the changes were committed.
     * @exception IllegalArgumentException when parent or facility are null.
     */
    protected final boolean invoke(Component parent, Facility facility) {
        if (parent == null) {
            throw new IllegalArgumentException("Dialog needs parent to go modal on");
        }
        if (facility == null) {
            throw new IllegalArgumentException("Dialog needs a facility to work with");
        }
        // _facility holds the transaction returned by startTransaction, not the facility passed
        // in. cancel and commitTransaction cast it to Transaction.
        _facility = facility.startTransaction();
        _transactionOpen = true;
        // Any RuntimeException or Error from setup or from the running dialog rolls back the
        // still-open transaction before it is rethrown.
        try {
            postOpenTransaction();
            addResources();
            // Pages can only be added while addPages runs.
            _canAddPage = true;
            addPages();
            _canAddPage = false;
            // The adapter exists only from here on. getCurrentPage, setCurrentPage,
            // setFinishEnabled and getDialog cannot be used from postOpenTransaction or addPages.
            _dialogAdapter = new OnePageDialogAdapter();
            // Blocks until the modal dialog has been closed or cancelled.
            _dialogAdapter.runDialog(parent);
        }
        catch (RuntimeException rte) {
            abortDubiousTransaction(rte);
            throw rte;
        }
        catch (Error err) {
            abortDubiousTransaction(err);
            throw err;
        }
        // False after a cancel, or when shouldFinish or commitTransaction is overridden so that
        // nothing is committed.
        return _hasCommittedChanges;
    }

    /**
     * This is called after the transaction is open but before any page is created.
     * If may be used to modify the transaction and its working model before order 
     * dependent operations take place. By default, does nothing.
     */
    protected void postOpenTransaction() {
    }

    /**
     * Called before the dialog is terminated.
     * It defaults to committing the transaction.
     *
     * @exception ControlValidationException if the dialog cannot be closed.
     */
    protected void shouldFinish() throws ControlValidationException {
        commitChanges();
    }

    /**
     * Called when the apply action is performed, after the current page has been closed.
     * By default does nothing.
     */
    protected void applyState() throws ControlValidationException {
    }
    
    /**
     * The dialog has been canceled. Rollback any changes and terminate.
     */
    private void cancel() {
        // Rolls back only while the transaction is open, so a cancel after commit or abort does
        // nothing.
        if (_transactionOpen) {
            ((Transaction) _facility).rollback();
            _transactionOpen = false;
        }
    }

    /**
     * Commit the transaction by default.
     * If no commit should be done from this dialog, override with nothing.
     */
    protected void commitTransaction() throws oracle.mof.model.ValidationException {
        ((Transaction) _facility).commit();
    }

    /**
     * Called after the dialog is open to give the input focus to the selected page.
     */
    protected void windowOpened() {
        _dialogAdapter.focusSelectedPage();
    }

    /**
     * Commit the changes of the transaction and exit the dialog.
     *
     * @exception ControlValidationException if the dialog cannot be closed.
     */
    private void commitChanges() throws ControlValidationException {
        // Calling this a second time, or after a rollback, fails with IllegalStateException.
        if (!_transactionOpen) {
            throw new IllegalStateException("No transaction open");
        }
        checkValid();
        try {
            // The flags change only when the commit succeeds. On ValidationException the
            // transaction stays open, so the user can correct the value and press OK again.
            commitTransaction();
            _transactionOpen = false;
            _hasCommittedChanges = true;
        }
        catch (ValidationException vfe) {
            // Keeps the property and object that failed. After the error message, the action moves
            // focus to the control handling that pair, without entering edit mode.
            final Object context = new PropertyElementPair(vfe.getTriggerProperty(), vfe.getTriggerObject());
            throw new ControlValidationException(vfe.getMessage(), vfe, null, new DefaultControlAction() {

                public void doIt() {
                    focusControl(context, false);
                }
            });
        }
    }

    /**
     * Focus the control which is able to handle a context object.
     *
     * @param context an Object.
     * @param edit a boolean indicating whether to edit the value in the field.
     */
    protected abstract boolean focusControl(Object context, boolean edit);

    /**
     * Tell whether the title bar should be updated automatically for each change of page.
     * By default, returns false.
     *
     * @return a boolean.
     */
    protected boolean updateTitleBarOnPageChange() {
        return false;
    }

    /**
     * The only purpose of this method is to allow updating the title bar.
     */
    private void updateTitleBar() {
        // The title is recomputed from createTitleBarText on every call.
        _dialogAdapter.setTitle(createTitleBarText());
    }

    /**
     * Creates the text to be shown in the title bar.
     *
     * @return the text to be displayed.
     */
    protected abstract String createTitleBarText();

    protected String createHeaderTitleText() {
        return null;
    }

    /**
     * A critical error occurred during the execution of whatever was on the way. 
     * Roll back the transaction if it is still open.
     * 
     * @param t a Throwable, never null.
     */
    private void abortDubiousTransaction(Throwable t) {
        // Same guarded rollback as cancel, so it is harmless when the transaction is already
        // closed.
        if (_transactionOpen) {
            ((Transaction) _facility).rollback();
            _transactionOpen = false;
        }
    }

    /**
     * Add all pages which will be displayed.
     */
    protected abstract void addPages();

    /**
     * Add a new page to the sequence. Can only be called from addPages.
     *
     * @param page a FacilityBasedPage, never null.
     */
    protected void addPage(FacilityBasedPage page) {
        if (!_canAddPage) {
            throw new IllegalStateException("Cannot add page at the moment");
        }
        if (page == null) {
            throw new IllegalArgumentException("Page must not be null");
        }
        // getId creates the id lazily, so this is null only if createId returns null.
        String id = page.getId();
        if (id == null) {
            throw new IllegalArgumentException("The page must have an identifier");
        }
    }

    /**
     * Open a page.
     *
     * @param page a FacilityBasedPage, never null.
     */
    private void openPage(FacilityBasedPage page) {
        page.openPage();
    }

    /**
     * Close a page.
     *
     * @param page a FacilityBasedPage, never null.
     */
    private void closePage(FacilityBasedPage page) {
        page.closePage();
    }

    /**
     * Validation hook run before committing; currently accepts everything.
     *
     * @exception ControlValidationException if something was not valid.
     */
    private void checkValid() throws ControlValidationException {
    }

    /**
     * Convert a throwable validation failure to the appropriate display to the user.
     * 
     * @param cve a ControlValidationException, never null.
     */
    private void handleException(ControlValidationException cve) {
        // Shows the error parented on the dialog, titled from the "ValidationErrorDialog.title"
        // resource. Then it runs the exception's action, such as focusing the offending control.
        MessageDialog.error(
            _dialogAdapter.getDialog(), 
            cve.getMessage(), 
            getResources().getString("ValidationErrorDialog.title"), 
            cve.getHelpId());
        cve.doAction();
    }

    /**
     * Fetch the mnemonics which the dialog should use.
     * 
     * @return a String.
     */
    protected abstract String getDialogMnemonics();

    /**
     * The navigation component which is shown beside the page area.
     * 
     * @return a Component, or null if none. By default, null is returned.
     */
    protected Component createNavigationComponent() {
        return null;
    }
    
    /**
     * Fetch the help topic string of the dialog.
     * By default, this will return null.
     * @return a String.
     */
    protected String getMainHelpTopic() {
        return null;
    }

    /**
     * Register the help topic for a component.
     * Currently this method forwards immediately to the HelpSystem.
     * 
     * @param content a JComponent, never null.
     * @param topic a String, never null.
     */
    protected void registerHelpTopic(JComponent content, String topic) {
        HelpSystem.getHelpSystem().registerTopic(content, topic); 
    }

    /**
     * Adapter between the dialog and the window displaying it.
     */
    private interface DialogAdapter {

        /**
         * Fetch the currently displayed page in the dialog.
         *
         * @return a FacilityBasedPage.
         */
        FacilityBasedPage getCurrentPage();

        /**
         * Set the currently displayed page in the dialog.
         *
         * @param page a FacilityBasedPage, ignoring a null value.
         */
        void setCurrentPage(FacilityBasedPage page);

        /**
         * Determine whether a page is enabled.
         *
         * @param index an int.
         * @return a boolean.
         */
        boolean isPageEnabled(int index);

        /**
         * Set the enabled status of the page at a specific index within the sequence maintained.
         *
         * @param index an int.
         * @param enable a boolean.
         */
        void setPageEnabled(int index, boolean enable);

        /**
         * Set the title of the dialog. 
         *
         * @param title a String, never null.
         */
        void setTitle(String title);

        /**
         * Adapt to the addPage call coming from the parent class, possibly adding a new page.
         *
         * @param page a FacilityBasedPage, never null.
         */
        void addPage(FacilityBasedPage page);

        /** 
         * Send the focus onto the visible component of the selected page.
         */
        void focusSelectedPage();

        /**
         * Fetch the dialog representing the root of all GUI being displayed in this instance.
         * 
         * @return a Dialog.
         */
        Dialog getDialog();

        /**
         * Allow or prevent clients from finishing the dialog.
         * 
         * @param enable a boolean.
         */
        void setFinishEnabled(boolean enable);

        /**
         * Run the dialog constructed from it.
         * 
         * @param parent a Component, never null.
         */
        void runDialog(Component parent);
    } // interface DialogAdapter

    /**
     * Installed as the dialog's initial focus target. requestFocus is empty, so this component
     * never holds focus itself. Any focus it gains is forwarded to the selected page.
     */
    class FocusHandler extends Component implements FocusListener {
        
        /**
         * Custom method -- do nothing!
         */
        public void requestFocus() {
        }
        /**
         * Focus got back to container -- set to first control.
         * 
         * @param evt a FocusEvent.
         */
        public void focusGained(FocusEvent evt) {
            _dialogAdapter.focusSelectedPage();
        }
        /**
         * Focus left (neither our children nor us).
         * 
         * @param evt a FocusEvent.
         */
        public void focusLost(FocusEvent evt){
        }
    }
    /**
     * The adapter class which uses a single page.
     */
    private class OnePageDialogAdapter implements DialogAdapter, VetoableChangeListener, ActionListener {

        private JEWTDialog _dialog;
        private JPanel _pageArea;
        private FacilityBasedPage _page;

        public FacilityBasedPage getCurrentPage() {
            return _page;
        }

        /**
         * The page is recorded even before the card area exists, and runDialog later reads it. Its
         * component is added as a card only once; later calls just show it. A null page shows the
         * empty card.
         */
        public void setCurrentPage(FacilityBasedPage page) {
            _page = page;
            if (_pageArea != null) {
                if (page != null) {
                    if (!((CustomCardLayout) _pageArea.getLayout()).hasPage(page)) {
                        _pageArea.add(page.getUIComponent(), page);
                    }
                    ((CustomCardLayout) _pageArea.getLayout()).show(_pageArea, page);
                }
                else {
                    ((CustomCardLayout) _pageArea.getLayout()).show(_pageArea, EMPTY_PAGE_ID);
                }
            }
        }

        public boolean isPageEnabled(int index) {
            return true;
        }

        public void setPageEnabled(int index, boolean enabled) {
            // Every page of a one-page dialog stays enabled, so this always throws.
            throw new IllegalStateException("One page dialogs cannot be enabled or disabled");
        }

        public void setTitle(String title) {
            _dialog.setTitle(title);
        }

        public void addPage(FacilityBasedPage facilityBasedPage) {
        }

        /** 
         * Moves the focus to the first focusable component of the dialog content.
         */
        public void focusSelectedPage() {
            FocusManager.getCurrentManager().focusNextComponent(_dialog.getContent());
        }

        /**
         * @see #getDialog
         */
        public Dialog getDialog() {
            return _dialog;
        }

        /**
         * Allow finishing or not.
         */
        public void setFinishEnabled(boolean enable) {
            _dialog.setOKButtonEnabled(enable);
        }
        
        /** 
         * Open the tiny dialog. 
         */
        public void runDialog(Component parent) {
            _dialog = JEWTDialog.createDialog(parent, null, 7);
            _dialog.setResizable(true);
            _dialog.addVetoableChangeListener(this);
            _dialog.addActionListener(this);

            JPanel content = new JPanel();
            content.setLayout(new BorderLayout());
            _pageArea = new JPanel();
            _pageArea.setLayout(new CustomCardLayout());
            // The navigation component is fixed at 266 pixels wide and the dialog height. When it
            // is present, the page area sits to its right in a split pane that does not relayout
            // continuously while dragging.
            Component navigationComponent = createNavigationComponent();
            if (navigationComponent != null) {
                navigationComponent.setPreferredSize(new Dimension(266, DIALOG_HEIGHT));
            }
            if (navigationComponent != null) {
                JSplitPane sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false, navigationComponent, _pageArea);
                sp.setBorder(null);
                content.add(sp, BorderLayout.CENTER);
            }
            else {
                content.add(_pageArea, BorderLayout.CENTER);
            }
            // A current page must be set before this runs. It is opened, which builds its contents
            // on first use, before its component is added as a card.
            FacilityBasedPage page = getCurrentPage();
            openPage(page);
            // Added before the empty card, so it is the card visible at start, since CardLayout
            // shows the first card added.
            _pageArea.add(page.getUIComponent(), page);
            _pageArea.add(new JLabel(), EMPTY_PAGE_ID);

            _dialog.setContent(content);
            String helpTag = getMainHelpTopic();
            if (helpTag != null) {
                registerHelpTopic(content, helpTag);
            }
            FocusHandler fh = new FocusHandler();
            _dialog.setInitialFocus(fh);
            updateTitleBar();
            _dialog.setPreferredSize(DIALOG_WIDTH, DIALOG_HEIGHT);
            // Fires windowOpened once, which moves focus into the page.
            _dialog.addWindowListener(new WindowOpener());
            try {
                // runDialog returns false on cancel, and only then is the transaction rolled back.
                // dispose runs even when an exception escapes.
                if (!_dialog.runDialog()) {
                    cancel();
                }
            }
            finally {
                _dialog.dispose();
            }
        }

        /**
         * OK was chosen. Forward the call to the parent implementation possibly triggering validation.
         * Any exceptions triggered as a result of a call to the overridable shouldFinish method will
         * prevent the closing of the dialog by vetoing the change.
         */
        public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
            // Handles the close request that sets "closed" to true. The page is closed first so
            // the commit sees the edited values. Vetoing keeps the dialog and the transaction open
            // after the error is shown.
            if ("closed".equals(evt.getPropertyName()) 
                    && Boolean.TRUE.equals(evt.getNewValue())) {
                FacilityBasedPage page = getCurrentPage();
                if (page != null) {
                    closePage(page);
                }
                try {
                    shouldFinish();
                }
                catch (ControlValidationException cve) {
                    handleException(cve);
                    throw new PropertyVetoException("Validation failed", evt);
                }
            }
        }

        public void actionPerformed(ActionEvent evt) {
            // Apply saves the current page and calls applyState. Errors are shown, but the dialog
            // stays open either way. The page is not reopened.
            if ("apply".equals(evt.getActionCommand())) {
                FacilityBasedPage page = getCurrentPage();
                if (page != null) {
                    closePage(page);
                }
                try {
                    applyState();
                }
                catch (ControlValidationException cve) {
                    handleException(cve);
                }
            }
        }
    } // class OnePageDialogAdapter

    /**
     * Gets notified of the window getting opened.
     */
    private class WindowOpener extends WindowAdapter {

        public WindowOpener() {
        }

        public void windowOpened(WindowEvent evt) {
            // Only the first opening is of interest.
            evt.getWindow().removeWindowListener(this);
            FacilityBasedDialog.this.windowOpened();
        }

    } // class WindowOpener
    
    /**
     * A card layout mapping pages to generated card names, built from the page id
     * and a running number.
     */
    private static class CustomCardLayout extends CardLayout {

        /**
         * Weak keys let pages that are no longer referenced drop their card names. A name is the
         * page id plus a counter: id "General" with counter 3 gives "General3". Two pages with the
         * same id therefore get distinct cards.
         */
        private WeakHashMap<FacilityBasedPage, String> _mapping = new WeakHashMap<FacilityBasedPage, String>();
        private long _id = 0L;
    
        public CustomCardLayout() {
            this(0, 0);
        }
    
        public CustomCardLayout(int hgap, int vgap) {
            super(hgap, vgap);
        }
    
        public boolean hasPage(FacilityBasedPage page) {
            return _mapping.get(page) != null;
        }
    
        public void addLayoutComponent(Component comp, Object constraints) {
            // Holds the component tree lock, as Container.add does while laying out.
            synchronized (comp.getTreeLock()) {
                // Only page constraints are mapped to generated names. Any other constraint goes
                // unchanged to CardLayout, which accepts only strings.
                if (constraints instanceof FacilityBasedPage) {
                    FacilityBasedPage page = (FacilityBasedPage) constraints;
                    String id = _mapping.get(page);
                    // A page added again keeps its first name, so the counter advances only for
                    // new pages.
                    if (id == null) {
                        id = page.getId() + (new Long(_id++).toString());
                        _mapping.put(page, id);
                    }
                    constraints = id;
                }
                super.addLayoutComponent(comp, constraints);
            }
        }
    
        public void show(Container parent, FacilityBasedPage page) {
            String name = _mapping.get(page);
            // A page without a card leaves the visible card unchanged.
            if (name != null) {
                super.show(parent, name);
            }
        }
    }         
}
