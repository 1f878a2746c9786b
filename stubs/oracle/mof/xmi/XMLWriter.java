// Replacement for the model repository: streaming XML writer with escaping.
package oracle.mof.xmi;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Writes UTF-8 XML element by element, escaping attribute values and text. With
 * {@link NewLines#ALL} every element starts on its own, indented line; attributes beyond
 * {@link #setMaxAttributes maxAttributes} each go on their own line.
 */
public class XMLWriter {
    /** Where line breaks go: nowhere, or before every element. */
    public enum NewLines { NONE, ALL }

    private Writer out;
    private NewLines newLines = NewLines.NONE;
    private int maxAttributes = Integer.MAX_VALUE;
    private final Deque<String> open = new ArrayDeque<>();
    private boolean tagOpen;
    private boolean inAttribute;
    private boolean hasChildren;
    private int attributes;

    public XMLWriter() {
    }

    public void setNewLines(NewLines newLines) {
        this.newLines = newLines;
    }

    /** How many attributes stay on the tag's line; 0 puts each on its own line. */
    public void setMaxAttributes(int max) {
        this.maxAttributes = max;
    }

    public void setOutputStream(OutputStream stream) {
        out = new OutputStreamWriter(stream, StandardCharsets.UTF_8);
    }

    public void startDocument() throws IOException {
        out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        hasChildren = true;
    }

    /** Ends the last line, flushes and closes the stream. */
    public void endDocument() throws IOException {
        out.write("\n");
        out.close();
    }

    public void startElement(String name) throws IOException {
        closeStartTag();
        if (newLines == NewLines.ALL) {
            newLine(open.size());
        }
        out.write("<" + name);
        open.push(name);
        tagOpen = true;
        hasChildren = false;
        attributes = 0;
    }

    /** Closes the innermost open element. */
    public void endElement() throws IOException {
        String name = open.pop();
        if (tagOpen) {
            out.write("/>");
            tagOpen = false;
        } else {
            if (newLines == NewLines.ALL && hasChildren) {
                newLine(open.size());
            }
            out.write("</" + name + ">");
        }
        hasChildren = true;
    }

    public void outputAttribute(String name, String value) throws IOException {
        startAttribute(name);
        outputContent(value);
        endAttribute();
    }

    /** Starts an attribute whose value follows in {@link #outputContent} calls. */
    public void startAttribute(String name) throws IOException {
        if (attributes >= maxAttributes) {
            newLine(open.size() + 1);
        } else {
            out.write(' ');
        }
        out.write(name + "=\"");
        attributes++;
        inAttribute = true;
    }

    /** Writes part of an attribute value, or text content of the current element. */
    public void outputContent(String content) throws IOException {
        if (!inAttribute) {
            closeStartTag();
        }
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            switch (c) {
                case '&': out.write("&amp;"); break;
                case '<': out.write("&lt;"); break;
                case '>': out.write("&gt;"); break;
                case '"': out.write(inAttribute ? "&quot;" : "\""); break;
                case '\n': out.write(inAttribute ? "&#10;" : "\n"); break;
                case '\t': out.write(inAttribute ? "&#9;" : "\t"); break;
                case '\r': out.write("&#13;"); break;
                default: out.write(c);
            }
        }
    }

    public void endAttribute() throws IOException {
        out.write('"');
        inAttribute = false;
    }

    private void closeStartTag() throws IOException {
        if (tagOpen) {
            out.write('>');
            tagOpen = false;
        }
    }

    private void newLine(int depth) throws IOException {
        out.write('\n');
        out.write("  ".repeat(depth));
    }
}
