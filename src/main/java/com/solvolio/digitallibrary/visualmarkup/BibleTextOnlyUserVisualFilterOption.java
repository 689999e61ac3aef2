/*
 * Holds one on/off option of the Bible-text-only filter: a default for all resources plus a set of
 * resource IDs that invert that default. The state is persisted under a per-kind preference key.
 * The constructor loads the stored preference and subscribes to preference changes, and close must
 * be called to unsubscribe. Local edits through setEnabled save the preference and notify
 * listeners with the one changed ID. Outside changes to the same key reload the state and notify
 * with the IDs whose value differs.
 */
package com.solvolio.digitallibrary.visualmarkup;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.data.infrastructure.ApplicationUtility;
import com.solvolio.digitallibrary.IPreferencesManager;
import com.solvolio.digitallibrary.PreferencesChangedListener;
import com.solvolio.documents.contracts.UserVisualFilterPreference;
import com.solvolio.utility.RunnableOfT;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BibleTextOnlyUserVisualFilterOption implements Closeable {

  private final PreferencesChangedListener m_preferencesChangedListener =
    new PreferencesChangedListener() {
      @Override
      public void onPreferencesChanged(IPreferencesManager sender, String propertyKey) {
        if (propertyKey.equals(getPreferenceKey())) {
          // Order matters here. The in-memory state is captured before loadPreference overwrites
          // it, so getUpdatedResourceIds compares the freshly loaded preference against the old
          // one.
          UserVisualFilterPreference currentPreference = createPreference();
          List<String> changedResourceIds =
            UserVisualFilter.getUpdatedResourceIds(loadPreference(), currentPreference);
          raiseChanged(changedResourceIds);
        }
      }
    };

  private final BibleTextOnlyUserVisualFilterOptionKind m_kind;
  private final boolean m_isInverse;
  private boolean m_isEnabledForAllResources;
  /**
   * Resource IDs whose effective value is the opposite of m_isEnabledForAllResources.
   */
  private Set<String> m_enabledResourceExceptions;
  private final List<RunnableOfT<List<String>>> m_changedListeners;

  public BibleTextOnlyUserVisualFilterOption(BibleTextOnlyUserVisualFilterOptionKind kind, boolean isEnabledForAllResourcesByDefault, boolean isInverse) {
    m_kind = kind;
    m_isInverse = isInverse;
    m_isEnabledForAllResources = isEnabledForAllResourcesByDefault;
    m_enabledResourceExceptions = Sets.newHashSet();
    m_changedListeners = Lists.newArrayList();
    loadPreference();
    LogosServices.getPreferencesManager(ApplicationUtility.getApplicationContext()).addPreferencesChangedListener(m_preferencesChangedListener);
  }

  public boolean isEnabledForResourceId(String resourceId) {
    // Listing an ID flips the default, as an XOR: default true with the ID listed gives false, and
    // default false with the ID listed gives true.
    return m_isEnabledForAllResources != m_enabledResourceExceptions.contains(resourceId);
  }

  public boolean setEnabled(boolean enabled, String resourceId) {
    boolean hasChanged;
    boolean isException = m_enabledResourceExceptions.contains(resourceId);
    // Asking for the default on a listed ID removes it, and asking for the non-default on an
    // unlisted ID adds it. Otherwise the value is already as requested, so nothing is saved or
    // raised. Example: with default false, setEnabled(true, "a") adds "a" and returns true; a
    // second identical call returns false.
    if (enabled == m_isEnabledForAllResources && isException) {
      m_enabledResourceExceptions.remove(resourceId);
      hasChanged = true;
    } else if (enabled != m_isEnabledForAllResources && !isException) {
      m_enabledResourceExceptions.add(resourceId);
      hasChanged = true;
    } else {
      hasChanged = false;
    }
    if (hasChanged) {
      savePreference();
      raiseChanged(Lists.newArrayList(resourceId));
    }
    return hasChanged;
  }

  public String getPreferenceKey() {
    return "UserVisualFilters/BibleTextOnly/Options/" + m_kind.name();
  }

  public void addChangedListener(RunnableOfT<List<String>> changed) {
    m_changedListeners.add(changed);
  }

  public void removeChangedListener(RunnableOfT<List<String>> changed) {
    m_changedListeners.remove(changed);
  }

  @Override
  public void close() {
    LogosServices.getPreferencesManager(ApplicationUtility.getApplicationContext()).removePreferencesChangedListener(m_preferencesChangedListener);
  }

  private UserVisualFilterPreference loadPreference() {
    UserVisualFilterPreference preference = LogosServices.getPreferencesManager(ApplicationUtility.getApplicationContext()).getPreference(getPreferenceKey(), UserVisualFilterPreference.class);
    // With no stored preference, the current default is kept and the exception set is emptied.
    if (preference == null) {
      preference = new UserVisualFilterPreference(m_isEnabledForAllResources, new ArrayList<>());
    }
    m_isEnabledForAllResources = preference.enabled;
    // Copied into a new HashSet so later add and remove calls work on a mutable set of this
    // object's own.
    m_enabledResourceExceptions = Sets.newHashSet(preference.exceptions);
    return preference;
  }

  private void savePreference() {
    LogosServices.getPreferencesManager(ApplicationUtility.getApplicationContext()).setPreference(getPreferenceKey(), createPreference());
  }

  private UserVisualFilterPreference createPreference() {
    return new UserVisualFilterPreference(m_isEnabledForAllResources, Lists.newArrayList(m_enabledResourceExceptions));
  }

  private void raiseChanged(List<String> changedResourceIds) {
    // Iterates over a copy, so a listener may add or remove listeners during notification without
    // disturbing the loop.
    for(RunnableOfT<List<String>> listener : Lists.newArrayList(m_changedListeners)) {
      listener.run(changedResourceIds);
    }
  }

  public BibleTextOnlyUserVisualFilterOptionKind getKind() { return m_kind; }
  public boolean isInverse() { return m_isInverse; }
}
