/*
 * Exposes the filter options as a boolean stored in an IDE preferences hash structure, so reads
 * and writes go straight to the preferences, while newOptions takes a detached snapshot.
 */
package oracle.mof.ide.filter;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;

public final class ModelFilterPreferences extends HashStructureAdapter 
                                          implements ModelFilterOptions
{
	public static final String PROPERTY_ROOT = "mof/filter-options";

	public ModelFilterPreferences(HashStructure hs) {
		super(hs.getOrCreateHashStructure(PROPERTY_ROOT));
	}
  
	public ModelFilterOptions newOptions() {
		return new DefaultModelFilterOptions(this);
	}

  public boolean isExpertMode() {
    // Reports false when the key has no stored value.
    return getHashStructure().getBoolean("isExpertMode", false);
  }

  public void setExpertMode(boolean expert) {
    getHashStructure().putBoolean("isExpertMode", expert);
  }
}
