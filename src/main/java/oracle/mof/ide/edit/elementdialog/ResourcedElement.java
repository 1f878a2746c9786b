package oracle.mof.ide.edit.elementdialog;

import java.util.MissingResourceException;

import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

/**
 * Base class for an element that is noted for possessing its own
 * resources.
 *
 * <p>For each class, the resources are looked up in the bundle {@code
 * <package>.res.<prefix>Resources}, where {@code <package>} is the
 * package of the class and {@code <prefix>} defaults to "Dialog".</p>
 */
public class ResourcedElement {
    private static final String RESOURCE_PREFIX = "Dialog";
    private final String _prefix;
    private ResourcePicker _resources = null;

    public ResourcedElement() {
        this(RESOURCE_PREFIX);
    }

    public ResourcedElement(final String prefix) {
        _prefix = prefix;
    }

    /**
     * Hook with no default behaviour.
     */
    protected void addResources() {
    }

    /**
     * Add entries for this class to the collection of resources.
     *
     * <p>Note that this actually adds the resources in reverse
     * sequence.  That is, starting from the topmost subclass of
     * {@code ResourcedElement}, each super classes' bundle is added
     * first.</p>
     *
     * @param clazz the class whose resources are added
     */
    protected final void addResources(Class clazz) {
        // This is true when clazz is ResourcedElement or one of its supertypes, so the recursion
        // stops there and ResourcedElement's own package bundle is never added.
        if (!clazz.isAssignableFrom(ResourcedElement.class)) {
            // Superclasses are added first, so the subclass bundle is added last and wraps the
            // others.
            addResources(clazz.getSuperclass());
            String className = clazz.getName();
            // Takes the package name. A class in the default package has no '.', and substring
            // would throw here.
            String resourceName = className.substring(0, className.lastIndexOf('.'));
            try {
                // For example, oracle.mof.ide.edit.elementdialog.PageGroup with prefix "Dialog"
                // gives oracle.mof.ide.edit.elementdialog.res.DialogResources.
                addResources(resourceName + ".res." + _prefix + "Resources");
            } catch (MissingResourceException mre) {
                // a missing bundle is skipped
            }
        }
    }

    /**
     * Add the named resource to the collection of resources
     * for this element.
     *
     * @param name the name of the resource
     */
    protected final void addResources(final String name) {
        if (name == null)
            throw new IllegalArgumentException("Name cannot be null");
        // Each call wraps the existing picker, so the latest bundle is outermost.
        _resources = new ResourcePicker(BundleLoader.getBundle(name), _resources);
    }

    protected final ResourcePicker getResources() {
        // Returns null until a bundle has been added.
        return _resources;
    }
}
