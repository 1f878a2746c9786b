/*
 * Shows the facility objects of the current project's context as a tree in the IDE explorer. It
 * also puts a toolbar filter button on the explorer, whose popup toggles three view options.
 * annotate asks the subclass for the facility and its root objects and wraps each root in a
 * NavigationTreeModel built from the facility's ModelFilter options and this explorer's flags,
 * then hangs the model roots under a RootElement; load failures become a single ErrorElement leaf
 * instead. Per-model listeners turn model events into update messages on the matching explorer
 * nodes. Toggling an option through handleEvent re-runs annotate with the stored context and
 * restores the earlier selection and expansion.
 */
package oracle.mof.ide.explorer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import oracle.bali.ewt.menu.ToggleMenuItem;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controls.Toolbar;
import oracle.ide.explorer.ExplorerContext;
import oracle.ide.explorer.TNode;
import oracle.ide.model.Element;
import oracle.ide.model.UpdateMessage;
import oracle.ideimpl.explorer.BaseTreeExplorer;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.util.BundleLoader;
import oracle.mof.ide.filter.ModelFilter;
import oracle.mof.ide.filter.ModelFilterOptions;
import oracle.mof.ide.filter.ModelSortOptions;
import oracle.mof.ide.tree.NavigationTreeModel;
import oracle.mof.ide.tree.NavigationTreeNode;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;
import oracle.mof.storage.StorageLoadException;

public abstract class MOFStructureExplorer extends BaseTreeExplorer implements Controller
{
  /**
   * Declared before the other static fields because static initializers run in textual order, and
   * the labels below read from this bundle.
   */
  private static final ResourceBundle rb = 
    BundleLoader.getBundle("oracle.mof.ide.res.ActionResources");

    private static final String FILTER_TEXT       =
      rb.getString("filter.text");
    private static final String MOF_CATEGORY      =
      rb.getString("mofCategory.text");
    
    /**
     * Command ids are found or created by name, so every instance of the explorer shares one id
     * per command; handleEvent and update compare against these.
     */
    public static final int SHOW_DERIVED_PROPERTIES_CMD_ID =
      Ide.findOrCreateCmdID("oracle.mof.ide.showDerivedProperties");
    public static final int SHOW_ONLY_COMPOSITE_PROPERTIES_CMD_ID =
      Ide.findOrCreateCmdID("oracle.mof.ide.showOnlyCompositeProperties");
    public static final int SET_EXPERT_MODE_CMD_ID =
      Ide.findOrCreateCmdID("oracle.mof.ide.setExpertMode");
    
    /**
     * Shared action templates; addToolbarItems derives from each a local action bound to this
     * explorer as controller, and only those local copies get their state set.
     */
    private static final IdeAction s_showDerivedPropertiesAction =
        IdeAction.get(SHOW_DERIVED_PROPERTIES_CMD_ID,null, 
            rb.getString("showDerivedProperties.text"),MOF_CATEGORY,null, 
            null,null,true);
    private static final IdeAction s_showOnlyCompositePropertiesAction =
      IdeAction.get(SHOW_ONLY_COMPOSITE_PROPERTIES_CMD_ID, null,
                    rb.getString("showOnlyCompositeProperties.text"),
                    MOF_CATEGORY, null, null, null, true);
    
    
    
    private static final IdeAction s_setExpertModeAction =
        IdeAction.get(SET_EXPERT_MODE_CMD_ID,null, 
            rb.getString("setExpertMode.text"),MOF_CATEGORY,null, 
            null,null,true);
    
    private static final String SORT_ATTRIBUTE_GROUP_NAME =
        "oracle.mof.ide.sortAttributeGroupAction";
    private static final String SORT_OBJECT_GROUP_NAME =
        "oracle.mof.ide.sortObjectGroupAction";
    
    
    /**
     * Set by annotate when the context has a project, and cleared when old models are disposed;
     * retrieveExpertModeState returns early while it is null.
     */
    private Facility _facility;
    /**
     * Parallel arrays with one entry per root facility object at the same index. Each annotate
     * call replaces both wholesale after disposing the previous entries.
     */
    private NavigationTreeModel[] _models;
    private NavigationTreeModelEventAdapter[] _eventAdapters;
    /**
     * Null until the first RUN with a toolbar. Kept across SUSPEND so a later RUN re-adds the same
     * buttons, and dropped on STOP.
     */
    private List _toolbarButtons;
    private IdeAction _showDerivedPropertiesAction;
    private IdeAction _showOnlyCompositePropertiesAction;
    /**
     * Reused across annotate calls; annotate sets declared attribute order and alphabetical object
     * order on it each time before building models.
     */
    private ModelSortOptions _sortOptions = new ModelSortOptions();
    private IdeAction _setExpertModeAction;
    /**
     * Last context with a project seen by annotate; handleEvent rebuilds the tree from it.
     */
    private Context _context;
    private boolean _showOnlyCompositeProperties = false;
    private boolean _showDerivedProperties = false;
    /**
     * Copied into the filter options by annotate; on RUN it is overwritten with the expert flag
     * read back from the facility filter's default options.
     */
    private boolean _expertMode;
    
  /**
   * Constructor
   */
  public MOFStructureExplorer()
  {
    super();
  }
  
  public void setContext(Context context)
  {
    super.setContext(context);
  }
  
  /**
   * Builds the tree data element for the current project. The root element
   * has one child node for every root facility object of the context.
   */
  protected Element annotate(Context context)
  {
    int i;
    
    // Disposes the previous models and adapters first, so repeated calls such as those from
    // handleEvent don't leave old models alive; each adapter detaches its listener in dispose.
    if (_models != null)
    {
      for (NavigationTreeModel model : _models)
        model.dispose();
      _models = null;
      _facility = null;
    }
    
    if (_eventAdapters != null)
    {
      for (NavigationTreeModelEventAdapter adapter : _eventAdapters)
        adapter.dispose();
      _eventAdapters = null;
    }
    
    // Without a project nothing is built and the base class result is returned; _context keeps
    // whatever value it had before.
    if (context.getProject() != null)
   {
      _context = context;
      _facility = getFacility(context);

     // annotate dereferences the facility and its filter at once, so getFacility must return a
     // facility whose manager provides a ModelFilter. The expert flag is written into the default
     // options, which retrieveExpertModeState later reads back through the same getDefaultOptions
     // call.
     ModelFilter filter =
       _facility.getManager().getExtension(ModelFilter.class);
     ModelFilterOptions options = filter.getDefaultOptions();
     options.setExpertMode(isExpertMode());
     
      FacilityObject[] roots = null;
      
      // A StorageLoadException becomes one error leaf showing its message, under a root labelled
      // with the context element. Any other exception is formatted into the explorer bundle's
      // generic error text. In both cases no models or adapters are created, so _models stays null
      // while _facility is already set.
      try
      {
        roots = getRootFacilityObjects(context);
      }
      catch (StorageLoadException e)
      {
        RootElement root = new RootElement(context.getElement().getShortLabel());
        root.addChild(new ErrorElement(e.getMessage()));
        return root;
      }
      catch (Exception ex)
      {
        
        RootElement root = new RootElement(context.getElement().getShortLabel());
        String errorMessageFormat = 
          BundleLoader.getBundle("oracle.mof.ide.res.ExplorerResources").getString("genericError.text");
        root.addChild(new ErrorElement(MessageFormat.format(errorMessageFormat , ex.getLocalizedMessage())));
        return root; 
      }
      
      _models = new NavigationTreeModel[roots.length];
      _eventAdapters= new NavigationTreeModelEventAdapter[_models.length];

      _sortOptions.setAttributeDeclaredOrder(true);
      _sortOptions.setObjectAlphaOrder(true);
      
      // Every model shares the same filter, options and sort options. The fifth argument is the
      // inverse of the composite-only flag, so with that flag off by default it is true. Each
      // event adapter registers itself on its model in its constructor.
      for (i = 0; i < roots.length; ++i)
      {
        _models[i] = new NavigationTreeModel(roots[i], filter, options, _sortOptions, !isShowOnlyCompositeProperties(), isShowDerivedProperties());
        _eventAdapters[i] = new NavigationTreeModelEventAdapter(_models[i]);          
      }
      
      // An empty roots array falls through to the base annotate result rather than an empty
      // RootElement. Each child adapter stores itself as its model root's user data, which the
      // event adapter later uses to locate explorer nodes.
      if (_models.length != 0)
      {
        RootElement root = new RootElement(context.getElement().getShortLabel());
        for (NavigationTreeModel model : _models)
        {
          root.addChild(new NavigationTreeNodeElementAdapter(_facility, model.getRoot()));
        }
        return root;
      }
    }
    
    return super.annotate(context);
  }
  
  
  private void rebuildTree()
  {
  }
  
  /**
   * Builds the filter button, its popup and the local actions on the first call with a toolbar.
   * Later calls, after a SUSPEND, only re-attach the cached buttons behind a separator.
   */
  private void addToolbarItems()
  {
    Toolbar toolbar = owner().getToolbar();

    if (toolbar != null)
    {
      if (_toolbarButtons == null)
      {
        _toolbarButtons = new ArrayList();

        // Local actions bound to this explorer, so their commands reach handleEvent and update;
        // updateToolbarActions sets their checked state.
        _showDerivedPropertiesAction =
          s_showDerivedPropertiesAction.newLocalAction(this);
        _showOnlyCompositePropertiesAction =
          s_showOnlyCompositePropertiesAction.newLocalAction(this);
        _setExpertModeAction = 
          s_setExpertModeAction.newLocalAction(this);
        
        //add filter button
        FilterButton filterBtn = new FilterButton(OracleIcons.getIcon("filter.png"));
        toolbar.add(filterBtn);
        filterBtn.setToolTipText(FILTER_TEXT);
        _toolbarButtons.add(filterBtn);

        //create popup menu
        JPopupMenu popupMenu = new JPopupMenu();
        // Item order matters: updateMenuSelections reads popup components 0, 1 and 2 as derived
        // properties, composite-only and expert mode.
        popupMenu.add(new ToggleMenuItem(_showDerivedPropertiesAction));
        popupMenu.add(new ToggleMenuItem(_showOnlyCompositePropertiesAction));
        popupMenu.add(new ToggleMenuItem(_setExpertModeAction));
        // The listener only attaches itself to the popup each time it shows the popup, so the
        // popup has no listener until the first show.
        FilterButtonListener listener = new FilterButtonListener(popupMenu);
        //add listeners to popup button
        filterBtn.addActionListener(listener);
      }
      else
      {
        // Only the re-add path adds a separator, and addSeparator skips it when the toolbar
        // already ends in one, so repeated RUNs don't stack separators.
        addSeparator(toolbar);
        
        int numButtons = _toolbarButtons.size();
        for (int i = 0; i < numButtons; i++)
        {
          toolbar.add((Component)_toolbarButtons.get(i));
        }
      }
    }    
  }
  
  /**
   * <p>
   * Add a separator to the toolbar.
   * <p>
   * No separator is added if the last component of the toolbar already
   * is a separator.
   *
   * @param toolbar the toolbar to add the separator to
   */
  private void addSeparator(Toolbar toolbar)
  {
    int count = toolbar.getComponentCount();
    if (count > 0)
    {
      Component c = toolbar.getComponentAtIndex(count - 1);
      if (!(c instanceof JToolBar.Separator))
      {
        toolbar.addSeparator();
      } 
    }
    else
    {
      toolbar.addSeparator();
    }
  }
  
  /**
   * The base class handles the state first. On RUN the expert flag is read from the filter before
   * updateToolbarActions, so the toggles show the filter's current value rather than a stale one.
   */
  public void stateChanged(int state)
  {
    super.stateChanged(state);

    switch (state)
    {
    case 0: //RUN

      //set the expert mode state as the filter will be changed from outside.
      retrieveExpertModeState();
      
      addToolbarItems();
      updateToolbarActions();
      break;
    case 1: //SUSPEND
      // SUSPEND only detaches the buttons; the cached list and the local actions survive for the
      // next RUN.
      hideToolbarItems();
      break;
    case 2: //STOP
      // STOP detaches the buttons and drops the cache and the local actions, so the next RUN
      // builds them anew.
      removeToolbarItems();
      break;
    }  
  }

  /**
   * Retrieves the facility filter expert mode state
   */
  private void retrieveExpertModeState()
  {
    // _facility is set by annotate for a project; without one the explorer keeps its own state.
    if (_facility == null)
      return;
    ModelFilter filter =  _facility.getManager().getExtension(ModelFilter.class);
    ModelFilterOptions options =  filter.getDefaultOptions();
    _expertMode = options.isExpertMode(); 
  }

  /**
   * Updates the toolbar actions to reflect the current state of the explorer.
   */
  private void updateToolbarActions()
  {
    // The local actions exist only from the first RUN with a toolbar until STOP, and handleEvent
    // may call this outside that span, hence the null checks.
    if (_showDerivedPropertiesAction != null)
      _showDerivedPropertiesAction.setState(isShowDerivedProperties());
    if (_showOnlyCompositePropertiesAction != null)
      _showOnlyCompositePropertiesAction.setState(isShowOnlyCompositeProperties());
    if (_setExpertModeAction != null)
      _setExpertModeAction.setState(isExpertMode()); 
  }
  
  
  private void removeToolbarItems()
  {
    // Buttons are detached first, while the list still exists, then their actions are cleared and
    // the list is dropped.
    hideToolbarItems();
    
    if (_toolbarButtons != null)
    {
      int count = _toolbarButtons.size();
      for (int i = 0; i < count; i++)
      {
      	Object o = _toolbarButtons.get(i);
      	if (o instanceof AbstractButton)
      	{
      	  ((AbstractButton)o).setAction(null);
      	}
      }
      _toolbarButtons = null;
    }
    
    _showDerivedPropertiesAction = null;
    _showOnlyCompositePropertiesAction = null;
    _setExpertModeAction = null;
  }
  
  private void hideToolbarItems()
  {
    Toolbar toolbar = owner().getToolbar();

    // A no-op when there is no toolbar or when no buttons have been created yet.
    if (toolbar != null && _toolbarButtons != null)
    {
      int numButtons = _toolbarButtons.size();
      for (int i = 0; i < numButtons; i++)
      {
        toolbar.remove((Component)_toolbarButtons.get(i));
      }
    }    
  }

  /**
   * Toggles the filter popup from the filter button and keeps the button's selection in step with
   * the popup's visibility.
   */
  private class FilterButtonListener implements ActionListener, PopupMenuListener
  {
    private JPopupMenu _popupMenu;
    /** 
     * workaround for problem when JPopupMenu gets shown again immediately after
     * hiding if the filter button in still selected.
     */
    private long _lastInvisible = 0;
    
    public FilterButtonListener(JPopupMenu menu)
    {
      _popupMenu = menu;
    }

    /**
     * Reads the three flags into the popup items by index just before each show, so the checks
     * reflect changes made elsewhere, such as expert mode read on RUN.
     */
    private void updateMenuSelections()
    {
      ToggleMenuItem item = (ToggleMenuItem)_popupMenu.getComponent(0);
      item.setSelected(isShowDerivedProperties());
      item = (ToggleMenuItem)_popupMenu.getComponent(1);
      item.setSelected(isShowOnlyCompositeProperties());
      item = (ToggleMenuItem)_popupMenu.getComponent(2);
      item.setSelected(isExpertMode());
    }
    
    public void actionPerformed(ActionEvent e)
    {
      AbstractButton btn = (AbstractButton)e.getSource();
      if (btn.isSelected())
      {
        // A selection within 500 ms of the popup hiding is taken to be the same click that closed
        // it, and the button is unselected. For example, if the popup hid at t=1000 and the action
        // fires at t=1100, then 1100 < 1500 and the popup is not reopened.
        if (System.currentTimeMillis() < _lastInvisible + 500)
          btn.setSelected(false);
        else
        {
          // Removing before adding keeps at most one registration of this listener across repeated
          // shows.
          _popupMenu.removePopupMenuListener(this);
          updateMenuSelections();
          // Shows the popup under the button's left edge, at y equal to the button height.
          _popupMenu.show(btn, 0, btn.getSize().height);
          _popupMenu.addPopupMenuListener(this);
        }
      }
      else
      {
        _popupMenu.setVisible(false);
      }
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
      // empty implementation
    }

    /**
     * However the popup hides, its invoker button is unselected and the time is recorded for the
     * 500 ms guard in actionPerformed.
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
      getButton(e).setSelected(false);
      _lastInvisible = System.currentTimeMillis();
    }

    public void popupMenuCanceled(PopupMenuEvent e)
    {
      // empty implementation
    }
    
    /**
     * The invoker is the button passed to show in actionPerformed.
     */
    private AbstractButton getButton(PopupMenuEvent e) 
    {
        JPopupMenu popup = (JPopupMenu)e.getSource();
        return (AbstractButton)popup.getInvoker();
    }
  }
  
  /**
   * A toggle button that paints a small triangle at its right side. Its preferred width grows by
   * POPUP_WIDTH, and its minimum and maximum sizes equal the preferred size, so the toolbar
   * neither stretches nor squeezes it.
   */
  private static class FilterButton extends JToggleButton
  {
    private final Icon   POPUP_ICON  = new PopupIndicator();
    /**
     * The indicator width plus 2 pixels on each side, but at least 9. With the triangle's bounds 4
     * wide this gives max(2+4+2, 9) = 9.
     */
    private final int    POPUP_WIDTH = Math.max(2 + POPUP_ICON.getIconWidth() + 2,
                                        9);
    private final boolean paintPopUpIndicator;

    public FilterButton(Icon icon)
    {
      super(icon);
  	
      setHorizontalAlignment(SwingConstants.LEFT);
      setFocusable(false);
  	setFocusPainted(false);
      paintPopUpIndicator = true;
    }
    
    public Dimension getPreferredSize()
    {
      Dimension size = super.getPreferredSize();
      size.width += POPUP_WIDTH;
      return size;
    }

    public Dimension getMinimumSize()
    {
      return getPreferredSize();
    }

    public Dimension getMaximumSize()
    {
      return getPreferredSize();
    }
    
    /**
     * The triangle is drawn after the normal button painting. For POPUP_WIDTH 9 and icon width 4,
     * x = width - left inset - 13/2 = width - left inset - 6. For a height of 22 and icon height
     * 2, y = (21 - 2)/2 = 9, roughly centred.
     */
    protected void paintComponent(Graphics g)
    {
      super.paintComponent(g);
      if (paintPopUpIndicator)
      {
        Insets insets = getInsets();
        int w = getWidth();
        int h = getHeight();
        int x = w - insets.left
          - (POPUP_WIDTH + POPUP_ICON.getIconWidth())/2;
        int y = (h-1 - POPUP_ICON.getIconHeight())/2;
        POPUP_ICON.paintIcon(this, g, x, y);
      }
    }

    /**
     * A triangle polygon with points (0,0), (2,2) and (4,0), so its bounds are 4 wide and 2 high;
     * it serves as its own Icon.
     */
    private final class PopupIndicator extends Polygon implements Icon
    {
      private static final int SIZE = 4;

      public PopupIndicator()
      {
        addPoint(0, 0);
        addPoint(SIZE-2, SIZE-2);
        addPoint(SIZE, 0);
      }

      public int getIconHeight()
      {
        return getBounds().height;
      }

      public int getIconWidth()
      {
        return getBounds().width;
      }

      public void paintIcon(Component c, Graphics g, int x, int y)
      {
        // A disabled button gets the triangle in a darker shade of its background instead of the
        // foreground colour.
        if (c.isEnabled())
        {
          paint(g, x, y, c.getForeground());
        }
        else
        {
          paint(g, x, y, c.getBackground().darker());
        }
      }

      /**
       * Translates to (x, y) and fills then outlines the polygon. It undoes the translation and
       * restores the colour afterwards, so the caller's Graphics state is left unchanged.
       */
      private void paint(Graphics g, int x, int y, Color color)
      {
        Color oldColor = g.getColor();
        g.translate(x, y);
        g.setColor(color);
        g.fillPolygon(this);
        g.drawPolygon(this);
        g.translate(-x, -y);
        g.setColor(oldColor);
      }
    }
  }

  /**
   * Called by annotate only for contexts with a project; its result is used without a null check.
   */
  protected  abstract Facility getFacility(Context context);
  
  /**
   * Returns the root {@link FacilityObject}s for the given {@link Context}
   * @param context the context wrapping the model element
   * @return the root facility objects shown in the tree
   */
  protected abstract FacilityObject[] getRootFacilityObjects(Context context) throws StorageLoadException;
  
  /**
   * The explorer is its own controller, so the local toolbar actions are routed to handleEvent and
   * update below.
   */
  public Controller getController()
  {
    return this;
  }
  
  /**
   * Performs approriate action on selected nodes based on IDE commands.
   */
   public boolean handleEvent(IdeAction action, Context context)
   {
     // Each recognised command flips exactly one flag. Any other command returns false and leaves
     // the tree untouched.
     int cmdId = action.getCommandId();
     boolean handled = true;

     /** commands that modity the properties of an explorer are handled here **/
     
     if (cmdId == SHOW_DERIVED_PROPERTIES_CMD_ID)
     {
       setShowDerivedProperties(!isShowDerivedProperties());
     }
     else if (cmdId == SHOW_ONLY_COMPOSITE_PROPERTIES_CMD_ID)
     {
       setShowOnlyCompositeProperties(!isShowOnlyCompositeProperties());
     }
     else if (cmdId == SET_EXPERT_MODE_CMD_ID)
     {
       setExpertMode(!isExpertMode());
     }
     else
     {
       handled = false;
     }
     
     // Selection and expansion are saved against the current root before annotate replaces it,
     // then restored onto the new root. If annotate returns null, the old root stays and the saved
     // state is restored onto it.
     if (handled)
     { 
       //rebuild the tree by preserving the existing state (selections,expansion)
       TNode target = getRoot();
       java.util.List selectedNodes = ExplorerContext.storeSelectionState(this);
       java.util.List expandedSet = ExplorerContext.storeExpansionState(target, this);
       Element rootElement = annotate(_context);
       if(rootElement != null)
         setRoot(rootElement);
       target = getRoot();
       ExplorerContext.restoreExpansionState(target, this, expandedSet);
       ExplorerContext.restoreSelectionState(this, selectedNodes);
       updateToolbarActions();
     }
     return handled;
   }
   
   /**
    * Updates the state of an action
    * @param action The action that needs to be updated
    * @param context The context that is used to update the action 
    * @return true if action could be updated, false otherwise
    */
   public boolean update(IdeAction action, Context context)
   {
     // Claims only the three view commands, without changing their enabled or checked state;
     // updateToolbarActions sets the checked state.
     int cmdId = action.getCommandId();
     
     if (cmdId == SHOW_DERIVED_PROPERTIES_CMD_ID 
         || cmdId == SHOW_ONLY_COMPOSITE_PROPERTIES_CMD_ID
         || cmdId == SET_EXPERT_MODE_CMD_ID)
     {
       return true;
     }
     
     return false;
   }
   
   /**
    * Stores the flag only; the tree reflects it after the next annotate, which handleEvent
    * triggers.
    */
   public void setShowOnlyCompositeProperties(boolean showOnlyCompositeProperties)
   {
     _showOnlyCompositeProperties = showOnlyCompositeProperties;
   }

   public boolean isShowOnlyCompositeProperties()
   {
     return _showOnlyCompositeProperties;
   }

   public void setShowDerivedProperties(boolean showDerivedProperties)
   {
     _showDerivedProperties = showDerivedProperties;
   }

   public boolean isShowDerivedProperties()
   {
     return _showDerivedProperties;
   }


/**
 * Sets the expert mode for this Explorer
 * @param expertMode <code>true</code> if expert mode is desired <code>false</code> otherwise
 */
public void setExpertMode(boolean expertMode)
{
  _expertMode = expertMode;
}

/**
 * Retrieves whether this Explorer is in expert mode
 * @return <code>true</code> if expert mode is desired <code>false</code> otherwise
 */
public boolean isExpertMode()
{
  return _expertMode;
}
  
  /**
   * Forwards a model's TreeModelListener events to the explorer as update messages on the explorer
   * nodes that match the event path.
   */
  private class NavigationTreeModelEventAdapter implements TreeModelListener
  {
    private final NavigationTreeModel _model;
    
    public NavigationTreeModelEventAdapter(NavigationTreeModel model)
    {
      _model = model;
      _model.addTreeModelListener(this);
    }
    
    public void dispose()
    {
      _model.removeTreeModelListener(this);
    }

    /**
     * Walks the event path from the explorer root, searching breadth-first under the current node
     * for the element stored as user data of each path node. It returns null as soon as any path
     * element has no explorer node, and for events from other sources.
     */
    private TNode findEventTNode(TreeModelEvent e)
    {
      TNode tn;
      
      if (e.getSource() instanceof NavigationTreeModel)
      {
        tn = getRoot();
        for (Object o : e.getTreePath().getPath())
        {
          TNode tn1 = findTNodeBreadthFirst((Element)((NavigationTreeNode)o).getUserData(), tn); 
          if (tn1 == null)
            return null;
          tn = tn1;
        }
        return tn;  
      }
      
      return null;
    }
    
    /**
     * A null children array is treated as a change to the path's own node. Otherwise each changed
     * child that has an element and an explorer node gets its own PROPERTY_SET update, and the
     * rest are skipped.
     */
    public void treeNodesChanged(TreeModelEvent e)
    {
      TNode tn = findEventTNode(e); 
      if (tn != null)
      {
        Object[] children = e.getChildren(); 
        if (children == null)
        {
          update(tn, new UpdateMessage(UpdateMessage.PROPERTY_SET, tn.getData()));
        }
        else
        {
          for (Object o : children)
          {
            NavigationTreeNode child = (NavigationTreeNode)o;
            Element el = (Element)child.getUserData();
            if (el != null)
            {
              TNode childTNode = findTNodeBreadthFirst(el, tn);
              if (childTNode != null)
                update(childTNode, new UpdateMessage(UpdateMessage.PROPERTY_SET, el));
            }
          }
        }
      }
    }

    /**
     * Each inserted child's user data is sent to the parent explorer node as a CHILD_ADDED
     * message; a null children array sends nothing.
     */
    public void treeNodesInserted(TreeModelEvent e)
    {
      TNode tn = findEventTNode(e);
      if (tn != null)
      {
        Object[] children = e.getChildren(); 
        if (children != null)
        {
          for (Object o : children)
            update(tn, new UpdateMessage(UpdateMessage.CHILD_ADDED, ((NavigationTreeNode)o).getUserData()));
        }
      }
    }

    /**
     * Mirrors insertion, sending a CHILD_REMOVED message to the parent node for each removed
     * child's user data.
     */
    public void treeNodesRemoved(TreeModelEvent e)
    {
      TNode tn = findEventTNode(e);
      if (tn != null)
      {
        Object[] children = e.getChildren(); 
        if (children != null)
        {
          for (Object o : children)
            update(tn, new UpdateMessage(UpdateMessage.CHILD_REMOVED, ((NavigationTreeNode)o).getUserData()));
        }
      }
    }

    /**
     * The element of the last path component is sent as STRUCTURE_CHANGED to the explorer node
     * that findEventTNode resolved for that same path.
     */
    public void treeStructureChanged(TreeModelEvent e)
    {
      TNode tn = findEventTNode(e);
      if (tn != null)
      {
        update(tn, new UpdateMessage(UpdateMessage.STRUCTURE_CHANGED, 
          ((NavigationTreeNode)e.getTreePath().getLastPathComponent()).getUserData()));
      }
    }
  }
}
