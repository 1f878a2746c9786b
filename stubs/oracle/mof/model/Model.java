// Replacement for the model repository: one source of objects of a facility.
package oracle.mof.model;

/** A model contributing objects to a facility. */
public interface Model
{
}
