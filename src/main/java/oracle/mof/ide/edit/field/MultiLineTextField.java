/*
 * Edits a string property as multi-line text in a form or UI component, and in a table cell as a
 * read-only single-line field with a "..." button. Form and UI components are a JTextArea in a
 * scroll pane, kept in step with the element editor: element changes reload the text, save events
 * write it back through doSave, and document edits set the dirty flag. The cell button and the
 * action group both run EditAction. It opens a resizable dialog holding an EditContent panel on
 * the element as seen through a new transaction. On a closed event with value TRUE it commits the
 * panel and then the transaction; otherwise it rolls the transaction back.
 */
package oracle.mof.ide.edit.field;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.inspector.AbstractCustomEditorAction;
import oracle.bali.inspector.ActionContext;
import oracle.bali.inspector.ActionGroup;
import oracle.bm.util.ui.table.CellUtils;
import oracle.ide.help.HelpSystem;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.BundleLoader;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.Internationaliser;
import oracle.mof.ide.edit.control.FieldLabel;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.ide.edit.editor.ElementEvent;
import oracle.mof.ide.edit.editor.ElementListener;
import oracle.mof.ide.edit.editor.SaveEvent;
import oracle.mof.ide.edit.editor.SaveListener;
import oracle.mof.ide.edit.util.RightButtonedComponent;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.Transaction;
import oracle.mof.model.ValidationException;

/**
 * Similar to a TextField, but displays (and lets you edit)
 * multiple lines.
 *
 * @hide
 */
public class MultiLineTextField extends PropertyControl {
    /**
     * Supplies the dialog title pattern, the error title, and the label text and mnemonic of the
     * dialog panel.
     */
    private static final ResourceBundle RESOURCES =
        BundleLoader.getBundle("oracle.mof.ide.res.FieldResources");

    /**
     * Shared text component: a JTextArea once a UI or form component exists, otherwise the
     * read-only JTextField made by createCellEditor. Each create call replaces it, so setText and
     * doSave act on the component created last.
     */
    protected JTextComponent m_textArea = null;

    // If true, then words wrap at the right edge of the text component.
    private boolean m_shouldWordWrap;

    // So we can tell if the text component is dirty or not
    private boolean m_isDirty = false;

    /**
     * Create a new MultiLineTextField.
     *
     * @param editor       The ElementEditor providing the edit services
     *                     for this field
     * @param property     The property for which this Control will edit the
     *                     value
     * @param shouldWordWrap If true, then text in the widget wraps at the
     *                     last word that will fit on the line.
     */
    public MultiLineTextField(ElementEditor editor, CMOFProperty property,
                              boolean shouldWordWrap) {
        super(editor, property);
        m_shouldWordWrap = shouldWordWrap;
    }

    /**
     * Each cell value is a row's element, so the renderer shows that element's property value, and
     * an empty string when the row holds null.
     */
    protected TableCellRenderer createCellRenderer() {
        // Renders the property value of the row's element.
        final CMOFProperty property = m_property;
        final TableCellRenderer renderer =
            new DefaultTableCellRenderer() {
                protected void setValue(Object value) {
                    super.setValue(value == null ?
                                       "" :
                                       ((FacilityObject)value).get(property));
                }
            };

        return renderer;
    }

    protected Component createUIComponent() {
        return createScrollableTextComponent(false);
    }

    protected Component createFormComponent() {
        return createScrollableTextComponent(true);
    }

    /**
     * Lets table rows grow so several lines of text can show.
     */
    protected boolean isRowResizable() {
        return true;
    }

    /*
     * The value of whatever is in the text component is given to
     * the element editor.
     */
    protected void doSave() {
        // A read-only component, such as the cell's text field, never writes back, but the dirty
        // flag is still cleared.
        if (m_textArea.isEditable())
            m_editor.setProperty(m_property, m_textArea.getText());

        setDirty(false);
    }

    protected boolean isDirty() {
        return m_isDirty;
    }

    protected void setDirty(boolean isDirty) {
        m_isDirty = isDirty;
    }

    // Copies the value of the property into the text component
    // and scrolls to the beginning.
    private void setText() {
        // The cast requires the property value to be a String or null. Replacing the text fires
        // the document listeners, so once they are attached every reload leaves the dirty flag
        // true.
        m_textArea.setText((String)m_editor.getProperty(m_property));
        m_textArea.setCaretPosition(0);
    }

    private Component createScrollableTextComponent(final boolean isForForm) {
        // Form components start three rows tall; the UI component asks for zero rows, so its
        // height comes from its content and layout.
        m_textArea = new JTextArea(new PlainDocument(), "",
            isForForm ? 3 : 0, 0);
        m_textArea.getAccessibleContext().setAccessibleName(
          m_property.getManager().getExtension(Internationaliser.class).getNlsName(m_property));
        setText();

        Font oldFont = m_textArea.getFont();
        // Keeps the current style and size but switches to the DialogInput logical font.
        m_textArea.setFont(new Font("DialogInput", // NOTRANS
                                    oldFont.getStyle(), oldFont.getSize()));
        ((JTextArea)m_textArea).setLineWrap(m_shouldWordWrap);
        ((JTextArea)m_textArea).setWrapStyleWord(m_shouldWordWrap);

        // These listeners are added on every call, and each one acts on whatever component
        // m_textArea holds when the event arrives.
        m_editor.addElementListener(new ElementListener() {
                                public void elementChanged(ElementEvent event) {
                                    setText();
                                }
                            });

        m_editor.addSaveListener(new SaveListener() {
                                public void save(SaveEvent event) {
                                    doSave();
                                }
                            });

        JScrollPane scrollPane = new JScrollPane(m_textArea);
        scrollPane.setBorder(UIManager.getBorder("TextField.border")); // NOTRANS


        scrollPane.addFocusListener(new FocusForwarder(m_textArea));
        new EnablementHandler(m_editor, m_property, scrollPane);
        new EnablementHandler(m_editor, m_property,
                              scrollPane.getVerticalScrollBar());

        new DocumentHandler(m_editor, m_property,
                            m_textArea,
                            isForForm) {
                // Besides the inherited enablement handling, the background uses the text area
                // colour when enabled and the control colour when disabled.
                protected void setEnablement(ElementEditor editor) {
                    super.setEnablement(editor);
                    m_component.setBackground(
                        m_component.isEnabled()
                        ? UIManager.getColor("TextArea.background") // NOTRANS
                        : UIManager.getColor("control")); // NOTRANS
                }
            };

        // Any insert, removal or attribute change marks the field dirty, including the replacement
        // that setText makes.
        m_textArea.getDocument().addDocumentListener(new DocumentListener(){
            public void changedUpdate(DocumentEvent e){ // NOTRANS
                        setDirty(true);
                    }


            public void removeUpdate(DocumentEvent e){ // NOTRANS
                           setDirty(true);
                       }


            public void insertUpdate(DocumentEvent e){ // NOTRANS
                           setDirty(true);
                       }
        });

        return scrollPane;
    }

    /**
     * Returns an editor whose component is a read-only text field beside a "..." button that opens
     * the edit dialog, so text is never typed in the cell itself.
     */
    protected TableCellEditor createCellEditor() {

        // Set up a read-only text field if none exists yet
        if (m_textArea == null) {
            // With no UI or form component yet, the cell's field becomes the shared component and
            // gets its own reload and save listeners, as the text area would.
            m_textArea = new JTextField();
            m_textArea.setEditable(false);
            setText();
            setDirty(false);
            m_textArea.getDocument().addDocumentListener(new DocumentListener(){
                public void changedUpdate(DocumentEvent e){ // NOTRANS
                            setDirty(true);
                        }


                public void removeUpdate(DocumentEvent e){ // NOTRANS
                               setDirty(true);
                           }


                public void insertUpdate(DocumentEvent e){ // NOTRANS
                               setDirty(true);
                           }
            });


            m_editor.addElementListener(new ElementListener() {
                    public void elementChanged(ElementEvent event) {
                        setText();
                    }
                });

            m_editor.addSaveListener(new SaveListener() {
                    public void save(SaveEvent event) {
                        doSave();
                    }
                });
        }

        // A text area made first for the UI or form component cannot edit a cell, so the cell
        // then gets a read-only text field of its own.
        final JTextField textField = m_textArea instanceof JTextField ?
            (JTextField)m_textArea : new JTextField();
        textField.setEditable(false);

        return new TextCellEditor(textField) {
                public Component getTableCellEditorComponent(JTable table,
                                                             Object value,
                                                             boolean isSelected,
                                                             int row,
                                                             int column) {

                        final RightButtonedComponent rbc =
                            new RightButtonedComponent(
                                super.getTableCellEditorComponent(table,
                                                                  value,
                                                                  isSelected,
                                                                  row,
                                                                  column),
                                false);

                        // A new button and EditAction are built each time the cell starts editing;
                        // setDefaultCapable(false) keeps the button from becoming a root pane's
                        // default button.
                        JButton editButton = new JButton(createEditAction());
                        editButton.setDefaultCapable(false);
                        editButton.setText("..."); // NOTRANS
                        editButton.setMargin(new Insets(0, 0, 0, 0));

                        CellUtils.setUpEditor(editButton, table);


                        rbc.addButton(editButton);


                        // Reloads the current value and clears the dirty flag that the reload
                        // sets, so the cell does not show earlier unsaved text. A text field of
                        // the cell's own is filled from the property, leaving the text area as it
                        // is.
                        if (textField == m_textArea) {
                            MultiLineTextField.this.setText();
                            MultiLineTextField.this.setDirty(false);
                        } else
                            textField.setText((String)m_editor.getProperty(m_property));

                        return rbc;
                    }
            };
    }

    /**
     * Each call yields a fresh action over the same editor, property and wrap setting.
     */
    private Action createEditAction() {
        return new EditAction(m_editor, m_property, m_shouldWordWrap);
    }

    public List<ActionGroup> getActionGroups() {
        ActionGroup actionGroup = new ActionGroup(createEditAction());
        new ActionEnablementHandler(m_editor, m_property, actionGroup);
        return Collections.unmodifiableList(Collections.singletonList(actionGroup));
    }

    /**
     * Opens a dialog that edits the property inside its own transaction. After a successful close
     * it reloads the shared text component with the new value.
     */
    private class EditAction extends AbstractCustomEditorAction {
        private final ElementEditor _editor;
        private final CMOFProperty _property;
        private boolean _wrap;

        public EditAction(ElementEditor editor, CMOFProperty property,
                          boolean wrap) {
            _editor = editor;
            _property = property;
            _wrap = wrap;
        }


        /**
         * Provides no inline custom editor; the action only works through actionPerformed.
         */
        public Component getCustomEditor(){
            return null;
        }

        public void actionPerformed(ActionEvent e) {

            // The dialog's owner starts from the inspector's custom editor button when an
            // ActionContext exists. Otherwise it is the event source, or, for a popup menu item,
            // the component the popup was invoked on.
            Component parent = null;
            ActionContext ac =
                ActionContext.contextFrom(this);
            if (ac != null)
                parent = ac.customEditorButton();
            else {
                parent = (Component)e.getSource();
                if (parent instanceof JMenuItem &&
                    parent.getParent() instanceof JPopupMenu)
                    parent = ((JPopupMenu)parent.getParent()).getInvoker();
            }

            String title =
                MessageFormat.format(RESOURCES.getString("Edit.title"), // NOTRANS
                                     _editor.getFacility().getManager().getExtension(Internationaliser.class).getNlsName(_property));

            // Button flags passed to each JEWTDialog constructor below.
            int BUTTON_ALL = 7;
            JEWTDialog dialog = null;
            // Climbs the window ancestors until a Dialog or Frame is found to own the dialog. A
            // component with no such ancestor ends with parent null and the exception below.
            while (parent != null) {
                if (parent instanceof java.awt.Dialog) {
                    dialog = new JEWTDialog((Dialog)parent,
                                            title, BUTTON_ALL);
                    break;
                } else if (parent instanceof java.awt.Frame) {
                    dialog = new JEWTDialog((java.awt.Frame)parent,
                                            title, BUTTON_ALL);
                    break;
                } else
                    parent = SwingUtilities.getWindowAncestor(parent);
            }

            if (dialog == null)
                throw new IllegalArgumentException("Component should have a dialog or frame as a parent"); // NOTRANS

            dialog.setResizable(true);

            // Changes are made through the transaction so that cancelling can roll them back. The
            // dialog's editor works on the transaction object for the current element rather than
            // on the element itself.
            final Transaction facility =
                _editor.getFacility().startTransaction();

            // Make the editor and content
            ElementEditor editor = new ElementEditor(_editor.getType(), facility);
            editor.setCurrentElement(facility.getTransactionObject(_editor.getCurrentElement()));

            final EditContent content = new EditContent(editor, _property, _wrap);
            dialog.setContent(content);
            dialog.setPreferredSize(700, 500);
            // Runs before the dialog closes on a closed event with value TRUE. The panel text is
            // written first, then the transaction is committed. A failure from the panel, or a
            // ValidationException from the transaction, shows an error, focuses the text area and
            // vetoes the close, so the dialog stays open.
            dialog.addVetoableChangeListener(new VetoableChangeListener() {
                    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
                        if ("closed".equals(evt.getPropertyName()) &&
                            Boolean.TRUE.equals(evt.getNewValue())) {
                            try {
                                content.commit();
                            } catch (Exception ex) {
                                reportError(content, ex.getMessage());
                                content.focusOnError();
                                throw new PropertyVetoException(ex.getMessage(), evt);
                            }

                            try {
                                facility.commit();
                            } catch (ValidationException ex) {
                                reportError(content, ex.getMessage());
                                content.focusOnError();
                                throw new PropertyVetoException(ex.getMessage(), evt);
                            }
                        }
                    }
                });

            // A false result from runDialog rolls the transaction back; otherwise the outer
            // setText reloads the shared component, so it shows the committed value.
            if (!dialog.runDialog()) {
                facility.rollback();
            } else {
                setText();
            }
            dialog.dispose();
        }


        public void reportError(Component owner, String message) {
            MessageDialog.error(owner, message,
                                RESOURCES.getString("Error.text"), null); // NOTRANS
        }
    }

    /**
     * Dialog panel holding a labelled, scrollable text area over its own document, with a flag
     * recording whether the text changed so that commit writes only when needed.
     */
    private static class EditContent extends JPanel {
        private final ElementEditor _editor;
        private final CMOFProperty _property;
        private final boolean _wrap;

        private final Document _doc;

        private boolean _dirty;
        private JTextArea _textArea;

        private EditContent(ElementEditor editor, CMOFProperty property,
                            boolean wrap) {
            super();
            _editor = editor;
            _property = property;
            _wrap = wrap;
            _dirty = false;

            setLayout(new BorderLayout());

            _doc = new PlainDocument();
                // Starts from the property value seen through the transaction's editor. The
                // document listener is added later, so this initial text does not count as a
                // change.
                _textArea = new JTextArea(_doc,
                                         (String)_editor.getProperty(_property),
                                         0, 0);

            FieldLabel label =
                new FieldLabel(RESOURCES.getString("mlt.label.text"), _textArea);
            label.setName("mltlabel");
            // charAt(0) requires a non-empty mnemonic resource string.
            label.setDisplayedMnemonic(RESOURCES.getString("mlt.label.mnemonic").charAt(0));
            label.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
            add(label, BorderLayout.NORTH);

            _doc.addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    _dirty = true;
                }


                public void removeUpdate(DocumentEvent e) {
                    _dirty = true;
                }


                public void changedUpdate(DocumentEvent e) {
                    _dirty = true;
                }
            });


            _textArea.getAccessibleContext().setAccessibleName(
              _property.getManager().getExtension(Internationaliser.class).getNlsName(_property));
            _textArea.setLineWrap(_wrap);
            _textArea.setWrapStyleWord(_wrap);

            JScrollPane scrollPane = new JScrollPane(_textArea);

            scrollPane.setBorder(UIManager.getBorder("TextField.border")); // NOTRANS
            scrollPane.addFocusListener(new FocusForwarder(_textArea));
            add(scrollPane, BorderLayout.CENTER);
            HelpSystem.getHelpSystem().registerTopic(this, "f1_amodmulttxt_html");

        }

        /**
         * Writes the whole document text to the property only if it changed, then clears the flag.
         * A BadLocationException is printed and commit returns normally. Exceptions from
         * setProperty reach the caller, where the dialog vetoes its close.
         */
        public void commit() throws Exception {
            if (_dirty) {
                try {
                    _editor.setProperty(_property,
                                        _doc.getText(0, _doc.getLength()));
                    _dirty = false;
                } catch (BadLocationException ex) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Called after a failed commit so the user can correct the text.
         */
        public void focusOnError() {
            _textArea.requestFocus();
        }
    }
}
