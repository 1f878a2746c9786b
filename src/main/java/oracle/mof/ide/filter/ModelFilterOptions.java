package oracle.mof.ide.filter;

import java.awt.datatransfer.DataFlavor;

/**
 * Provides a way to configure the model for display of production-level,
 * usable elements versus data that only experts will use. This should
 * be the most basic set of options for filtering. Applications can
 * extend this interface to provide more advanced filtering capabilities.
 * Extensions should also provide an implementation of the ModelFilter as well.
 * 
 * @see ModelFilter
 */
public interface ModelFilterOptions {

    /**
     * The DataFlavor to use when transferring model filter options.
     */
    public static final DataFlavor MODEL_FILTER_OPTIONS_FLAVOR =
        new DataFlavor(ModelFilterOptions.class, "MOF Model Filter Options");

    /**
     * Returns a copy of this instance. A copy is made such that future changes to this object
     * do not affect the copy returned by this method.
     */
    public ModelFilterOptions newOptions();

    /** Returns true if the filter is displaying expert mode content. */
    public boolean isExpertMode();
    
    /** Sets whether the filter displays expert mode content. */
    public void setExpertMode(boolean expert);
}
