// Stand-in for the host IDE: a named document over a text buffer.
package oracle.javatools.editor;

import oracle.javatools.buffer.TextBuffer;

/**
 * A text buffer with a name (whose extension tells the text type).
 */
public class BasicDocument {

    private final String _name;
    private final TextBuffer _buffer;

    public BasicDocument(String name, TextBuffer buffer) {
        _name = name;
        _buffer = buffer;
    }

    String getName() {
        return _name;
    }

    TextBuffer getTextBuffer() {
        return _buffer;
    }
}
