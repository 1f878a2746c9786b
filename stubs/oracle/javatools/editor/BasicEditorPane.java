// Stand-in for the host IDE: a plain text editor component bound to a document's text buffer.
package oracle.javatools.editor;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.javatools.buffer.TextBuffer;

/**
 * A {@link JTextArea} showing the text buffer of the document set with
 * {@link #setDocument(BasicDocument)}; every edit is written back to the buffer. Escape is offered
 * to the action hooks as "cancel". Plugins are only kept.
 */
public class BasicEditorPane extends JComponent {

    private final JTextArea _textArea = new JTextArea();
    private final List<ActionHookInvoker> _hooks = new ArrayList<>();
    private final List<Object> _plugins = new ArrayList<>();
    private TextBuffer _buffer;

    private final DocumentListener _syncer = new DocumentListener() {
        public void insertUpdate(DocumentEvent e) {
            sync();
        }

        public void removeUpdate(DocumentEvent e) {
            sync();
        }

        public void changedUpdate(DocumentEvent e) {
        }
    };

    public BasicEditorPane() {
        setLayout(new BorderLayout());
        _textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        add(_textArea, BorderLayout.CENTER);
        _textArea.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        _textArea.getActionMap().put("cancel", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                invokeHooks("cancel");
            }
        });
        _textArea.getDocument().addDocumentListener(_syncer);
    }

    /** Shows the document's text; later edits go to its buffer. */
    public void setDocument(BasicDocument doc) {
        _buffer = null;
        StringWriter w = new StringWriter();
        try {
            doc.getTextBuffer().write(w);
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        _textArea.setText(w.toString());
        _textArea.setCaretPosition(0);
        _buffer = doc.getTextBuffer();
    }

    public void addActionHookInvoker(ActionHookInvoker invoker) {
        _hooks.add(invoker);
    }

    public void installPlugin(Object plugin) {
        _plugins.add(plugin);
    }

    /** Unbinds the pane from its buffer. */
    public void dispose() {
        _textArea.getDocument().removeDocumentListener(_syncer);
        _buffer = null;
        _hooks.clear();
        _plugins.clear();
    }

    private boolean invokeHooks(String actionKey) {
        for (ActionHookInvoker hook : new ArrayList<>(_hooks)) {
            if (hook.invokeAction(actionKey)) {
                return true;
            }
        }
        return false;
    }

    private void sync() {
        if (_buffer != null) {
            try {
                _buffer.read(new StringReader(_textArea.getText()));
            }
            catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
