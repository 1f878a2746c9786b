// Replacement for the model repository: an element of a loaded CMOF metamodel.
package oracle.mof.cmof;

import java.util.Collection;

/** An element of a metamodel loaded by a {@link MetaModelManager}. */
public interface CMOFElement {
    /** The manager that loaded this element. */
    MetaModelManager getManager();

    /** The tag with this name that tags this element, or null. */
    CMOFTag getTag(String name);

    /** Owned children: package members, attributes, association ends, literals, owned tags. */
    Collection<CMOFElement> getOwnedElements();

    /** {@code documentURI#xmi:id}; resolves back through {@link MetaModelManager#getElement(String)}. */
    String getElementURI();

    /** The xmi:id. */
    String getId();

    /** The owning element, or null for a top-level package or tag. */
    CMOFElement getOwner();

    /** The top-level package containing this element. */
    CMOFPackage getMetaModel();
}
