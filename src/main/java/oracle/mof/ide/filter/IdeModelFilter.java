/*
 * Supplies default filter options read from the IDE preferences and notifies registered listeners
 * when those preferences change. The preference listener is attached only while at least one
 * listener is registered.
 */
package oracle.mof.ide.filter;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.config.Preferences;
import oracle.ide.feedback.FeedbackManager;
import oracle.javatools.data.ChangeInfo;
import oracle.javatools.data.StructureChangeEvent;
import oracle.javatools.data.StructureChangeListener;

/**
 * A filter implementation that is backed by IDE preferences.
 */
public class IdeModelFilter extends StandardModelFilter {

  private static final String CHANGE_KEY = "mof/filter-options/";
  private ModelFilterOptions _lastDefaults = null;
  /**
   * Fires once for each change detail under the filter-options prefix, so an event touching
   * several such keys notifies listeners several times.
   */
  private final StructureChangeListener _scl = new StructureChangeListener() {
          public void structureValuesChanged(StructureChangeEvent e) {
            for (ChangeInfo ci: e.getChangeDetails()) {
              if (ci.getPropertyName().startsWith(CHANGE_KEY)) {
                // something inside the hash structure has changed
                fireDefaultOptionsChanged(_lastDefaults, getDefaultOptions());
              }
            }
          }
        };
  private final List<ModelFilterDefaultOptionsListener> _listeners = new ArrayList<ModelFilterDefaultOptionsListener>();
  
  public IdeModelFilter() {}

  //
  // ModelFilter interface
  //
  public ModelFilterOptions getDefaultOptions() {
    Preferences preferences = Preferences.getPreferences();
    // Builds a new DefaultModelFilterOptions copy on each call, so callers can change it without
    // writing back to the preferences.
    return new ModelFilterPreferences(preferences.getProperties()).newOptions();
  }

  public final void addDefaultOptionsListener(ModelFilterDefaultOptionsListener listener) {
    // The first listener takes the defaults snapshot and attaches the preference listener; later
    // ones only join the list.
    if (_listeners.isEmpty()) {
      _lastDefaults = getDefaultOptions();
      Preferences.getPreferences().addStructureChangeListener(_scl);
    }
    _listeners.add(listener);
  }

  public final void removeDefaultOptionsListener(ModelFilterDefaultOptionsListener listener) {
    // Only removing the last registered listener detaches the preference listener; removing an
    // unknown listener does nothing.
    if (_listeners.remove(listener) && _listeners.isEmpty()) {
      Preferences.getPreferences().removeStructureChangeListener(_scl);
      _lastDefaults = null;
    }
  }
  
  protected void fireDefaultOptionsChanged(ModelFilterOptions oldValue, ModelFilterOptions newValue) {
    if (_listeners.isEmpty()) {
      return;
    }
    // Copying to an array lets a listener add or remove listeners during notification without
    // disturbing this loop.
    ModelFilterDefaultOptionsListener[] listeners =
      _listeners.toArray(new ModelFilterDefaultOptionsListener[_listeners.size()]);
    for (ModelFilterDefaultOptionsListener l : listeners) {
      try {
        l.optionsChanged(oldValue, newValue);
      } catch (Exception ex) {
        // report the failure and keep notifying the remaining listeners
        FeedbackManager.reportException(ex);
      }
    }
  }
}
