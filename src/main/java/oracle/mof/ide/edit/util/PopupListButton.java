package oracle.mof.ide.edit.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A toggle button that opens a popup list of actions when selected.
 * <p>
 * When the button is selected it opens a popup list of actions. If the popup
 * list contains only one {@link Action}, that {@link Action} is invoked
 * immediately after the button is pressed without opening the popup list.
 * <p>
 * List entries are displayed using the <code>Action.NAME</code> and
 * <code>Action.SMALL_ICON</code> values of each {@link Action}. When an entry
 * is clicked, the {@link ActionEvent} passed to its {@link Action} carries the
 * <code>Action.ACTION_COMMAND_KEY</code> value as its command.
 */
public class PopupListButton extends JToggleButton {
    // action keys
    private static final String CANCEL_ACTION_KEY = "PopupListButton.cancel";
    private static final String COMMIT_ACTION_KEY = "PopupListButton.commit";

    /**
     * One static listener serves every button. It finds its button through the popup's invoker,
     * and it ignores invokers that are not PopupListButtons.
     */
    private static final PopupMenuListener
        POPUP_CLOSE_LISTENER = new PopupMenuListener() {
                /* disarm the button when the popup closes */
                public void popupMenuCanceled(PopupMenuEvent e) {} // do nothing

                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                    // do nothing
                } // popupMenuWillBecomeVisible

                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                    Object source = e.getSource();

                    if (source instanceof JPopupMenu) {
                        Component invoker = ((JPopupMenu)source).getInvoker();

                        if (invoker instanceof PopupListButton) {
                            PopupListButton button = (PopupListButton)invoker;
                            // Clearing both states lets the next press select the button again and
                            // reopen the list. Otherwise the toggle would stay pressed after the
                            // popup closes.
                            button.getModel().setArmed(false);
                            button.setSelected(false);
                        }
                    }
                } // popupMenuWillBecomeInvisible
            }; // POPUP_CLOSE_LISTENER

    /**
     * Creates a new {@link PopupListButton} with an empty popup list.
     */
    public PopupListButton() {
        // getPopupList, getPopupMenu and getScrollPane cast the model to PopupListButtonModel, so
        // replacing the model later makes them throw ClassCastException.
        setModel(new PopupListButtonModel());
        // forward action when we only have one in the list
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A single action runs at once with the button's own event. The button is then
                // reset here, because no popup will close and reset it. Lists of two or more are
                // opened by the item listener instead.
                if (getPopupList().getModel().getSize() == 1) {
                    Action a =
                        (Action)getPopupList().getModel().getElementAt(0);
                    a.actionPerformed(e);
                    getModel().setArmed(false);
                    setSelected(false);
                }
            } // actionPerformed
        }); // ActionListener

        // Disarm the button when the popup closes
        getPopupMenu().addPopupMenuListener(POPUP_CLOSE_LISTENER);
        getPopupList().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e)  {
                // Ignore clicks while the popup is not visible.
                if (!getPopupMenu().isVisible()) {
                    return;
                }

                if (e.getButton() == MouseEvent.BUTTON1) {
                    // The popup is hidden before the action runs, so the action always runs with
                    // the list closed.
                    getPopupMenu().setVisible(false);
                    Action value = null;

                    // Only single and double clicks choose an entry. The popup still closes on any
                    // left click.
                    if ((e.getClickCount() > 0) && (e.getClickCount() < 3)) {
                        int index =
                            getPopupList().locationToIndex(e.getPoint());

                        // locationToIndex returns -1 when no cell is found, for example when the
                        // list is empty.
                        if (index != -1) {
                            value =
                                    (Action)getPopupList().getModel().getElementAt(index);
                        }
                    }

                    if (value != null) {
                        // The new event keeps the click's source, id, time and modifiers. Its
                        // command is the action's ACTION_COMMAND_KEY value, or null if none is
                        // set.
                        value.actionPerformed(new ActionEvent(e.getSource(),
                                                              e.getID(),
                                                              (String)value.getValue(Action.ACTION_COMMAND_KEY),
                                                              e.getWhen(),
                                                              e.getModifiers()));
                    }
                } // if
            } // mouseClicked
        }); // MouseAdapter

        // Let keyboard to control the popup menu.
        InputMap im = getPopupMenu().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes these keys work while focus is on the list
        // inside the popup.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), CANCEL_ACTION_KEY);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), COMMIT_ACTION_KEY);
        
        getPopupMenu().getActionMap().put(CANCEL_ACTION_KEY, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                getPopupMenu().setVisible(false);
            }
        }); // escape key

        getPopupMenu().getActionMap().put(COMMIT_ACTION_KEY, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // showList preselects row 0, so pressing Enter without moving runs the first
                // entry. The key event is passed on unchanged, unlike the rebuilt event used for
                // mouse clicks.
                getPopupMenu().setVisible(false);
                Action value =
                            (Action)getPopupList().getSelectedValue();

                if (value != null) {
                    value.actionPerformed(e);
                }
            }
        }); // enter key
    } // PopupListButton

    /**
     * Add a popup list item to be displayed by this button when it is armed.
     * @param action the action to be performed when the popup list item is
     *               selected
     */
    public void addPopupItem(Action action) {
        ((MyListModel)getPopupList().getModel()).addElement(action);
    } // addPopupItem

    /**
     * After this, selecting the button opens no popup, because there are fewer than two items.
     */
    public void removeAllPopupItems() {
        ((MyListModel)getPopupList().getModel()).removeAllElements();
    }
    
    /**
     * Returns the scroll pane displayed in the popup containing a list of
     * {@link Action}s.
     * @return the scroll pane displayed in the popup containing a list of
     * {@link Action}s. The result is never <code>null</code>.
     */
    protected final JScrollPane getScrollPane()  {
        return (((PopupListButtonModel)getModel()).getScrollPane());
    } // getScrollPane

    /** 
     * Show the current list of actions.
     */
    protected void showList() {
        final JList list = getPopupList();
        // don't show an empty menu
        if (list.getModel().getSize() <= 0) {
            return;
        }

        // The row count is capped at the JList's original visible row count, which is 8 by
        // default. For example, 20 actions show 8 rows and a scroll bar.
        int visibleItemCount =
            Math.min(list.getModel().getSize(),
                     ((PopupListButtonModel)getModel()).getDefaultVisibleRowCount());
        // Reset the preferred size to null to force the list to compute a new
        // preferred size based upon the contents.
        list.setVisibleRowCount(visibleItemCount);
        // Clearing the preferred size makes the list compute it again from its current contents.
        list.setPreferredSize(null);
        list.invalidate();

        GraphicsConfiguration gc = getGraphicsConfiguration();
        // The screen's size; the button's location below is made relative to the screen.
        Dimension sizeScreen = new Dimension(gc.getBounds().width, gc.getBounds().height);
        Dimension sizeButton = getSize();
        final JScrollPane sp = getScrollPane();
        sp.setPreferredSize(null);
        sp.getViewport().setViewSize(list.getPreferredSize());
        sp.invalidate();
        // force the popup and its scroll pane to re-layout, basing its size on
        // the views' preferred size.
        getPopupMenu().invalidate();

        Dimension sizeList = sp.getPreferredSize();
        Point ptButton = getLocationOnScreen();
        // A screen need not start at the desktop origin, so its offset is taken off.
        ptButton.translate(-gc.getBounds().x, -gc.getBounds().y);
        int x;
        // if menu would take extend beyond the right edge of the screen,
        // align to right, otherwise (default), align to left
        if (ptButton.x + sizeList.width < sizeScreen.width) {
            // The offsets are relative to the button, so 0 lines the popup up with the button's
            // left edge.
            x = 0;
        } else {
            // This lines up the right edges. For example, a list 200 wide and a button 30 wide
            // give x = -170.
            x = -sizeList.width + sizeButton.width;
        }

        int y;
        // if menu would take extend beyond bottom edge of the screen,
        // then show above button, otherwise (default), show below button
        if (ptButton.y + sizeButton.height + sizeList.height < sizeScreen.height) {
            // This shows the popup directly below the button.
            y = sizeButton.height;
        } else {
            // Show above the button, but not beyond the top of the screen.
            y = Math.max(-ptButton.y, -sizeList.height);
        }

        // This preselects row 0 so that Enter commits it.
        list.setSelectedIndex(0);
        list.ensureIndexIsVisible(0);
        getPopupMenu().show(this, x, y);
        // Select the scroll pane and focus the list once the popup is showing.
        SwingUtilities.invokeLater( 
            new Runnable() { 
                // This runs after the popup has been shown. The visibility check skips the work if
                // the popup was closed in the meantime.
                public void run() {
                    if (getPopupMenu().isVisible()) {
                        getPopupMenu().setSelected(sp);
                        list.requestFocus();
                    }
                } // run
            } // runnable
        ); // invokeLater

    } // showList

    /**
     * Returns the {@link JList} instance used by this button for displaying a
     * list of {@link Action} instances.
     * @return the {@link JList} instance used by this button for displaying a list
     * of {@link Action} instances. The result is never <code>null</code>.
     */
    public final JList getPopupList()  {
        return (((PopupListButtonModel)getModel()).getList());
    } // getPopupList

    /**
     * Returns the popup menu that is used to display the list of {@link Action}s.
     * @return the popup menu that is used to display the list of {@link Action}s. The result is never <code>null</code>.
     */
    protected final JPopupMenu getPopupMenu()  {
        return (((PopupListButtonModel)getModel()).getPopupMenu());
    } // getPopupMenu

    /**
     * Create the listener for <code>java.awt.event.ItemEvent</code>s. This
     * version handles item selection events by displaying the list of actions as
     * a popup menu, and also forwards all item events to this component's
     * listeners.
     * 
     * @return the listener for handling events from the button's current {@link javax.swing.ButtonModel}. The result is never <code>null</code>.
     */
    protected ItemListener createItemListener() {
        // This listener replaces the standard one, so item events only reach this button's
        // listeners through its forwarding call.
        return (new ForwardItemEventsAndShowMenu());
    } // createItemListener

    // constants and inner classes
    private static final class ActionListCellRenderer
        extends DefaultListCellRenderer
    {
        /**
         * Render an action using its name and small icon; a missing or empty
         * name is shown as blanks.
         */
        public Component getListCellRendererComponent(JList list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus)
        {
            // Every list element must be an Action, and its NAME value must be a String. Otherwise
            // the casts throw.
            String text = (String)((Action)value).getValue(Action.NAME);
            // If blank, use whitespace so the cell still has a width.
            super.getListCellRendererComponent(list,
                                               ((text != null) &&
                                                     !"".equals(text)) ?
                                                   text :
                                                   "         ",
                                               index,
                                               isSelected,
                                               cellHasFocus);
            // A null SMALL_ICON shows the entry as text only.
            setIcon((Icon)((Action)value).getValue(Action.SMALL_ICON));
            return (this);
        } // getListCellRendererComponent
    } // ActionListCellRenderer

    /**
     * Forwards item events to the rest of the listeners, and shows the menu
     * when the button becomes selected.
     */
    private final class ForwardItemEventsAndShowMenu
        implements ItemListener
    {
        /**
         * Shows the list whenever the button becomes selected and the list
         * holds more than one action.
         */
        public void itemStateChanged(ItemEvent e) {
            // Listeners are notified before the popup opens.
            fireItemStateChanged(e);

            if ((e.getStateChange() == ItemEvent.SELECTED) &&
                (getPopupList().getModel().getSize() > 1))  {
                showList();
            }
        } // itemStateChanged
    } // ForwardItemEventsAndShowMenu

    private static final class PopupListButtonModel
        extends ToggleButtonModel {
        /**
         * The model owns the popup, the list and the scroll pane, so each button keeps one set of
         * them for as long as it uses this model.
         */
        private final JPopupMenu _popup = new JPopupMenu();
        private final JList _list = new JList();
        private final JScrollPane _sp = new JScrollPane();
        /**
         * This is read from the new list before showList changes its visible row count, so it
         * keeps the original cap.
         */
        private final int _maxVisibleCount = _list.getVisibleRowCount();

        public PopupListButtonModel() {
            _list.setModel(new MyListModel());
            _list.setCellRenderer(new ActionListCellRenderer());
            // we use a scroll pane but the list gets focus
            _list.setFocusable(true);
            // The list, not the scroll pane, is what receives focus.
            _list.setRequestFocusEnabled(true);

            _sp.setBorder(BorderFactory.createEmptyBorder());
            _sp.getViewport().setView(_list);

            // A vertical BoxLayout lets the scroll pane fill the popup.
            _popup.setLayout(new BoxLayout(_popup, BoxLayout.Y_AXIS));
            _popup.add(_sp);
        } // PopupListButtonModel

        public JList getList()  {
            return (_list);
        } // getList

        public JPopupMenu getPopupMenu()  {
            return (_popup);
        } // getPopupMenu

        public JScrollPane getScrollPane()  {
            return (_sp);
        } // getScrollPane

        public int getDefaultVisibleRowCount()  {
            return (_maxVisibleCount);
        } // getDefaultVisibleRowCount
    } // PopupListButtonModel

    /**
     * addPopupItem and removeAllPopupItems cast to this type, so setting any other model on the
     * list makes them throw.
     */
    private static final class MyListModel
        extends DefaultListModel {
    } // MyListModel
} // PopupListButton
