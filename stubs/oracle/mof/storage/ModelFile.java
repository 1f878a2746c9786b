// Replacement for the model repository: one model file: its text, pending changes and stored top-level objects.
package oracle.mof.storage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

import oracle.mof.metamodel.MOFObject;

/**
 * A model file. It keeps the last text read from disk or serialized by a commit; {@link #store()}
 * writes pending text (or deletes the file when no object is left in it).
 */
public class ModelFile implements ResourceStorage
{
    /** Namespace of the model file format. */
    public static final String NS = "urn:x-mof-lite:model:1";

    private final File m_file;
    private String m_text;
    private boolean m_pending;
    private boolean m_empty;

    ModelFile(File file)
    {
        m_file = file;
    }

    public URL getURL()
    {
        return toURL(m_file);
    }

    public File getFile()
    {
        return m_file;
    }

    /** The current text, read from disk when none is held; null for a missing file. */
    public String getText()
    {
        if (m_text == null && !m_pending)
        {
            read();
        }
        return m_text;
    }

    /** Re-reads the text from disk, dropping pending text. */
    public void read()
    {
        try
        {
            m_text = m_file.isFile() ? Files.readString(m_file.toPath(), StandardCharsets.UTF_8) : null;
        }
        catch (IOException e)
        {
            m_text = null;
        }
        m_pending = false;
    }

    /** Sets new text to be written by {@link #store()}; empty means no object is left. */
    public void setText(String text, boolean empty)
    {
        m_text = text;
        m_empty = empty;
        m_pending = true;
    }

    public boolean isPending()
    {
        return m_pending;
    }

    public void store() throws IOException
    {
        if (!m_pending)
        {
            return;
        }
        if (m_empty)
        {
            Files.deleteIfExists(m_file.toPath());
        }
        else
        {
            m_file.getParentFile().mkdirs();
            Files.writeString(m_file.toPath(), m_text, StandardCharsets.UTF_8);
        }
        m_pending = false;
    }

    public ObjectStorage[] getRoots() throws StorageLoadException
    {
        String text = getText();
        List<ObjectStorage> roots = new ArrayList<ObjectStorage>();
        if (text != null)
        {
            for (Element e : children(parse(text, m_file).getDocumentElement(), "object"))
            {
                final String uuid = e.getAttribute("uuid");
                roots.add(p -> MOFObject.UUID.getURI().equals(p.getURI()) ? uuid : null);
            }
        }
        return roots.toArray(new ObjectStorage[roots.size()]);
    }

    /** Parses model file text; the root must be the "model" element of {@link #NS}. */
    public static Document parse(String text, File file) throws StorageLoadException
    {
        Document d;
        try
        {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            DocumentBuilder b = f.newDocumentBuilder();
            b.setErrorHandler(new DefaultHandler());
            d = b.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        }
        catch (Exception e)
        {
            throw new StorageLoadException(file.getName() + ": " + e.getMessage(), e);
        }
        Element root = d.getDocumentElement();
        if (!"model".equals(root.getLocalName()) || !NS.equals(root.getNamespaceURI()))
        {
            throw new StorageLoadException(file.getName() + ": not a model file", null);
        }
        return d;
    }

    /** The child elements of e with the local name, or all child elements for null. */
    public static List<Element> children(Element e, String name)
    {
        List<Element> result = new ArrayList<Element>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && (name == null || name.equals(n.getLocalName())))
            {
                result.add((Element) n);
            }
        }
        return result;
    }

    public static File toFile(URL url)
    {
        try
        {
            return new File(url.toURI()).getAbsoluteFile();
        }
        catch (URISyntaxException | IllegalArgumentException e)
        {
            return new File(url.getPath()).getAbsoluteFile();
        }
    }

    public static URL toURL(File file)
    {
        try
        {
            return file.toURI().toURL();
        }
        catch (MalformedURLException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString()
    {
        return m_file.getPath();
    }
}
