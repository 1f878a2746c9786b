package oracle.mof.ide.edit.field;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bm.browse.util.ListIconNodeRenderer;
import oracle.bm.util.ui.HintLabel;
import oracle.javatools.util.BundleLoader;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.Internationaliser;
import oracle.mof.cmof.PartialInheritanceGraph;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.Query;
import oracle.mof.model.Transaction;
import oracle.mof.naming.Builder;
import oracle.mof.naming.QualifiedNameBuilder;

/**
 * A reference control that allows for custom property sources and
 * property source editing.
 *
 */
public abstract class ConstrainedReferenceField extends AbstractReferenceField {

  /**
   * Values can be chosen only through the dialog, not typed in place.
   */
  public ConstrainedReferenceField(ElementEditor editor, CMOFProperty reference) {
    super(editor, reference);
    setInPlaceEditable(false);
  }

  public ConstrainedReferenceField(ElementEditor editor, CMOFProperty reference, 
          PartialInheritanceGraph selectableTypes){
    super(editor, reference, selectableTypes);
    setInPlaceEditable(false);
  }

  /**
   * Create a query to generate the values for the property to be edited.
   *
   * @param referencingElement the existing owner of the property to be edited
   * @param property the property to be edited
   * @return A <code>Query</code> to retrieve a list of objects that can be used to set the
   *         property.
   */
  protected abstract Query<Collection<?>> createSourceQuery (
      FacilityObject referencingElement, CMOFProperty property, PartialInheritanceGraph selectableTypes);

  /**
   * Return a comparator to sort the property values for the given property. The default
   * implementation returns a comparator on the fully qualified names of the values of the
   * property. If <code>null</code> is returned, no sorting will be done. In this case,
   * the query of <code>createSourceQuery()</code> should return a suitably sorted result
   * to use.
   *
   * @param property
   * @return A comparator to sort the property values for the given property.
   *
   * @see #createSourceQuery
   */
  protected Comparator<?> createSourceComparator(CMOFProperty property) {
    // Names that are null sort before all others. Null values themselves give "" and sort by that.
    return new Comparator <Object> () {
      public int compare (Object o1, Object o2)  {
        String s1 = getFullyQualifiedNameImpl (o1);
        String s2 = getFullyQualifiedNameImpl (o2);
        if (s1 == null && s2 == null)
          return 0;
        if (s1 == null)
          return -1;
        if (s2 == null)
          return 1;
        return s1.compareTo(s2);
      }
    };
  }

  /**
   * Return a name builder to be used to create the label for the property. This builder will
   * be used to provide the label for the picker selection, the editor control, and for the
   * table cell value.
   *
   * @return Builder to be used to create the label for the property. This is a QualifiedNameBuilder.
   */
  protected Builder getQualifiedNameBuilder() {
    return _nameBuilder;
  }

  protected String getPropertyValueText (FacilityObject referencingElement) {
    // Any upper bound above 1 is shown as a list; otherwise a single name is shown.
    if (m_property.getUpper () > 1)
      return getPropertyValueTextPlural (referencingElement);
    return getPropertyValueTextSingle (referencingElement);
  }

  protected String getPropertyValueTextPlural (FacilityObject referencingElement) {
    // The value must be a collection. For example, three references give "a, b, c".
    Collection<? extends Object> s = (Collection<? extends Object>) referencingElement.get(m_property);
    if (s.isEmpty ())  return "";
    StringBuilder sb = new StringBuilder ();
    for (Iterator<? extends Object> i = s.iterator (); i.hasNext (); ) {
      sb.append(getFullyQualifiedNameImpl (i.next ()));
      if (i.hasNext ())
        sb.append (", ");
    }
    return sb.toString ();
  }

  protected String getPropertyValueTextSingle (FacilityObject referencingElement) {
    Object value = referencingElement.get(m_property);
    if (value != null)
      return getFullyQualifiedNameImpl (value);
    return "";
  }

  /**
   * Return the value of the named property. If the property is a FacilityObject, it returns
   * a qualified name.
   *
   * @param value may be any object
   * @return Return the value of the named property. If the property is a FacilityObject, it returns
   * a qualified name.
   */
  protected String getFullyQualifiedNameImpl (Object value) {
    if (value == null)
      return "";
    if (value instanceof FacilityObject)
      return getQualifiedNameBuilder().getName((FacilityObject)value);
    else
      return value.toString();
  }

  /**
   * Changes are committed by the dialog's own transaction, so there is nothing to save here.
   */
  protected void doSave() {
    // no-op
  }

  protected Action createSelectAction() {
    return new MyAction ();
  }

  protected Action createRemoveAction() {
    return new RemoveReferenceAction (m_editor, m_property);
  }

  private class MyAction extends DialogAction {

    protected String getDialogTitle() {
      return MessageFormat.format(RESOURCES.getString("Edit.title"), 
                                  m_property.getManager().getExtension(Internationaliser.class).getNlsName(m_property));
    }
    protected MyPanel createMainContent(JEWTDialog dialog) {
      return new MyPanel (m_editor, m_property, dialog);
    }

    /**
     * Commit the panel's transaction first, then refresh the displayed text from the committed
     * value.
     */
    protected void commitContent(Component content) throws Exception {
      ((MyPanel)content).commitContent ();
      setText();
    }

    protected void rollbackContent(Component content) {
      ((MyPanel)content).rollbackContent ();
    }
  }//end MyAction class


  private class MyPanel extends JPanel {
    /**
     * The panel edits the current element's copy in a new transaction. Cancel rolls it all back,
     * and the outer editor sees changes only after commit.
     */
    public MyPanel(ElementEditor editor, CMOFProperty property, final JEWTDialog dialog) {
      _property = property;
      Transaction facility = editor.getFacility ().startTransaction ();
      _editor = new ElementEditor (editor.getType(), facility);

      // Edit the transaction's copy of the current element.
      FacilityObject currentElement = editor.getCurrentElement ();
      FacilityObject txCopy = facility.getTransactionObject (currentElement);
      _editor.setCurrentElement (txCopy);
      setLayout (new BorderLayout ());
      Query<Collection<?>> query = createSourceQuery (_editor.getCurrentElement (), _property, m_selectableTypes);

      if (_property.getUpper () > 1) {
        //plural
        Shuttle shuttle = new Shuttle ();
        // The shuttle mode follows the property's uniqueness.
        shuttle.setMode (property.isUnique () ? 0 : 1);
        shuttle.setButtonsShown (15);

        // Values already set are removed from the query result, so the source side offers only
        // unassigned candidates.
        Collection<?> results = (Collection<?>) facility.execute (query);
        //remove the values already set on the model.
        results.removeAll ((Collection<?>) _editor.getProperty (_property));

        shuttle.setFromPicker (new AssociatedListNodePicker (results,
                                                            _property. getType (),
                                                             createSourceComparator (_property)));
        // Ordered properties get a picker that allows reordering.
        ReferencePicker toPicker = property.isOrdered () ?
          new OrderableReferencePicker (_editor.createAssociatedList (property)) :
          new ReferencePicker (_editor.createAssociatedList (property));
        shuttle.setToPicker (toPicker);
        HintLabel hintLabel = new HintLabel (RESOURCES.getString("PluralConstrainedReferenceField.hint.text"));
        hintLabel.setBorder (new EmptyBorder (0, 0, 15, 0));
        add (hintLabel, BorderLayout.NORTH);
        add (shuttle, BorderLayout.CENTER);
      } else {
        //singular
        Collection<?> results = (Collection<?>) facility.execute (query);
        // Copy before sorting so the query's own collection is not reordered. A null comparator
        // keeps the query's order.
        Comparator<?> comparator = createSourceComparator (_property);
        if (comparator != null) {
          List tmp = new ArrayList (results.size ());
          tmp.addAll (results);
          Collections.sort(tmp, comparator);
          results = tmp;
        }
        Object value = _editor.getProperty (_property);
        DefaultListModel model = new DefaultListModel ();
        int sel = -1;
        int index = 0;
        for (Object o : results) {
          model.addElement (AssociatedListModel.createNode (o, _property.getType ()));
          // A null entry matches an unset value. If the current value is not among the results,
          // sel stays -1 and nothing is selected.
          if ((o == null && value == null) || (o != null && o.equals (value)))
            sel = index;
          ++index;
        }
        _list = new JList (model);
        _list.setCellRenderer (new ListIconNodeRenderer ());
        _list.setSelectedIndex (sel);
        class ListListener extends MouseAdapter {
          public void mousePressed (MouseEvent e) {
            // A double-click closes the dialog.
            if (e.getClickCount () == 2) {
              dialog.closeDialog (false);
            }
          }
        }
        ListListener listener = new ListListener ();
        _list.addMouseListener (listener);
        HintLabel hintLabel = new HintLabel (RESOURCES.getString("SingleConstrainedReferenceField.hint.text"));
        hintLabel.setBorder (new EmptyBorder (0, 0, 15, 0));
        add (hintLabel, BorderLayout.NORTH);
        add (new JScrollPane (_list), BorderLayout.CENTER);
      }
    }
        
    public void commitContent () throws Exception {
      // The list exists only in the singular case. No selection clears the property.
      if (_list != null) {
        AssociatedListNode value = (AssociatedListNode)_list.getSelectedValue ();
        if (value != null) {
          _editor.setProperty (m_property, value.getValue ());
        } else {
          _editor.setProperty (m_property, null);
        }
      }
      ((Transaction)_editor.getFacility ()).commit ();
    }

    /**
     * Discards every edit made in the dialog, including shuttle moves.
     */
    public void rollbackContent () {
      ((Transaction)_editor.getFacility ()).rollback ();
    }

    private final ElementEditor _editor;
    private final CMOFProperty _property;
    private JList _list;
  }//end MyPanel class

  /** Builder to use to create value labels. */
  private final Builder _nameBuilder = new QualifiedNameBuilder ();

  private static final ResourceBundle RESOURCES = 
    BundleLoader.getBundle("oracle.mof.ide.res.FieldResources");
}
