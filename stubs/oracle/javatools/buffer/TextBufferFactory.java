// Stand-in for the host IDE: creates text buffers.
package oracle.javatools.buffer;

/**
 * Creates empty {@link TextBuffer}s.
 */
public final class TextBufferFactory {

    private TextBufferFactory() {
    }

    public static TextBuffer createTextBuffer() {
        return new TextBuffer();
    }
}
