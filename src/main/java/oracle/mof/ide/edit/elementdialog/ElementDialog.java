package oracle.mof.ide.edit.elementdialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import oracle.bm.browse.util.IconNode;
import oracle.javatools.icons.OracleIcons;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.cmof.IconFetcher;
import oracle.mof.cmof.Internationaliser;
import oracle.mof.cmof.PartialInheritanceGraph;
import oracle.mof.cmof.PropertyConstant;
import oracle.mof.ide.edit.control.ControlAction;
import oracle.mof.ide.edit.control.FieldLabel;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.ide.edit.editor.FixedEditor;
import oracle.mof.ide.edit.field.PropertyElementPair;
import oracle.mof.ide.edit.field.SelectSubsetReferenceAction;
import oracle.mof.ide.edit.util.ButtonUtil;
import oracle.mof.ide.edit.util.ButtonedComponent;
import oracle.mof.ide.edit.util.MnemonicEnumerator;
import oracle.mof.ide.edit.util.PopupListButton;
import oracle.mof.ide.edit.util.VerticalButtonBar;
import oracle.mof.ide.filter.ModelFilter;
import oracle.mof.ide.filter.ModelFilterOptions;
import oracle.mof.ide.tree.CompositeTreeNode;
import oracle.mof.ide.tree.InstanceTreeNode;
import oracle.mof.ide.tree.NavigationTreeModel;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.ListSet;
import oracle.mof.model.Transaction;
import oracle.mof.model.TransactionObject;
import oracle.mof.naming.QualifiedNameBuilder;

/*
 * ElementDialog edits all types of objects.  It provides a navigation tree
 * for traversing and editing composite properties.
 *
 */
public abstract class ElementDialog extends FacilityBasedDialog {
  private static final HashMap EMPTY_CONTEXT = new HashMap();

  private FacilityObject m_mainElement = null;
  private CMOFClass  m_mainType    = null;
  private ModelFilterOptions m_filterOptions = null;
  private Map        m_context     = null;
  private boolean    m_isNested    = false;
  private boolean    m_isCreate    = false;

  private int        m_focusRequestIgnores = 0;
  private boolean    m_inWindowOpened      = false;

  private NavigationTree _navigationTree         = null;

  private PopupListButton  _createButton     ;
  private JButton          _deleteButton     ;
  private JButton          _editSubsetButton ;
  private JButton          _topButton        ;
  private JButton          _bottomButton     ;
  private JButton          _upButton         ;
  private JButton          _downButton       ;
  private JCheckBox        _filterCheckBox   ;

  /**
   * Maps TreeNodes to Pages. Pages can be either:
   * 1) For instance tree nodes, pages which display the contents of that model object.
   *      In this case, there's exactly one page for every tree node
   * 2) For composite nodes, pages which display the part of the parent model object
   *      referred to by the composite. In this case there's exactly one page
   * @see Page
   */
  private Map<TreeNode, Page> _pageMap = new HashMap<TreeNode, Page>();

  /**
   * This is a counter rather than a flag, so nested muted sections stay muted until the outermost
   * one ends.
   */
  private int        _ignoreTreeChange = 0;

  private boolean shouldIgnoreTreeChange()
  {
    return _ignoreTreeChange != 0;
  }

  
  private final DialogMainObjectFactory _factory = new DialogMainObjectFactory();
  private String     _additionalMnemonics = null;

  /*
   * Get the context object which controls the initial dialog display state.
   * The following keys and semantics are defined:
   *  INITIAL_SELECTION - either a FacilityObject or a PropertyElementPair.
   *                      Focus the control which contains the provided element.
   *                      If it's a PropertyElementPair, refine by looking for
   *                      that property in the element.
   *  INITIAL_PROPERTY  - either a CMOFProperty or a PropertyConstant.
   *                      Focus the control which edits this property.
   * @param key control context key
   * @return the value of the specified context
   */
  public Object getContextObject(Object key) {
    return m_context.get(key);
  }

  public boolean isNested() {
    return m_isNested;
  }

  /*
   * Check if this dialog is being used to create a new element
   * as opposed to edit an existing element.
   */
  public boolean isCreate() {
    return m_isCreate;
  }

  /*
   * Get the main object that this dialog is editing.
   */
  public FacilityObject getMainElement() {
    return m_mainElement;
  }

  /*
   * Get the main type that this dialog is editing.
   */
  public CMOFClass getMainType() {
    return m_mainType;
  }

  public final ModelFilterOptions getFilterOptions()
  {
    return m_filterOptions;
  }


  /**
   * <p>Edit a transactional object.  The
   * facility objects must be part of the passed in facility.  The main type
   * is taken from the type of the main element.  This method expects the
   * main element will be part of the facility.  The most likely facility for a
   * nested dialog is a transaction.</p>
   *
   * <p>This method has one major purpose:</p>
   * <ol>
   * <li> To allow editing of several model objects in one dialog.</li>
   * </ol>
   *
   * @param parent The component used to position the resulting dialog.  If the
   * parent is null, the dialog will be centered on the screen
   * @param mainElement The main element to edit.
   * @param context a Map of additional values which will
   * be available on the context.  This map may be null if no additional values
   * are available.
   * @param isNested is true if this dialog is being used to
   * edit another element.  This type of instance might be used for editing
   * a composite property through a navigation tree.  For example, you may
   * use the Person object to edit the FullAddress object.
   */
  public boolean invoke(Component parent,
    FacilityObject mainElement,
    Map context,
    boolean isNested)
  {
    if(mainElement == null) {
      throw new IllegalArgumentException("Dialog needs a main object to edit");
    }
    m_mainElement = mainElement;
    // The main element is set before the facility is opened; postOpenTransaction later swaps it
    // for its transactional wrapper. The create path leaves it null so that postOpenTransaction
    // builds a new object instead.
    m_mainType = (CMOFClass)mainElement.get(MOFObject.META_CLASS);

    return invoke(parent, mainElement.getFacility(), context,
        isNested, false);
  }

  /*
   * Create a new object of the specified type and edit that object.  The
   * new transactional object is part of the passed in facility.  The main type
   * will be the one supplied.  This method is very useful with
   * transactional facility objects.
   * <p>
   * You simply pass in a facility and a main type.  The main object will be
   * created for you by the main object factory.  The
   * returned object will either be null to indicate the user
   * cancelled, or it will be an instance of the requested type.
   *
   * @param parent The component used to position the resulting dialog.  If the
   * parent is null, the dialog will be centered on the screen
   * @param facility The facility against which the instance will
   * be created
   * @param mainType The main type of the dialog.
   * @param context The additional context
   * @param isNested true if this is a nested dialog.  A nested dialog is
   * one which is a child of another edit dialog.
   */
  public FacilityObject invoke(Component parent,
    Facility facility,
    CMOFClass mainType,
    Map context,
    boolean isNested)
  {
    if(mainType == null) {
      throw new IllegalArgumentException("Dialog needs a main type");
    }
    m_mainType = mainType;

    if(invoke(parent, facility, context, isNested, true)) {
      return m_mainElement;
    }

    return null;
  }

  private boolean invoke(Component parent,
    Facility facility,
    Map additionalContext,
    boolean isNested,
    boolean isCreate) {

    // A null context is replaced by the shared empty map, so getContextObject never meets a null
    // map once invoke has run. EMPTY_CONTEXT is shared by every dialog, so nothing may be put into
    // it. Before any invoke, m_context is still null.
    m_context  = (additionalContext == null) ? EMPTY_CONTEXT
                                             : additionalContext;
    m_isNested = isNested;
    m_isCreate = isCreate;
    m_filterOptions = facility.getManager().getExtension(ModelFilter.class).getDefaultOptions();

    //If the context has the initial selection, we don't want to jump out early
    //and steal the focus from the initial selection.  This is a bit of a hack.
    //It also has to happen *before* invoke is called on the superclass.
    if(m_context.containsKey("INITIAL_SELECTION")) {
      m_focusRequestIgnores = 3;
    }

    return invoke(parent, facility);
  }

  protected void postOpenTransaction() {
    // A null main element means create mode. Both branches cast the facility to Transaction, so
    // the facility must be a Transaction or the cast throws.
    if(m_mainElement == null) {
      // Now create the main object and pass it off to our subclass.
      m_mainElement = createMainElement();
    }
    else {
      // Fetch the transactional object wrapping the
      // main element through the facility.
      m_mainElement = ((Transaction)getFacility()).
        getTransactionObject(m_mainElement);
    }
  }

  /**
   * Creates the main object using the main object factory.
   */
  protected final FacilityObject createMainElement() {
    return getMainObjectFactory().createMainObject
      ((Transaction) getFacility(), m_mainType, m_context);
  }

  /**
   * Default implementation returns a standard main object factory.
   * Subclasses may wish to override this to customize the dialog.
   */
  protected DialogMainObjectFactory getMainObjectFactory() {
    return _factory;
  }

  protected void windowOpened() {
    Object initialSelection = getContextObject("INITIAL_SELECTION");
    if (initialSelection == null) {
      Object initialProperty = getContextObject("INITIAL_PROPERTY");
      if (initialProperty instanceof CMOFProperty) {
        initialSelection = new PropertyElementPair((CMOFProperty)initialProperty, m_mainElement);
      } else if (initialProperty instanceof PropertyConstant) {

        CMOFProperty p =
           (CMOFProperty)m_mainType.getManager().
              getElement((PropertyConstant)initialProperty);
        // A PropertyConstant that names no property leaves the selection null, and the dialog
        // falls back to super.windowOpened.
        if(p != null) {
          initialSelection = new PropertyElementPair(p, m_mainElement);
        }
      }
    }

    // m_inWindowOpened is reset in finally, even when focusControl throws.
    if(initialSelection != null) {
      m_inWindowOpened = true;
      try {
        focusControl(initialSelection, true /*open pages by default*/);
      }
      catch(Exception e)
      {}
      finally {
        m_inWindowOpened = false;
      }
    }
    else {
      super.windowOpened();
    }
  }

  protected String createTitleBarText() {
    String descriptor = createElementDescriptor();
    CMOFClass type    = getMainType();
    if(type instanceof DynamicClass) {
      // Dynamic classes are named after their first superclass. The class must have at least one,
      // or next() throws NoSuchElementException.
      type = type.getSuperClasses().iterator().next();
    }
    // An empty descriptor selects the one-argument title1 pattern. Otherwise title2 gets both the
    // type name and the descriptor.
    if(descriptor.length() == 0) {
      return MessageFormat.format(getResources().getString("ElementDialog.title1"),
                                  getFacility().getManager().
                                                  getExtension(Internationaliser.class).
                                  getNlsName(type));

    }
    else {
      return MessageFormat.format(getResources().getString("ElementDialog.title2"),
                                  getFacility().getManager().
                                                   getExtension(Internationaliser.class).
                                  getNlsName(type),
                                  descriptor);
    }
  }

  protected String createHeaderTitleText() {
    CMOFClass type    = getMainType();
    if(type instanceof DynamicClass) {
      type = type.getSuperClasses().iterator().next();
    }
    return getFacility().getManager().
                                     getExtension(Internationaliser.class).getNlsName(type);
  }

  /**
   * This method is used by the default implementation of
   * createTitleBarText to get the object title.  The default
   * implementation asks the TitleCreator to create the title.
   */
  protected String createElementDescriptor() {
    return new TitleCreator(getMainElement()).
                  createTitle();
  }

  /**
   * Concatenate the additional mnemonics used at construction time
   * with the base mnemonics added here.
   */
  protected String getDialogMnemonics() {
    String base = getResources().getString("ElementDialog.mnemonics");
    if(_additionalMnemonics != null) {
      return base + _additionalMnemonics;
    }
    return base;
  }

  protected void addResources() {
    super.addResources();
    addResources("oracle.mof.ide.res.DialogResources");
  }


  private void setupIconButton
    (AbstractButton button,
     Icon icon,
     String resBaseKey)
  {
    ButtonUtil.setupIconButton(button, icon, getResources(), resBaseKey);

    String m = getResources().getString(resBaseKey + ".mnemonic");

    // An empty mnemonic resource leaves the button without a mnemonic; otherwise only its first
    // character is used.
    if (!"".equals(m)) {
      button.setMnemonic(m.charAt(0));
    }
  }

  /**
   * Create the panel which manages creating new elements.
   */
  private ButtonedComponent createInstanceButtonComponent() {
    // Add a "create" button which pops up a list of possible commands
    ButtonedComponent bc =  new ButtonedComponent(new JScrollPane(_navigationTree));

    _createButton = new PopupListButton();
    setupIconButton(_createButton, OracleIcons.getIcon("add.png"),                   "ElementDialog.add");

    _deleteButton = new JButton();
    setupIconButton(_deleteButton, OracleIcons.getIcon("delete.png"),                "ElementDialog.delete");
    _deleteButton.addActionListener(new DeleteActionListener());

    _editSubsetButton = new JButton();
    _editSubsetButton.setText(getResources().getString("ElementDialog.editSubset.text"));
    // Unlike setupIconButton, this takes charAt(0) without a check, so the editSubset.mnemonic
    // resource must be non-empty.
    _editSubsetButton.setMnemonic(
       getResources().getString("ElementDialog.editSubset.mnemonic").charAt(0));

    bc.addButton(_createButton);
    bc.addButton(_deleteButton);
    bc.addButton(_editSubsetButton);

    return bc;
  }

  /**
   * Create the panel which manages reordering elements in ordered composites.
   */
  private VerticalButtonBar createReorderButtonComponent() {
    VerticalButtonBar vbb = new VerticalButtonBar();

    ActionListener al = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // This runs only after updateReorderButtonEnablement enabled a button. That needs a
        // non-root, non-composite InstanceTreeNode whose parent is a CompositeTreeNode with an
        // ordered property, and the casts below rely on it.
        TreePath selPath = _navigationTree.getSelectionModel().getSelectionPath();

        TreeNode tn = selPath != null
          ?  (TreeNode) selPath.getLastPathComponent()
          : null;
        if(tn != null) {
          InstanceTreeNode in = (InstanceTreeNode) tn;
          FacilityObject fo = in.getFacilityObject();

          CompositeTreeNode parent = (CompositeTreeNode) in.getParent();
          FacilityObject parentFo = parent.getContextFacilityObject();
          CMOFProperty ref = parent.getProperty();
          ListSet <FacilityObject>children = (ListSet<FacilityObject>) parentFo.get(ref);
          int oldIndex = children.indexOf(fo);
          // Indices are computed before the move. With three children and fo at 0, down gives 1
          // and bottom gives size-1 = 2; after fo is removed the list holds two items, so add at 2
          // appends it. newIndex stays -1 only for a source other than the four buttons, and only
          // those register this listener.
          int newIndex = -1;
          Object source = e.getSource();
          if(source == _downButton) {
            newIndex   = oldIndex + 1;
          }
          else if(source == _bottomButton) {
            newIndex   = children.size() - 1;
          }
          else if(source == _upButton) {
            newIndex   = oldIndex - 1;
          }
          else if(source == _topButton) {
            newIndex   = 0;
          }

          // The counter mutes both selection listeners and the model listener while the list is
          // rewritten, so the change events neither rebuild nor drop the node's page. The finally
          // block lowers it again even if remove or add throws; otherwise every later tree change
          // would be ignored.
          try {
            // Only happens when we are on the event thread so this
            // is thread-safe.
            ++_ignoreTreeChange;

            // It's up to the list to verify the index
            children.remove(oldIndex);
            children.add(newIndex, fo);

            //Here's a good chance to transplant stuff
            TreeNode newNode =  parent.getChildAt(newIndex);

            // If there's an active page for this node, move it to the new node
            Page page = _pageMap.remove(tn);
            if(page != null)
              _pageMap.put(newNode, page);

            TreePath newSelPath = new TreePath(
              _navigationTree
              .getModel().getPathToRoot(newNode)
            );
            _navigationTree.getSelectionModel().setSelectionPath(newSelPath);
            // The selection listeners are muted here, so the reorder buttons are refreshed by hand
            // for the new path.
            updateReorderButtonEnablement(newSelPath);
          }
          finally {
            --_ignoreTreeChange;
          }
        }
      }
    };

    _topButton    = new JButton();
    setupIconButton(_topButton, OracleIcons.getIcon("top.png"), "ElementDialog.top");
    _bottomButton = new JButton();
    setupIconButton(_bottomButton, OracleIcons.getIcon("bottom.png"), "ElementDialog.bottom");
    _upButton     = new JButton();
    setupIconButton(_upButton, OracleIcons.getIcon("up.png"), "ElementDialog.up");
    _downButton   = new JButton();
    setupIconButton(_downButton, OracleIcons.getIcon("down.png"), "ElementDialog.down");

    _topButton.addActionListener(al);
    _bottomButton.addActionListener(al);
    _upButton.addActionListener(al);
    _downButton.addActionListener(al);

    vbb.addButton(_topButton);
    vbb.addButton(_upButton);
    vbb.addButton(_downButton);
    vbb.addButton(_bottomButton);

    return vbb;
  }
  protected Component createNavigationComponent() {
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    ModelFilter filter =  getFacility().getManager().getExtension(ModelFilter.class);
    _navigationTree = new NavigationTree(new NavigationTreeModel(getMainElement(), filter, m_filterOptions));

    panel.add(createInstanceButtonComponent(), BorderLayout.CENTER);

    FieldLabel treeLabel =
       new FieldLabel(getResources().getString("ElementDialog.tree.text"), _navigationTree);
    treeLabel.setDisplayedMnemonic(
       getResources().getString("ElementDialog.tree.mnemonic").charAt(0));

    // Add a north button which is the label for the navigation tree
    // Put the label and this tree inside a panel.
    panel.add(treeLabel, BorderLayout.NORTH);

    panel.add(createReorderButtonComponent(), BorderLayout.EAST);

    JPanel filterPanel = new JPanel();
    filterPanel.setLayout(new BorderLayout());
    _filterCheckBox = new JCheckBox();
    _filterCheckBox.setText(getResources().getString("ElementDialog.showAllProperties.text"));
    _filterCheckBox.setMnemonic(
       getResources().getString("ElementDialog.showAllProperties.mnemonic").charAt(0));
    _filterCheckBox.setSelected(m_filterOptions.isExpertMode());
    _filterCheckBox.addActionListener(new FilterListener());
    filterPanel.add(_filterCheckBox, BorderLayout.CENTER);
    panel.add(filterPanel, BorderLayout.SOUTH);

    // Mnemonics are collected only after every labelled control is on the panel. A control added
    // after this line would be missing from getDialogMnemonics.
    _additionalMnemonics =
       new MnemonicEnumerator(panel).getMnemonicsAsString();

    // The root is selected and given its page before any selection listener is attached. No
    // listener sees this first selection, so the root page has to be put into _pageMap here.
    TreeNode root = (TreeNode) _navigationTree.getModel().getRoot();

    TreePath initialSelection = new TreePath(root);
    _navigationTree.setSelectionPath(initialSelection);
    updateButtons(initialSelection);

    // Create a new page to display the contents of the main element
    // and set it as the current page.

    Page newPage = createInstancePage(new FixedEditor(getMainElement()));
    _pageMap.put(root, newPage);
    // By default, we should find focus on the main root.
    setCurrentPage(newPage);


    _navigationTree.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        if(shouldIgnoreTreeChange()) return;
        TreePath oldPath = e.getOldLeadSelectionPath();
         TreeNode oldNode = (TreeNode)( (oldPath != null)
                                        ? oldPath.getLastPathComponent()
                                        : null);
        TreePath newPath = e.getNewLeadSelectionPath();
        TreeNode newNode = (TreeNode)( (newPath != null)
           ? newPath.getLastPathComponent()
           : null);

        Page    newPage = (newNode != null)
                          ? _pageMap.get(newNode)
                          : null;

        if (newNode != null) {
          if (newNode instanceof InstanceTreeNode) {
             FacilityObject fo = ((InstanceTreeNode)newNode).getFacilityObject();
             if(fo != null) {
               // If there is no page yet, create one and add it to the map
               if(newPage == null) {

                 newPage = createInstancePage(new FixedEditor(fo));
                 _pageMap.put(newNode, newPage);
               }
               setCurrentPage(newPage);
             }
             else {
               // A node that no longer holds an object loses its cached page, and that page's
               // editor is disposed.
               if(newPage != null) {
                 _pageMap.remove(newNode);
                 newPage.getPageEditor().dispose();
               }
               setCurrentPage(null);
             }
           }
           else if(newNode instanceof CompositeTreeNode) {
             Page page = _pageMap.get(newNode);
             if(page != null) {
               setCurrentPage(page);
               return;
             }
             ElementEditor editor = new FixedEditor((
                 (CompositeTreeNode)newNode).getContextFacilityObject());
             page = createCompositePage(editor, ((CompositeTreeNode)newNode).getProperty());
             if(page != null) {
               _pageMap.put(newNode, page);
               setCurrentPage(page);
             }
             else {
               // No page took the editor, so it is disposed here.
               editor.dispose();
               setCurrentPage(null);
             }
           }
           else {
             setCurrentPage(null);
           }
         }
         else {
           setCurrentPage(null);
         }
      }
    });

    _navigationTree.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        if(shouldIgnoreTreeChange()) return;
        TreePath newPath = e.getNewLeadSelectionPath();
        updateButtons(newPath);
      }
    });

    _navigationTree.getModel().addTreeModelListener(new TreeModelListener() {
      // When the selected node changes, refresh or clear its page so it
      // matches the facility object the node now shows.
      public void treeNodesChanged(TreeModelEvent e) {
        if(shouldIgnoreTreeChange()) return;
        // getSelectionPath may return null; TreePath.isDescendant(null) returns false, so nothing
        // is done then.
        TreePath sel = _navigationTree.getSelectionPath();
        // If there's already a selected item, let's try to be fancy
        // recreate the page.

        if(e.getTreePath().isDescendant(sel)) {
          // Sure is, something changed where we currently want to be
          Object[] children = e.getChildren();
          // A null children array means the changed node is the root itself; the root's page is
          // left as it is.
          if(children == null) {
            return;
          }
          for(Object child : children)
          {
            TreeNode tn = (TreeNode) child;
            TreePath p = e.getTreePath().pathByAddingChild(tn);
            if(sel.equals(p)) {
              if(tn instanceof InstanceTreeNode) {
                InstanceTreeNode i = (InstanceTreeNode) tn;
                if(i.getFacilityObject() != null) {
                  // An existing page is replaced only when the node now shows a different object
                  // than the page's editor, compared by identity. The old page is marked invalid
                  // first.
                  if(getCurrentPage() == null) {
                    // Create a new page
                    Page newPage = createInstancePage(new FixedEditor(i.getFacilityObject()));
                    _pageMap.put(tn, newPage);
                    setCurrentPage(newPage);
                  }
                  else if(((Page)getCurrentPage()).getPageEditor().getCurrentElement()
                               != i.getFacilityObject()) {
                    ((Page)getCurrentPage()).setPageInvalid();
                    Page newPage = createInstancePage(new FixedEditor(i.getFacilityObject()));
                    _pageMap.put(tn, newPage);
                    setCurrentPage(newPage);
                  }

                }
                else if(i.getFacilityObject() == null &&
                        getCurrentPage() != null)
                {
                  ((Page)getCurrentPage()).setPageInvalid();
                  _pageMap.remove(tn);
                  setCurrentPage(null);

                }
                updateButtons(p);
              }
              break;
            }
          }
        }
      }

      public void treeStructureChanged(TreeModelEvent e) {
      }

      public void          treeNodesInserted(TreeModelEvent e) {
      }
      public void          treeNodesRemoved(TreeModelEvent e) {
      }
    });

    return panel;
  }



  /**
   * Null makes updateButtons fall back to the tree's current selection.
   */
  private void updateButtons()
  {
    updateButtons(null);
  }

  private void updateButtons(TreePath newSelectedTreePath)
  {
    TreePath p = newSelectedTreePath != null ?
                  newSelectedTreePath :
                  _navigationTree.getSelectionPath();
    updateReorderButtonEnablement(p);
    updateInstanceButtonEnablement(p);
  }

  private class DeleteActionListener implements ActionListener {
    /**
     * It may be necessary to override this method to preprocess for
     * deletions.
     */
    protected boolean delete(FacilityObject fo) {
        ((TransactionObject) fo).delete();
        return true;
    }

    public void actionPerformed(ActionEvent e) {
      TreePath selectedPath =
        _navigationTree.getSelectionModel().getSelectionPath();

      if(selectedPath!= null )
      {
          TreeNode node = (TreeNode) selectedPath.getLastPathComponent();

          if(node instanceof InstanceTreeNode) {
              FacilityObject fo = ((InstanceTreeNode) node).getFacilityObject();

            if (fo != null) {
              boolean selectSelf = false;
              int index  = -1;
              TreeNode parent = node.getParent();
              // A node can be both an instance node and a composite node. In that case its own
              // index is kept and its page is cleared after the new selection is set.
              if(node instanceof CompositeTreeNode) {
                index = parent.getIndex(node);
                selectSelf = true;
              } else {
                  // An ordinary element hands the selection to its next sibling, which takes its
                  // index once it is deleted, or to the previous one when it was last. Example: a
                  // parent with one child gives index 0 == 1 - 1, so index becomes -1 and the
                  // parent is selected below.
                  index = parent.getIndex(node);
                  if (index == parent.getChildCount() - 1)
                      index = parent.getChildCount() - 2;
              }
              try {

                // Only happens when we are on the event thread so this
                // is thread-safe.
                ++_ignoreTreeChange;

                // When delete returns false nothing else changes; the finally block still lowers
                // the counter.
                if(!delete(fo))
                   return;
              }
              finally {
                --_ignoreTreeChange;
              }

              // If there's an active page for this node, get rid of it
              Page page = _pageMap.remove(node);
              if(page != null) {
                page.setPageInvalid();
              }

              // Look for a new treepath at the computed index.  If it doesn't
              // exist, fall back to the parent.
              TreeNode select = parent;
              if(index > -1 && index < parent.getChildCount())
                select = parent.getChildAt(index);

              // The selection changes after the counter is lowered, so the listeners run and pick
              // the page for the new node.
              _navigationTree.getSelectionModel().
                setSelectionPath(new TreePath(_navigationTree.getModel().
                  getPathToRoot(select)));
              if(selectSelf) {
                // We deleted ourselves!  Use an invalid selection to simulate it
                setCurrentPage(null);
                updateButtons();
              }
            }
          }
      }
    }
  }


  private class EditSubsetAction extends SelectSubsetReferenceAction
  {
    public EditSubsetAction(FacilityObject fo, CMOFProperty ref)
    {
      super(fo, ref);
      putValue(Action.NAME,
               getResources().getString("ElementDialog.editSubset.text"));
    }
  }

  /**
   * Returns the subsetted properties that are neither derived nor
   * derived unions.
   */
  protected Collection <CMOFProperty> getSubsettedProperties
    (CMOFProperty property)
  {
    Collection <CMOFProperty> props = property.getSubsettedProperties();

    // The empty list returned here is immutable, so callers may only read the result.
    if (props.isEmpty()) return Collections.emptyList();

    List <CMOFProperty> result =
      new ArrayList<CMOFProperty>(props.size());

    for (CMOFProperty prop : props) {
      if (!prop.isDerived() && !prop.isDerivedUnion()) result.add(prop);
    }

    return result;
  }


  private void updateReorderButtonEnablement(TreePath newSelectionPath)
  {
    TreeNode newNode = (TreeNode)
      ((newSelectionPath != null)
       ? newSelectionPath.getLastPathComponent()
       : null);

    // All four start disabled. Root nodes, composite nodes and elements of unordered properties
    // leave them that way.
    _topButton.setEnabled(false);
    _bottomButton.setEnabled(false);
    _upButton.setEnabled(false);
    _downButton.setEnabled(false);

    if(newNode != null && newNode != _navigationTree.getModel().getRoot())
    {
      if(newNode instanceof InstanceTreeNode) {
        FacilityObject fo = ((InstanceTreeNode) newNode).getFacilityObject();
        if(fo != null && !(newNode instanceof CompositeTreeNode)) {
          InstanceTreeNode in = (InstanceTreeNode) newNode;
          CompositeTreeNode parent = (CompositeTreeNode) in.getParent();
          // Only elements of an ordered parent property can be reordered
          CMOFProperty         ref    = parent.getProperty();
          if(!ref.isOrdered()) {
            return;
          }
        
          FacilityObject parentFo = parent.getContextFacilityObject();
          ListSet <FacilityObject>list = (ListSet<FacilityObject>) parentFo.get(ref);
          // The object is compared by identity with both ends of the list. A one-element list
          // matches both ends, so every reorder button stays disabled.
          if(list.get(0) != fo) {
            _topButton.setEnabled(true);
            _upButton.setEnabled(true);
          }
          if(list.get(list.size() - 1) != fo) {
            _bottomButton.setEnabled(true);
            _downButton.setEnabled(true);
          }
        }
      }
    }
  }

  private class CreateAction extends AbstractAction
   implements Comparable<CreateAction>
  {
    private final TreePath        _contextPath;
    private final FacilityObject  _context;
    private final CMOFClass       _type;
    private final CMOFProperty  _contextRef;

    public CreateAction(TreePath       contextPath,
                        FacilityObject context,
                        CMOFClass      type,
                        CMOFProperty  contextReference)
    {
      super(context.getFacility().
             getManager().getExtension(Internationaliser.class)
            .getNlsName(type),
            context.getFacility().
             getManager().getExtension(IconFetcher.class)
            .getIcon(type));
      _contextPath  = contextPath;
      _context      = context;
      _type         = type;
      _contextRef   = contextReference;
    }

    public void actionPerformed(ActionEvent e)
    {
      Transaction      facility = (Transaction) _context.getFacility();
      TransactionObject      newFo    = facility.createInstance(_type);

      // An upper bound below 2 is treated as single-valued and the new object replaces the current
      // value. Otherwise it is appended to the list.
      if (_contextRef.getUpper() < 2) {
        ((TransactionObject)_context).set(_contextRef, newFo);
      }
      else {
        ListSet<FacilityObject> list =
          (ListSet<FacilityObject>)_context.get(_contextRef);
        list.add(newFo);
      }

      // Now figure out what treepath gets added.  It might be added right to
      // the node if we select the node, or it might be added beneath an existing
      // node.  Iterate the children of the context path to see if the new instance
      // ends up beneath it.
      TreeNode contextNode = (TreeNode) _contextPath.getLastPathComponent();
      // For a single-valued composite, the selected node itself now shows the new object and gets
      // a page directly. Otherwise the new node is looked for among the selected node's children.
      if(contextNode instanceof InstanceTreeNode &&
         ((InstanceTreeNode) contextNode).getFacilityObject() == newFo)
      {
        // It was the currently selected node. Create a new page for it.
        Page page = createInstancePage(new FixedEditor(newFo));
        _pageMap.put(contextNode, page);

        // Before changing selection, make sure tree is expanded to the
        // new object.
        _navigationTree.expandPath(_contextPath.getParentPath());
        _navigationTree.getSelectionModel().setSelectionPath(_contextPath);
        setCurrentPage(page);
        updateButtons(_contextPath);
      }
      else {
        int isize = contextNode.getChildCount();
        for(int i = 0; i < isize; i++) {
          TreeNode tn = contextNode.getChildAt(i);
          if(tn instanceof InstanceTreeNode &&
             ((InstanceTreeNode) tn).getFacilityObject() == newFo)
          {
            // BEFORE SETTING A SELECTION, MAKE SURE PARENT NODE IS EXPANDED
            _navigationTree.expandPath(_contextPath);
            _navigationTree.getSelectionModel().
              setSelectionPath(_contextPath.pathByAddingChild(tn));
            break;
          }
        }
      }
    }

    public int compareTo(CreateAction o)
    {
      // Actions sort by their localized name, so the create menu is alphabetical. NAME comes from
      // the constructor and must not be null.
      return ((String)this.getValue(NAME)).compareTo((String)o.getValue(NAME));
    }
  }           

  private void updateInstanceButtonEnablement(TreePath newSelectionPath)
  {
    TreeNode newNode = (TreeNode)
      ((newSelectionPath != null)
       ? newSelectionPath.getLastPathComponent()
       : null);

    // Everything starts disabled, and the root never enables any of these buttons.
    _createButton.setEnabled(false);
    _deleteButton.setEnabled(false);
    _editSubsetButton.setEnabled(false);

    if(newNode != null && newNode != _navigationTree.getModel().getRoot())
    {
      if(newNode instanceof CompositeTreeNode) {
        CMOFProperty reference = ((CompositeTreeNode) newNode).getProperty();
        // This code assumes that "create" like capabilities can be
        // computed off a composite property.  If it's a read-only
        // composite, no creation can take place.
        if (reference.isReadOnly()) return;

        Collection<CMOFProperty> subsettedProperties =
          getSubsettedProperties(reference);

        _createButton.removeAllPopupItems();
        // A composite node that already holds an object offers delete and subset editing against
        // the parent's object. An empty one offers create instead.
        if(newNode instanceof InstanceTreeNode && ((InstanceTreeNode) newNode).getFacilityObject() != null)
        {
          _deleteButton.setEnabled(true);
          if (!subsettedProperties.isEmpty())
          {
            // Make the parent our context, not the current object
            TreeNode parentNode = newNode.getParent();
            // The parent is either another composite node or an instance node, and that decides
            // where the context object comes from.
            FacilityObject parentFo = parentNode instanceof CompositeTreeNode ?
              ((CompositeTreeNode)parentNode).getContextFacilityObject() :
              ((InstanceTreeNode)parentNode).getFacilityObject();
            _editSubsetButton.setEnabled(true);
            _editSubsetButton.setAction
              (new EditSubsetAction(parentFo,
                                    ((CompositeTreeNode) newNode).getProperty()));
          }
        }
        else { // Populating the create menu
          _createButton.setEnabled(true);

          if (!subsettedProperties.isEmpty())
          {
            _editSubsetButton.setEnabled(true);
            _editSubsetButton.setAction
              (new EditSubsetAction(((CompositeTreeNode) newNode).
                                      getContextFacilityObject(),
                                    ((CompositeTreeNode) newNode).
                                      getProperty()));
          }
          FacilityObject context = ((CompositeTreeNode) newNode).
                                      getContextFacilityObject();
          ModelFilter filter =
            getFacility().getManager().getExtension(ModelFilter.class);
          PartialInheritanceGraph pig =
          new PartialInheritanceGraph
            (new CMOFClass[] {(CMOFClass)reference.getType()},
             null,
             null,
             null);
          Collection <CMOFClass> members  =
            filter.getFilteredClasses(pig, getFilterOptions()).members();
          List <CreateAction> actions = new ArrayList<CreateAction>(members.size());
          for(CMOFClass c : members) {
            // Abstract classes cannot be instantiated, so they get no create entry.
            if(!c.isAbstract()) {
              actions.add(new CreateAction(newSelectionPath, context, c, reference));
            }
          }
          Collections.sort(actions);
          for(CreateAction a : actions) {
            _createButton.addPopupItem(a);
          }
        }
      }
      else { // Instance tree node
        // Any other non-root node is taken to be an instance node with a composite parent; the
        // casts throw otherwise.
        InstanceTreeNode in = (InstanceTreeNode) newNode;
        CompositeTreeNode parent = (CompositeTreeNode) in.getParent();
        // Deletion is only allowed if the parent property is writable
        CMOFProperty         reference = parent.getProperty();
        if (!reference.isReadOnly())
        {
          _deleteButton.setEnabled(true);
        }
      }
    }
  }

  private class NavigationTree extends JTree {
    public NavigationTree(NavigationTreeModel model) {
      super(model);
      setCellRenderer(new DefaultTreeCellRenderer() {
         public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                 boolean sel,
                                                 boolean expanded,
                                                 boolean leaf, int row,
                                                 boolean hasFocus) {
           String text = ((IconNode) value).getText();
           // Nodes without text get a blank placeholder so that they
           // still take up space in the tree.
           super.getTreeCellRendererComponent(tree,
                                               text == null || "".equals(text) ? "         " : text ,
                                               sel,
                                               expanded,
                                               leaf, row, hasFocus);

           Icon icon = ((IconNode)value).getIcon();
           // Without an icon, the default icon chosen by DefaultTreeCellRenderer is kept.
           if(icon != null) {
             setIcon(icon);
           }
           return this;
         }
       });
    }

    /**
     * The return type is narrowed, so any model passed to setModel must be a NavigationTreeModel
     * or this cast fails.
     */
    public final NavigationTreeModel getModel() {
      return (NavigationTreeModel) super.getModel();
    }
  }

  /**
   * Rebuilds the navigation tree and its pages when the
   * "show all properties" option is toggled.
   */
  private class FilterListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      m_filterOptions.setExpertMode(_filterCheckBox.isSelected());

      // Throw away all pages built with the old filter settings
      for(Page page : _pageMap.values()) {
        // Every page built under the old filter is closed, its editor disposed and the page
        // invalidated before the map is cleared.
        page.closePage();
        page.getPageEditor().dispose();
        page.setPageInvalid();
      }
      _pageMap.clear();

      TreePath oldSelectedPath = _navigationTree.getSelectionPath();
      NavigationTreeModel oldModel = _navigationTree.getModel();
      // Expanded paths and the selection are read from the old model before setModel, and mapped
      // with getEquivalentPath before the old model is disposed. Both steps must stay in this
      // order. getExpandedDescendants returns null when the root is collapsed, which the null
      // check below covers.
      Enumeration expandedPaths =
        _navigationTree.getExpandedDescendants(new TreePath(oldModel.getRoot()));

      ModelFilter filter =
        getFacility().getManager().getExtension(ModelFilter.class);
      _navigationTree.setModel(new NavigationTreeModel(getMainElement(),
                                                       filter,
                                                       m_filterOptions));
      TreePath newSelection = _navigationTree.getModel().getEquivalentPath(oldSelectedPath);
      oldModel.dispose();

      TreeNode root = (TreeNode) _navigationTree.getModel().getRoot();
      // Only the root page is rebuilt here; other pages are rebuilt when their nodes are selected.
      Page newPage = createInstancePage(new FixedEditor(getMainElement()));
      _pageMap.put(root, newPage);

      // Restore the expansion state in the new model
      if(expandedPaths != null) {
        while(expandedPaths.hasMoreElements()) {
          TreePath oldExpandedPath = (TreePath) expandedPaths.nextElement();
          TreePath newExpandedPath =
            _navigationTree.getModel().getEquivalentPath(oldExpandedPath);
          if(newExpandedPath != null) {
            _navigationTree.expandPath(newExpandedPath);
          }
        }
      }

      // Falls back to the root when the old selection has no equivalent in the new model.
      TreePath initialSelection = (newSelection != null)
                                  ? newSelection
                                  : new TreePath(root);
      _navigationTree.setSelectionPath(initialSelection);
      _navigationTree.scrollPathToVisible(initialSelection);
    }
  }

  protected Page createCompositePage(ElementEditor e, CMOFProperty composite) {
    PageFetcher pf = getFacility().getManager().getExtension(PageFetcher.class);
    Page[] pages = pf.fetchPages(composite);
    // Returns null when no page handles this composite, either because none is registered or
    // because all are filtered out. Callers must handle null.
    if(pages.length == 0) {
      return null;
    }

    List <Page> usedPages = new ArrayList<Page>(pages.length);
    for(Page page : pages) {
      if(!page.isFiltered(getFilterOptions())) {
        usedPages.add(page);
      }
    }

    pages = usedPages.toArray(new Page[usedPages.size()]);

    if(pages.length == 0) {
      return null;
    }

    // A single remaining page is used directly; several are wrapped in a PageGroup. The page gets
    // the dialog before the editor.
    Page p = (pages.length == 1) ?
              pages[0] :
              new PageGroup(pages);

    p.initWithDialog(this);
    p.initWithEditor(e);
    return p;
  }

  protected Page createInstancePage(ElementEditor e) {
    PageFetcher pf = getFacility().getManager().getExtension(PageFetcher.class);
    Page[] pages = pf.fetchPages(e.getType());

    // Types without registered pages fall back to a PropertyPage. Null is still possible when that
    // page is filtered out.
    if(pages.length == 0) {
      pages = new Page[] {new PropertyPage()};
    }

    List <Page> usedPages = new ArrayList<Page>(pages.length);
    for(Page page : pages) {
      if(!page.isFiltered(getFilterOptions())) {
        usedPages.add(page);
      }
    }

    pages = usedPages.toArray(new Page[usedPages.size()]);

    if(pages.length == 0) {
      return null;
    }

    Page p = (pages.length == 1) ? pages[0] : new PageGroup(pages);

    p.initWithDialog(this);
    p.initWithEditor(e);
    return p;
  }

  protected boolean focusControl(Object context, boolean openPages) {
    if(context instanceof FacilityObject) {
      // It's a facility object.  Make one or the other.
      Facility f = getFacility();
      // Objects are turned into their transactional wrappers so that identity checks against the
      // objects shown in the tree can match.
      if(f instanceof Transaction) {
        context = ((Transaction) f).getTransactionObject((FacilityObject) context);
      }
    }
    else if(context instanceof PropertyElementPair) {
      // Convert the element to a transactional
      // facility object if it's not one already.
      Facility f = getFacility();
      if(f instanceof Transaction) {
        PropertyElementPair pair =
          (PropertyElementPair) context;
        pair = new PropertyElementPair(pair.getProperty(),
            ((Transaction)getFacility()).getTransactionObject(pair.getElement()));
        context = pair;
      }
    }

    // First check the current page.
    Page page = (Page) getCurrentPage();
    // The current page is asked first, then every cached page. The tree is searched only when none
    // of them can handle the context.
    if(page != null) {
      if(focusPageIfContextIsValid(context, page,
                                   (TreeNode) _navigationTree.getSelectionPath().getLastPathComponent(),
                                   openPages)) {
        return true;
      }
    }

    // If not, check the stored pages (one of them might work)
    Set<Map.Entry<TreeNode, Page> >entries = _pageMap.entrySet();
    for(Map.Entry<TreeNode, Page> e : entries) {
      Page p = e.getValue();
      TreeNode t = e.getKey();
      if(p == page)   //Already tested
        continue;
      if(focusPageIfContextIsValid(context, p, t, openPages)) {
        return true;
      }
    }

    // We have to expand the navigation tree.  This is going to take
    // a few steps.
    // 1) Get the owner of the element, or the element if it's a fo
    // 2) Walk up the owner list and put the objects in a calling stack.
    // 3) Either the top of the stack will be a facility object, or
    //    a first UNDISCOVERED object is in the tree.  It's container
    //    will, of course, be in the tree.
    // 4) In either case, root the facility object somehow, together
    //    with an object/composite pair in the stack (the bottom
    //    of the stack for an element).
    // 5) For the remaining the remaining objects being shown,
    //    keep recursing.  At all times we will only be interested
    //    in succeeding in finding a page which handles the object.

    FacilityObject element = null;
    if(context instanceof PropertyElementPair) {
      PropertyElementPair pair = (PropertyElementPair) context;
      element = pair.getElement();
    }
    else if(context instanceof FacilityObject) {
      element = (FacilityObject) context;
    }
    if(element == null) {
      return false;
    }



    // Be smart about it.  We know every composite will be instanced
    // under its parent.
    FacilityObject o = element;
    FacilityObject root     = getMainElement();

    List <FacilityObject> path = new ArrayList<FacilityObject>();
    // Example: element E inside C inside the main element R collects [E, C], adds R and reverses
    // to [R, C, E]. The search starts at index 1 because the tree root stands for R. A container
    // chain that ends in null never reaches R and fails.
    while(o != null && o != root) {
      path.add(o);
      o = (FacilityObject) o.get(MOFObject.CONTAINER);
    }
    if(o == null)  // The element is not contained in the main element
      return false;

    path.add(o);
    // Alright, now innefficiently reverse the path list.
    Collections.reverse(path);

    if(recurseFindInTreeAndFocus(context, path, 1,
                                 (TreeNode)_navigationTree.getModel().getRoot(),
                                 true))
    {
      return true;
    }

    return false;
  }

  private boolean focusPageIfContextIsValid(Object context, Page page, TreeNode node,
                                            boolean openPages)
  {
    // Pages are opened before canHandle is asked, even when they then decline.
    if(openPages) {
      page.openPage();
    }
    ControlAction action = page.canHandle(context);
    if(action.hasAction()) {
      TreePath tp = new TreePath(_navigationTree.getModel().getPathToRoot(node));
      // The selection is set before setCurrentPage, so whatever page the selection listener
      // installs is replaced by the page that handled the context.
      _navigationTree.setSelectionPath(tp);
      setCurrentPage(page);
      action.doIt();
      return true;
    }
    return false;
  }

  private boolean recurseFindInTreeAndFocus(Object context,
                                            List <FacilityObject>path,
                                            int indexInPath,
                                            TreeNode treeNode,
                                            boolean recurseComposites) {
    // Every object in the path has been matched. Selecting the node lets the selection listener
    // install its page, which is then asked for the context.
    if(indexInPath == path.size()) {
      // Find the page for this treeNode.  Placement is optional.
      TreePath selPath = new TreePath(_navigationTree.getModel().getPathToRoot(treeNode));
      _navigationTree.setSelectionPath(selPath);
      Page page = (Page) getCurrentPage();
      if(page != null) {
        ControlAction action = page.canHandle(context);
        if(action.hasAction()) {
          action.doIt();
          return true;
        }
      }
      // Maybe there's a special case here.  If we're a property/element
      // pair, the property might be composite and we weren't able to get
      // it on the page because it has subsettable content.  Try
      // to find the composite.
      if(context instanceof PropertyElementPair) {
        CMOFProperty p = ((PropertyElementPair) context).getProperty();
        if(p != null && p.isComposite()) {
          int isize = treeNode.getChildCount();
          for(int i = 0; i < isize; i++) {
            TreeNode child = treeNode.getChildAt(i);
            if(child instanceof CompositeTreeNode) {
              CompositeTreeNode cn = (CompositeTreeNode) child;
              // Weak equals, but that's ok.
              if(cn.getProperty().equals(p)) {
                _navigationTree.setSelectionPath(selPath.pathByAddingChild(child));
                return true;
              }
            }
          }
        }
      }
      // We'll have to fail from here
      return false;
    }
    FacilityObject searchFo     = path.get(indexInPath);
    // Search the treenode children for the facility object at the index
    // of the object that we do care about first.  If there's no quick match
    // try to find a composite.  If there's a match still dont' give up
    // unless the page succeeds, or the match happens to be a composite.
    int isize = treeNode.getChildCount();

    for(int i = 0; i < isize; i++) {
      TreeNode child = treeNode.getChildAt(i);

      if(child instanceof InstanceTreeNode) {
        // If it's the one we want, recurse FIRST.  Note that we only
        // care WHICH instance tree node shares the facility object.
        InstanceTreeNode in = (InstanceTreeNode) child;
        if(in.getFacilityObject() == searchFo) {
          if(recurseFindInTreeAndFocus(context, path, indexInPath + 1, child, true))
          {
            return true;
          }
        }
      }

      // Composites are only searched one level deep; succeed as soon
      // as one of them succeeds.
      if(recurseComposites && child instanceof CompositeTreeNode) {
        // A composite node does not stand for an object in the path, so the same index is searched
        // beneath it. Passing false stops a composite from descending into another composite.
        if(recurseFindInTreeAndFocus(context, path, indexInPath, child, false)) {
          return true;
        }
      }
    }
    return false;
  }

  static protected class TitleCreator  {
    private final StringBuffer m_descriptor = new StringBuffer();
    private final FacilityObject m_element;

    /**
     * Create a new TitleCreator for the element.
     *
     * @param element the element used to create the string
     */
    public TitleCreator(FacilityObject element)
    {
      m_element = element;
    }

    /**
     * Create the title string for the element.
     */
    public String createTitle()
    {
      // Each call appends to the same buffer, so createTitle is meant to be called once per
      // TitleCreator. A null element yields an empty string.
      internalCreate(m_element);
      return m_descriptor.toString();
    }

    private  void internalCreate(FacilityObject currentElement) {
      if(currentElement != null) {
        m_descriptor.append(new QualifiedNameBuilder().getName(currentElement));
      }
    }
  }

}
