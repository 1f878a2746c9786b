package oracle.mof.ide.edit.elementdialog;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.ide.controls.JTabbedPane2;
import oracle.mof.ide.edit.control.ControlAction;
import oracle.mof.ide.edit.control.ControlValidationException;
import oracle.mof.ide.edit.control.Controller;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.ide.edit.field.FieldLayoutBuilder;

/**
 * A page that comprises of it's own subordinate pages. This is accomplished by
 * displaying tabs (pages) for each of the sub-pages and only showing one
 * sub-page at a time.
 */
public class PageGroup extends Page {
    private final Page[] _subPages;
    private JTabbedPane2 _tabs;
    private Page _lastActivePage;

    /**
     * Copies the array so later changes to the caller's array do not alter the tabs. At least one
     * page is expected, because populateControlPanel makes _subPages[0] the active page.
     */
    public PageGroup(Page... pages) {
        // defensive clone
        _subPages = new Page[pages.length];
        System.arraycopy(pages, 0, _subPages, 0, pages.length);
        // save the last page (used for closePage)
        _lastActivePage = null;
    }

    protected void init(FieldLayoutBuilder flb) {
    }

    /** {@inheritDoc} */
    void initWithDialog(final FacilityBasedDialog dialog) {
        super.initWithDialog(dialog);
        // Sub-pages get the same dialog as the group, so they share its facility and filter
        // options.
        for (Page s : _subPages)
            s.initWithDialog(dialog);
    }

    /** {@inheritDoc} */
    void initWithEditor(final ElementEditor editor) {
        super.initWithEditor(editor);
        for (Page s : _subPages)
            s.initWithEditor(editor);
    }

    protected void populateControlPanel(final JPanel panel, Controller controller) {
        _tabs = new JTabbedPane2();
        // Kinda goofy, but make sure the panel is using a BorderLayout
        // (instead of whatever page sub-classes have been using)
        panel.setLayout(new BorderLayout());
        panel.add(_tabs, BorderLayout.CENTER);
        for (Page s : _subPages) {
            // Every sub-page is opened while the tabs are built. After that, the listener closes
            // the previously active page on each tab change.
            s.openPage();
            _tabs.add(s.getPageTitle(), s.getUIComponent());
        }
        // Only enable the active/displayed page
        _tabs.getModel().addChangeListener(new ChangeListener() {

            public void stateChanged(final ChangeEvent e) {

                // This is null while selected() selects tab 0, so no page is closed then.
                if (_lastActivePage != null) {
                    _lastActivePage.closePage();
                }

                _lastActivePage = _subPages[_tabs.getSelectedIndex()];

                _lastActivePage.openPage();
            }
        });
        // The first page is the active page
        _lastActivePage = _subPages[0];
    }

    protected String createId() {
        return "PageGroup";
    }

    protected void selected() {
        super.selected();
        // Cleared before selecting tab 0, so if that selection fires a change, page 0 is opened
        // without closing the page that was active before. Page 0 is the active page afterwards,
        // also when tab 0 was already selected and no change fired.
        _lastActivePage = null;
        _tabs.getModel().setSelectedIndex(0);
        _lastActivePage = _subPages[0];
    }

    protected void save() {
        super.save();
        // only the selected tabbed pane is open, and none before the group was first opened
        if (_tabs != null)
            _subPages[_tabs.getSelectedIndex()].closePage();
    }

    protected void validate() throws ControlValidationException {
        super.validate();
        // all pages need to validate
        for (Page page : _subPages)
            page.validatePage();
    }

    @Override ControlAction canHandle(final Object context) {

        // Each sub-page is opened before it is asked, in tab order, and the first one with an
        // action wins. Pages checked before the match stay open.
        for (int i = 0; i < _subPages.length; i++) {

            Page page = _subPages[i];
            page.openPage();
            ControlAction action = page.canHandle(context);
            if (action != null && action.hasAction()) {
                final int index = i;
                return new ControlAction() {

                    public boolean hasAction() {
                        return true;
                    }

                    public void doIt() {
                        // Selecting the tab first runs the change listener, which opens the target
                        // page before its action runs.
                        _tabs.setSelectedIndex(index);
                        action.doIt();
                    }
                };
            }
        }

        return super.canHandle(context);
    }
}
