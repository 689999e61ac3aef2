/*
 * Keeps a cached copy of the ignored group reading plans preference and notifies listeners when it
 * changes. The constructor registers a preferences listener, and close removes it. When the
 * "Devotions/IgnoredGroupReadingPlans" key changes, the cache is reloaded before listeners run, so
 * they see the new list. The cache is otherwise loaded lazily on first read and guarded by locking
 * the list itself.
 */
package com.solvolio.commonlogos;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Lists;
import com.solvolio.digitallibrary.IPreferencesManager;
import com.solvolio.digitallibrary.PreferencesChangedListener;
import com.solvolio.digitallibrary.PreferencesManager;
import com.solvolio.utility.CloseableBase;

import java.util.Collections;
import java.util.List;

/**
 * Provides access to community data.
 */
public final class CommunityClient extends CloseableBase {
  private final PreferencesManager m_preferencesManager;

  private final PreferencesChangedListener m_preferencesChangedListener = new PreferencesChangedListener() {
    public void onPreferencesChanged(IPreferencesManager source, final String key) {
      if (key.equals("Devotions/IgnoredGroupReadingPlans")) {
        loadIgnoredReadingPlans();

        synchronized (m_ignoredGroupReadingPlanChangedListeners) {
          // Listeners run while the listener list is locked, so another thread changing that list
          // waits until all of them have run.
          for (IgnoredGroupReadingPlansChangedListener listener : m_ignoredGroupReadingPlanChangedListeners) {
            listener.onIgnoredGroupReadingPlansChanged();
          }
        }
      }
    }
  };

  public void close() {
    m_preferencesManager.removePreferencesChangedListener(m_preferencesChangedListener);
  }

  public CommunityClient() {
    m_preferencesManager = CommonLogosServices.getPreferencesManager();

    m_preferencesManager.addPreferencesChangedListener(m_preferencesChangedListener);
  }

  private boolean m_loadedIgnoredReadingPlans;
  private final List<String> m_ignoredReadingPlans = Lists.newArrayList();
  private final List<IgnoredGroupReadingPlansChangedListener> m_ignoredGroupReadingPlanChangedListeners = Lists.newArrayList();

  public List<String> getIgnoredReadingPlans() {
    synchronized (m_ignoredReadingPlans) {
      // The flag is checked under the same lock that loadIgnoredReadingPlans takes, and Java
      // monitors are reentrant, so the nested lock does not block.
      if (!m_loadedIgnoredReadingPlans) {
        loadIgnoredReadingPlans();
      }

      // A copy is returned, so callers can change it and a later reload does not alter what they
      // hold.
      return Lists.newArrayList(m_ignoredReadingPlans);
    }
  }

  private void loadIgnoredReadingPlans() {
    List<String> ignoredReadingPlans = m_preferencesManager.getPreference("Devotions/IgnoredGroupReadingPlans", new TypeReference<List<String>>() { });
    // A missing preference counts as an empty list, and the loaded flag is still set, so the
    // preference is not read again on every call.
    if (ignoredReadingPlans == null) {
      ignoredReadingPlans = Collections.emptyList();
    }

    synchronized (m_ignoredReadingPlans) {
      m_ignoredReadingPlans.clear();
      m_ignoredReadingPlans.addAll(ignoredReadingPlans);

      m_loadedIgnoredReadingPlans = true;
    }
  }

  public interface IgnoredGroupReadingPlansChangedListener {
    void onIgnoredGroupReadingPlansChanged();
  }
}
