/*
 * Wraps a user visual filter for one resource and keeps a live VisualFilter only while the user's
 * settings make it both visible and enabled for that resource. The constructor registers a
 * settings listener on the UserVisualFilter, and that listener tells the owner when settings for
 * this resource, or for all resources, change. The owner is then expected to call
 * updateVisualFilter, which creates or drops the VisualFilter. Content changes in the live filter
 * reach the owner through a second listener. close unregisters both listeners, closes the filter
 * and the wrapped UserVisualFilter, and silences any callbacks that arrive later.
 */
package com.solvolio.commonlogos.resourcedisplay;

import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.digitallibrary.visualmarkup.UserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.VisualFilter;

import java.io.Closeable;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Consumer;

/* package */ final class UserVisualFilterModel implements Closeable {
  private final UserVisualFilter m_userVisualFilter;
  private final String m_resourceId;
  private final EnumSet<ResourceDisplaySettings.DisplayFeature> m_displayFeatures;
  private final UserVisualFilterChangeListener m_changeListener;
  private final Runnable m_visualFilterContentChangedListener;
  private final Consumer<List<String>> m_resourceSettingsChangedListener;
  /**
   * Null until updateVisualFilter finds the settings visible and enabled, and null again once they
   * turn off or after close.
   */
  private VisualFilter m_visualFilter;
  private boolean m_closed;

  public UserVisualFilterModel(
      UserVisualFilter userVisualFilter, String resourceId,
      EnumSet<ResourceDisplaySettings.DisplayFeature> displayFeatures,
      UserVisualFilterChangeListener changeListener) {
    m_userVisualFilter = userVisualFilter;
    m_resourceId = resourceId;
    m_displayFeatures = displayFeatures;
    m_changeListener = changeListener;
    // Kept in a field so the identical object can be removed later, since removing a listener
    // needs the same instance that was added.
    m_visualFilterContentChangedListener = () -> {
      if (m_closed) {
        return;
      }
      m_changeListener.onVisualFilterContentChanged();
    };
    m_resourceSettingsChangedListener = (resourceIds) -> {
      if (m_closed) {
        return;
      }
      // A null list means the settings of all resources may have changed.
      if (resourceIds != null && !resourceIds.contains(m_resourceId)) {
        return;
      }
      m_changeListener.onUserVisualFilterSettingsChanged(this);
    };
    m_userVisualFilter.addResourceSettingsChangedListener(m_resourceSettingsChangedListener);
  }

  public VisualFilter getVisualFilter() {
    return m_visualFilter;
  }

  private boolean areUserVisualSettingsEnabledForResource() {
    return m_userVisualFilter.isVisibleForResource(m_resourceId, m_displayFeatures)
        && m_userVisualFilter.isEnabledForResource(m_resourceId);
  }

  /**
   * Returns true only when a filter was created or dropped. For example, settings now off with a
   * filter present closes it, sets it to null and returns true; settings on with a filter already
   * present returns false.
   */
  public boolean updateVisualFilter() {
    boolean updated = false;
    boolean showUserVisualFilter = areUserVisualSettingsEnabledForResource();
    if (!showUserVisualFilter && m_visualFilter != null) {
      m_visualFilter.removeChangedListener(m_visualFilterContentChangedListener);
      m_visualFilter.close();
      m_visualFilter = null;
      updated = true;
    }

    if (showUserVisualFilter && m_visualFilter == null) {
      m_visualFilter = m_userVisualFilter.createVisualFilterForResource(m_resourceId);
      m_visualFilter.addChangedListener(m_visualFilterContentChangedListener);
      updated = true;
    }

    return updated;
  }

  @Override
  public void close() {
    m_userVisualFilter.removeResourceSettingsChangedListener(m_resourceSettingsChangedListener);
    if (m_visualFilter != null) {
      m_visualFilter.removeChangedListener(m_visualFilterContentChangedListener);
      m_visualFilter.close();
      m_visualFilter = null;
    }
    m_userVisualFilter.close();
    // Set last, after everything is released; both listener lambdas check this flag so callbacks
    // arriving after close do nothing.
    m_closed = true;
  }

  interface UserVisualFilterChangeListener {
    void onUserVisualFilterSettingsChanged(UserVisualFilterModel userVisualFilterModel);

    void onVisualFilterContentChanged();
  }
}
