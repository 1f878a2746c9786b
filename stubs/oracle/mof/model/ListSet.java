// Replacement for the model repository: the live list value of a multi-valued property.
package oracle.mof.model;

import java.util.List;

/** A live list of property values, with set semantics for unique properties. */
public interface ListSet<E> extends List<E>
{
}
