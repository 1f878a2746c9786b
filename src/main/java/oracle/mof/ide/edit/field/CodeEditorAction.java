/*
 * Opens a resizable dialog holding a standalone code editor loaded with the text from getText, and
 * passes the edited text to setText when the dialog is accepted. Subclasses supply only those two
 * methods, and the constructors set the document's file extension and the help topic. Each
 * invocation builds a fresh buffer, pane and dialog, and disposes the pane and dialog once the
 * dialog returns.
 */
package oracle.mof.ide.edit.field;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.StringReader;
import java.io.StringWriter;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.inspector.AbstractCustomEditorAction;
import oracle.bali.inspector.ActionContext;
import oracle.ide.ceditor.keymap.EditorFactory;
import oracle.ide.help.HelpSystem;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;
import oracle.javatools.editor.ActionHookInvoker;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.gutter.LineGutterPlugin;
import oracle.javatools.editor.plugins.BraceMatchingPlugin;
import oracle.javatools.editor.plugins.StatusBarPlugin;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.Internationaliser;

/**
 * Abstract action that pops up a dialog with a code editor.
 */
public abstract class CodeEditorAction extends AbstractCustomEditorAction {

  public CodeEditorAction(CMOFProperty property, String textType) {
    m_property = property;
    // A null type keeps the default .java. A type without a leading dot gets one, so sql becomes
    // .sql, while an empty string stays empty and leaves the document named just dummy.
    if (textType != null) {
      m_textType = textType;
      if (m_textType.length() > 0 && !m_textType.startsWith("."))
        m_textType = "." + m_textType;
    }
  }

  /**
   * Passing a null help ID turns off help topic registration.
   */
  public CodeEditorAction (CMOFProperty property, String textType, String helpID) {
    this (property, textType);
    m_helpID = helpID;
  }

  public void actionPerformed(ActionEvent e) {
    Component parent = null;
    ActionContext ac = ActionContext.contextFrom(this);
    // The parent is the inspector's custom-editor button when an action context exists. Otherwise
    // it is the event source, or, for an item in a popup menu, the component that invoked that
    // popup.
    if (ac != null) {
      parent = ac.customEditorButton();
    }  else {
      parent = (Component)e.getSource();
      if (parent instanceof JMenuItem && parent.getParent() instanceof JPopupMenu) {
        parent = ((JPopupMenu)parent.getParent()).getInvoker();
      }
    }
    TextBuffer buf = TextBufferFactory.createTextBuffer ();
    try {
      // Read errors are ignored, so the dialog still opens with whatever the buffer holds.
      buf.read (new StringReader (getText()));
    } catch (Exception ex) {
    }
    String dummyName = "dummy" + m_textType;
    BasicDocument doc = new BasicDocument (dummyName, buf);
    final BasicEditorPane pane = EditorFactory.createStandaloneEditorPane();
    pane.setDocument (doc);
    JScrollPane scrollPane = new JScrollPane (pane);
    scrollPane.setMinimumSize (new Dimension (675, 487));
    scrollPane.setVerticalScrollBarPolicy (ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

    LineGutterPlugin lgp = new LineGutterPlugin ();
    BraceMatchingPlugin bmp = new BraceMatchingPlugin ();
    StatusBarPlugin sbp = new StatusBarPlugin ();
    pane.installPlugin (lgp);
    pane.installPlugin (bmp);
    pane.installPlugin (sbp);
    scrollPane.setRowHeaderView (lgp);
    JPanel content = new JPanel (new BorderLayout ());
    content.add (scrollPane, BorderLayout.CENTER);
    content.add (sbp.getPanel (), BorderLayout.SOUTH);
    final JEWTDialog dlg = JEWTDialog.createDialog (parent,
                           m_property.getManager (). getExtension (
                               Internationaliser.class).getNlsName (m_property),
                           7);
    // Turns the editor's cancel action into a window-closing event on the dialog and returns true
    // to claim it; every other action key returns false.
    pane.addActionHookInvoker (new ActionHookInvoker () {
      public boolean invokeAction (String actionKey) {
        if ("cancel".equals (actionKey)) {
          dlg.dispatchEvent (new WindowEvent (dlg, WindowEvent.WINDOW_CLOSING));
          return true;
        }
        return false;
      }
    });
    if (m_helpID != null) {
      HelpSystem.getHelpSystem().registerTopic(content, m_helpID);
      HelpSystem.getHelpSystem().registerTopic(pane, m_helpID);
    }
    dlg.setResizable (true);
    dlg.setPreferredSize (new Dimension (675, 487));
    dlg.setCenterOver ((Component)e.getSource());
    dlg.setContent (content);
    // The dialog and pane are disposed before the result is used, and setText runs only when the
    // dialog reports the changes accepted.
    boolean changesAccepted = dlg.runDialog();
    dlg.dispose();
    pane.dispose();
    if (changesAccepted) {
      StringWriter sw = new StringWriter ();
      try {
        // A write failure is ignored, and setText gets whatever reached the writer.
        buf.write (sw);
      }  catch (Exception ex) {
      }
      setText (sw.toString ());
    }
  }

  abstract void setText(String text);

  abstract String getText();

  /**
   * Returns no custom editor component; editing goes through the dialog opened by actionPerformed.
   */
  public Component getCustomEditor() {
    return null;
  }

  private CMOFProperty m_property; //for the dialog title

  private String m_helpID = "f1_cmdcodeeditor_html";
  private String m_textType = ".java";
}
