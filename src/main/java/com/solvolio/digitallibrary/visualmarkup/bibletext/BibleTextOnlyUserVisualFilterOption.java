/*
 * Holds one option of the Bible text only filter as a default for all resources plus a set of
 * resource ids that invert that default, persisted under a preference key for its kind. The
 * constructor loads the stored preference and registers for preference changes, so close must be
 * called to unregister. Changes made through setEnabled save the preference and notify listeners
 * with the one changed id. Outside changes to the same key reload the state and notify listeners
 * with the ids whose state differs between the old and the new preference.
 */
package com.solvolio.digitallibrary.visualmarkup.bibletext;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.digitallibrary.PreferencesChangedListener;
import com.solvolio.digitallibrary.visualmarkup.UserVisualFilter;
import com.solvolio.documents.contracts.UserVisualFilterPreference;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

public class BibleTextOnlyUserVisualFilterOption implements Closeable {
    private final BibleTextOnlyUserVisualFilterOptionKind m_kind;
    private final boolean m_isInverse;
    private final List<Consumer<List<String>>> m_changedListeners;
    private boolean m_isEnabledForAllResources;
    private Set<String> m_enabledResourceExceptions;
    /**
     * Runs for every preference key, but only this option's key is handled. createPreference must
     * run before loadPreference, because loading replaces both fields, so the diff compares the
     * state held until now with the stored one.
     */
    private final PreferencesChangedListener m_preferencesChangedListener = (provider, preferenceKey) -> {
        if (preferenceKey.equals(getPreferenceKey())) {
            UserVisualFilterPreference myPreference = createPreference();
            UserVisualFilterPreference oldPreference = loadPreference();
            List<String> updatedResources = UserVisualFilter.getUpdatedResourceIds(oldPreference, myPreference);
            raiseChanged(updatedResources);
        }
    };

    public BibleTextOnlyUserVisualFilterOption(BibleTextOnlyUserVisualFilterOptionKind option, boolean isEnabledForAllResources, boolean isInverse) {
        m_kind = option;
        m_isInverse = isInverse;
        m_isEnabledForAllResources = isEnabledForAllResources;
        m_enabledResourceExceptions = Sets.newHashSet();
        m_changedListeners = Lists.newArrayList();

        // A stored preference replaces the isEnabledForAllResources argument, which then serves
        // only as the default when nothing is stored yet.
        loadPreference();
        LogosServices.getPreferencesManager().addPreferencesChangedListener(m_preferencesChangedListener);
    }

    /**
     * @param resourceId resource identifier
     * @return true if the filter is enabled for the resource
     */
    public boolean isEnabledForResourceId(String resourceId) {
        // An exception inverts the default. For example, with the default false and exceptions
        // {"A"}, "A" gives false != true, which is true, and any other id gives false != false,
        // which is false.
        return m_isEnabledForAllResources != m_enabledResourceExceptions.contains(resourceId);
    }

    /**
     * @param enable     true to enable, false to disable
     * @param resourceId resource identifier
     * @return true if the setting changed
     */
    public boolean setEnabled(boolean enable, String resourceId) {
        boolean updated = false;
        // True when the id is already in the exception set, whatever the default is.
        boolean isEnabledForResourceId = m_enabledResourceExceptions.contains(resourceId);
        // A request that already matches the current state fails both tests, leaves updated false,
        // and skips both the save and the notification.
        if (enable == m_isEnabledForAllResources && isEnabledForResourceId) {
            // Requested state matches the default; drop the exception.
            m_enabledResourceExceptions.remove(resourceId);
            updated = true;
        } else if (enable != m_isEnabledForAllResources && !isEnabledForResourceId) {
            // Requested state differs from the default; add an exception.
            m_enabledResourceExceptions.add(resourceId);
            updated = true;
        }

        if (updated) {
            savePreference();
            raiseChanged(Lists.newArrayList(resourceId));
        }
        return updated;
    }

    public BibleTextOnlyUserVisualFilterOptionKind getKind() {
        return m_kind;
    }

    public String getPreferenceKey() {
        return "UserVisualFilters/BibleTextOnly/Options/" + m_kind.name();
    }

    /**
     * @return True if display feature from option is disabled for a resource enabled for the filter.
     */
    public boolean isInverse() {
        return m_isInverse;
    }

    public void addChangedListener(Consumer<List<String>> changedListener) {
        m_changedListeners.add(changedListener);
    }

    public void removeChangedListener(Consumer<List<String>> changedListener) {
        m_changedListeners.remove(changedListener);
    }

    @Override
    public void close() {
        LogosServices.getPreferencesManager().removePreferencesChangedListener(m_preferencesChangedListener);
    }

    private UserVisualFilterPreference loadPreference() {
        UserVisualFilterPreference preference = LogosServices.getPreferencesManager().getMoshiPreference(getPreferenceKey(), UserVisualFilterPreference.class);
        if (preference == null) {
            preference = new UserVisualFilterPreference(m_isEnabledForAllResources, new ArrayList<>());
        }

        m_isEnabledForAllResources = preference.enabled;
        // The exceptions are copied into a new set, so later edits do not touch the preference's
        // list.
        m_enabledResourceExceptions = Sets.newHashSet(preference.exceptions);
        return preference;
    }

    private void savePreference() {
        LogosServices.getPreferencesManager().setPreference(getPreferenceKey(), createPreference());
    }

    private UserVisualFilterPreference createPreference() {
        return new UserVisualFilterPreference(m_isEnabledForAllResources, Lists.newArrayList(m_enabledResourceExceptions));
    }

    private void raiseChanged(List<String> resourceIds) {
        // Iterates over a copy so a listener may add or remove listeners while it is being
        // notified.
        for (Consumer<List<String>> consumer : Lists.newArrayList(m_changedListeners)) {
            consumer.accept(resourceIds);
        }
    }
}
