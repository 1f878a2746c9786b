// Replacement for the model repository: listener for created and deleted objects.
package oracle.mof.model;

/** Receives creations and deletions of objects, fired synchronously. */
public interface InstanceListener
{
    void create(InstanceEvent event);

    void delete(InstanceEvent event);
}
