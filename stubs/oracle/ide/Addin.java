// Stand-in for the host IDE: an add-in class named in a manifest, initialized once its manifests are loaded.
package oracle.ide;

public interface Addin {
    /** Called by the host once all manifests given to it are loaded. */
    void initialize();
}
