// Replacement for the model repository: base class of pluggable metamodel-manager extensions.
package oracle.mof.cmof;

/** Base class of extensions registered with {@link MetaModelManager#setExtension}. */
public class ManagerExtension {
    protected ManagerExtension() {
    }
}
