// Stand-in for the host IDE: a text field holding a URL, shown relative to a base URL.
package oracle.ide.net;

import java.awt.BorderLayout;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * A component wrapping a JTextField that edits a URL. A URL under the base is shown relative to
 * it; the text is resolved against the base when read back.
 */
public class URLTextField extends JComponent {
    private final JTextField m_field = new JTextField(30);
    private URL m_base;

    public URLTextField() {
        setLayout(new BorderLayout());
        add(m_field, BorderLayout.CENTER);
    }

    public void setBaseURL(URL url) {
        m_base = url;
    }

    public void setURL(URL url) {
        String text = url == null ? "" : url.toExternalForm();
        if (m_base != null && text.startsWith(m_base.toExternalForm())) {
            text = text.substring(m_base.toExternalForm().length());
        }
        m_field.setText(text);
    }

    /**
     * @return the text resolved against the base URL, or null for an empty or unparsable text
     */
    public URL getURL() {
        String text = m_field.getText().trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return m_base == null ? new URL(text) : new URL(m_base, text);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
