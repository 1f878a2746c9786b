package oracle.mof.ide.edit.elementdialog;

import oracle.mof.cmof.CMOFElement;
import oracle.mof.cmof.ManagerExtension;

/**
 * This manager extension fetches pages for a given element.
 */
public abstract class PageFetcher extends ManagerExtension {

    /**
     * Fetch pages for the element required.
     * 
     * @param element a CMOFElement.
     * @return an array of Page, possibly empty.
     */
    public abstract Page[] fetchPages(CMOFElement element);
}
