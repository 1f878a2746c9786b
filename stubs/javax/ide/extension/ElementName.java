// Stand-in for the host IDE: the qualified name of a manifest element, the key a hook handler is registered under.
package javax.ide.extension;

import java.util.Objects;

/**
 * A namespace URI and a local name. Equal names are equal keys.
 */
public final class ElementName {
    private final String namespace;
    private final String name;

    public ElementName(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespaceURI() {
        return namespace;
    }

    public String getLocalName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ElementName
            && Objects.equals(namespace, ((ElementName) o).namespace)
            && Objects.equals(name, ((ElementName) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, name);
    }

    @Override
    public String toString() {
        return "{" + namespace + "}" + name;
    }
}
