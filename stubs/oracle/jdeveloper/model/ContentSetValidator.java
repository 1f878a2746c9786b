// Stand-in for the host IDE: checks folders the user adds to a content set panel and adds the good ones.
package oracle.jdeveloper.model;

import java.net.URL;

/**
 * Called with the folders the user picked; adds the acceptable ones with
 * {@link ContentSetPanel#addFolderToContentSet}.
 */
public interface ContentSetValidator {
    void validateAndProcessURLs(ContentSetPanel panel, URL[] urls);
}
