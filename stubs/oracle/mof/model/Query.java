// Replacement for the model repository: a query run against a facility.
package oracle.mof.model;

/** A query run by {@link Facility#execute(Query)}. */
public interface Query<R>
{
    R execute(Facility facility);
}
