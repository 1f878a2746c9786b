// Stand-in for the host IDE: a text holder read from and written to character streams.
package oracle.javatools.buffer;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Holds a text; {@link #read(Reader)} replaces it, {@link #write(Writer)} copies it out.
 */
public class TextBuffer {

    private String _text = "";

    TextBuffer() {
    }

    /** Replaces the text with everything the reader yields. */
    public synchronized void read(Reader r) throws IOException {
        StringWriter w = new StringWriter();
        r.transferTo(w);
        _text = w.toString();
    }

    public synchronized void write(Writer w) throws IOException {
        w.write(_text);
        w.flush();
    }
}
