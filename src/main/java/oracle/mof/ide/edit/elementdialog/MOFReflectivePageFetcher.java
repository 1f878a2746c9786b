package oracle.mof.ide.edit.elementdialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

import oracle.ide.feedback.FeedbackManager;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFElement;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.CMOFTag;
import oracle.mof.cmof.DynamicClass;

/**
 * A MOF-enabled reflective page fetcher.
 * 
 * <p>This page fetcher will use reflection to create pages.
 * The classes of these pages are registered as tags of the properties and classes in the metamodels.
 */
public class MOFReflectivePageFetcher extends PageFetcher {

    private static final String TAG = "oracle.mof.ide.edit.elementdialog.Page";
    private static final Page[] NO_PAGES = new Page[0];

    /** Creates an instance. */
    public MOFReflectivePageFetcher() {
    }

    /**
     * Creates the pages registered for an element.
     *
     * @param element the element for which the pages will be created.
     * @return a array of pages, possibly empty.
     */
    public Page[] fetchPages(CMOFElement element) {
        // Only properties and classes can carry page tags.
        if (!(element instanceof CMOFProperty) && !(element instanceof CMOFClass)) {
            // Other kinds of elements have no pages.
            return NO_PAGES;
        }
        Collection<CMOFElement> els = new ArrayList<CMOFElement>();
        if (element instanceof CMOFProperty) {
            els.add(element);
        }
        else if (element instanceof CMOFClass) {
            // A dynamic class contributes the tags of its direct superclasses, not its own.
            if (element instanceof DynamicClass) {
                els.addAll(((CMOFClass) element).getSuperClasses());
            }
            else {
                els.add(element);
            }
        }
        Collection<Page> pages = new ArrayList<Page>();
        for (CMOFElement e : els) {
            // Unlike the dialog tag, the page tag is read from the element itself, not from its
            // metamodel.
            CMOFTag tag = e.getTag(TAG);
            if (tag != null) {
                // The value is a space-separated list of class names. "a.B c.D" yields two pages
                // in that order, and repeated spaces produce no empty names.
                String value = tag.getValue().trim();
                StringTokenizer tok = new StringTokenizer(value, " ");
                while (tok.hasMoreTokens()) {
                    String classSpec = tok.nextToken();
                    // A page that cannot be created is reported and skipped, so the remaining
                    // pages are still created.
                    try {
                        Page page = createPage(classSpec);
                        if (page != null) {
                            pages.add(page);
                        }
                    }
                    catch (Exception ex) {
                        // Record the error and continue with the remaining pages.
                        FeedbackManager.reportException(ex);
                    }
                }
            }
        }
        // Returns the shared empty array when nothing was created.
        if (pages.isEmpty()) {
            return NO_PAGES;
        }
        return pages.toArray(new Page[pages.size()]);
    }

    private Page createPage(String classSpec) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        if (classSpec == null || classSpec.length() == 0) {
            return null;
        }
        // The class is loaded and initialized through this class's loader. Instantiation needs an
        // accessible no-argument constructor.
        Class clazz = Class.forName(classSpec, true, MOFReflectivePageFetcher.class.getClassLoader());
        if (Page.class.isAssignableFrom(clazz)) {
            return (Page) clazz.newInstance();
        }
        throw new IllegalArgumentException("classSpec must represent a subclass of Page");
    }
}
