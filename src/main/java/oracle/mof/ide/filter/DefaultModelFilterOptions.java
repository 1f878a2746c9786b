package oracle.mof.ide.filter;

/**
 * Provides a simple, in-memory ModelFilterOptions instance.
 */
class DefaultModelFilterOptions implements ModelFilterOptions {

  /**
   * Defaults to true. ModelFilterPreferences, by contrast, reads false when no value is stored.
   */
  private boolean _expert = true;
      
  /** Creates a DefaultModelFilterOptions instance that shows expert mode elements. */  
  public DefaultModelFilterOptions() {
  }

  /** Creates a copy of the given instance. */
  protected DefaultModelFilterOptions(ModelFilterOptions copy) {
    // Copies only the expert flag. Any extra state that a subtype of the source carries is not
    // carried over.
    this._expert = copy.isExpertMode();
  }

  /** Constructs a copy using the copy constructor. */
  public ModelFilterOptions newOptions() {
    return new DefaultModelFilterOptions(this);
  }

  /** Returns true if the filter is displaying expert mode content. */
  public boolean isExpertMode() {
    return _expert;
  }

  /** Sets whether the filter displays expert mode content. */
  public void setExpertMode(boolean expert) {
    _expert = expert;
  }
}
