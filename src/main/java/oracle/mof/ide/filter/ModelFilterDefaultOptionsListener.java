package oracle.mof.ide.filter;

/**
 * Listens to changes to the default filter options for an application.
 */
public interface ModelFilterDefaultOptionsListener {
  /**
   * Called when default options have changed in some way. It could be that
   * the options have been changed from null to some value or that we had
   * some default options, but they are now null.
   * @param oldOptions The previous or original default options. This may be
   *   null if they were originally not set or are now null.
   * @param newOptions The current default options. This may be null if
   *   they were set, but have now been cleared.
   */
  public void optionsChanged(ModelFilterOptions oldOptions, ModelFilterOptions newOptions);
}
