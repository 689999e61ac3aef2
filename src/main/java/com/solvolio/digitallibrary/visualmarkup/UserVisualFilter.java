/*
 * Keeps one aspect of visual markup switched on or off for each resource. It stores this as a
 * default flag plus a list of resource ids whose state is the opposite of that flag. The
 * constructor loads the stored preference under the subclass's key and registers a preferences
 * listener. On a matching key, that listener reloads, compares old and new snapshots, and notifies
 * resource listeners with the ids that differ. setEnabledForResource edits the exception list,
 * saves it and notifies the same listeners, and release unregisters the preferences listener added
 * at construction.
 */
package com.solvolio.digitallibrary.visualmarkup;

import android.util.Log;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.digitallibrary.PreferencesChangedListener;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.documents.contracts.UserVisualFilterPreference;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/** Base class for the user visual filter. A user visual filter is a filter that ultimately comes from some user settings.
 *  Each subclass will get user's settings for one aspect of the visual markup, for example for the padding, bible study, notes, etc.
 */
public abstract class UserVisualFilter
{
    /**
     * Resolved from the application context each time an instance is created, before the
     * constructor body runs.
     */
    protected SettingsModel m_settingsModel = LogosServices.getSettingsModel(ApplicationUtility.getApplicationContext());
    private final String m_name;
    private final String m_analyticsName;
    private final boolean m_defaultIsEnabledForAllResources;
    private boolean m_isEnabledForAllResources;
    /**
     * Resource ids whose enabled state is the inverse of m_isEnabledForAllResources; see
     * isEnabledForResource.
     */
    private final List<String> m_enabledResourceExceptions;
    private final List<Consumer<List<String>>> m_resourceSettingsChangedListeners;
    private final PreferencesChangedListener m_onPreferencesChangedListener;

    protected UserVisualFilter(String name, String analyticsName, boolean defaultIsEnabledForAllResources)
    {
        m_name = name;
        m_analyticsName = analyticsName;
        m_defaultIsEnabledForAllResources = defaultIsEnabledForAllResources;
        m_isEnabledForAllResources = defaultIsEnabledForAllResources;
        m_enabledResourceExceptions = Lists.newArrayList();
        m_resourceSettingsChangedListeners = Lists.newArrayList();

        // Runs inside the base constructor and calls getPreferenceKey, so subclass implementations
        // of that method must not depend on subclass instance fields.
        loadPreference();

        m_onPreferencesChangedListener = (lpm, preferenceKey) ->
        {
            if (!getPreferenceKey().equals(preferenceKey))
                return;

            // Snapshot of the state before reloading; it must be taken first because
            // loadPreference overwrites the fields it is built from.
            UserVisualFilterPreference oldPreference = createPreference();
            loadPreference();

            // The new preference is passed first and the old one second; both branches of
            // getUpdatedResourceIds use symmetric set operations, so the order does not change the
            // result.
            List<String> updatedResourceIds = getUpdatedResourceIds(createPreference(), oldPreference);

            if (!updatedResourceIds.isEmpty())
                raiseResourceSettingsChanged(updatedResourceIds);
        };

        LogosServices.getPreferencesManager().addPreferencesChangedListener(m_onPreferencesChangedListener);
    }

    public abstract VisualFilter createVisualFilterForResource(String resourceId);

    public void close()
    {
    }

    /** Determines whether the filter should be enabled for the specified resource and parameters.
     * This ultimately comes from the user settings.
     *  @param resourceId
     * @param displayFeatures
     * @return Whether the filter should be enabled for the specified resource and parameters.
     */
    public abstract boolean isVisibleForResource(String resourceId, EnumSet<ResourceDisplaySettings.DisplayFeature> displayFeatures);

    /** Determines whether the filter should be enabled for the specified resource.
     *  @param resourceId
     * @return Whether the filter should be enabled for the specified resource.
     */
    public final boolean isEnabledForResource(String resourceId)
    {
        // Exclusive-or of the default flag and list membership. With the default true, a listed
        // resource is disabled and an unlisted one enabled; with the default false it is the
        // reverse.
        return m_isEnabledForAllResources != m_enabledResourceExceptions.contains(resourceId);
    }

    public final void setEnabledForResource(String resourceId, boolean enabled)
    {
        boolean hasExceptionForResource = m_enabledResourceExceptions.contains(resourceId);

        // The requested state matches the default, so the exception is dropped and the resource
        // follows the default again.
        if (enabled == m_isEnabledForAllResources && hasExceptionForResource)
        {
            m_enabledResourceExceptions.remove(resourceId);
        }
        else
        {
            // The resource is already in the requested state: either it matches the default with
            // no exception, or it differs and is already listed. Returning here skips both saving
            // and notifying.
            if (enabled == m_isEnabledForAllResources || hasExceptionForResource)
                return;

            m_enabledResourceExceptions.add(resourceId);
        }

        savePreference();
        // Saved before the listeners run; each call hands listeners a new one-element list.
        raiseResourceSettingsChanged(Lists.newArrayList(resourceId));
    }

    public final void addResourceSettingsChangedListener(Consumer<List<String>> resourceSettingsChangedListener)
    {
        m_resourceSettingsChangedListeners.add(resourceSettingsChangedListener);
    }

    public final void removeResourceSettingsChangedListener(Consumer<List<String>> resourceSettingsChangedListener)
    {
        m_resourceSettingsChangedListeners.remove(resourceSettingsChangedListener);
    }

    public void release()
    {
        // Unregisters the preferences listener added in the constructor; close does not do this.
        LogosServices.getPreferencesManager().removePreferencesChangedListener(m_onPreferencesChangedListener);
    }

    public String getName()
    {
        return m_name;
    }

    public String getAnalyticsName()
    {
        return m_analyticsName;
    }

    /**
     * Returns ids in exactly one of the two exception lists when the default flags match, or ids
     * listed in both when the flags differ. Example: exceptions {a,b} and {b,c} give [a,c] with
     * equal flags and [b] with differing flags. Order is not defined, since both sets are
     * HashSets.
     */
    public static List<String> getUpdatedResourceIds(UserVisualFilterPreference preference, UserVisualFilterPreference preference2)
    {
        Set<String> preference2Exceptions = new HashSet<>(preference2.exceptions);
        Set<String> preferenceExceptions = new HashSet<>(preference.exceptions);

        if (preference2.enabled == preference.enabled)
            return new ArrayList<>(Sets.symmetricDifference(preference2Exceptions, preferenceExceptions));
        else
            return new ArrayList<>(Sets.intersection(preference2Exceptions, preferenceExceptions));
    }

    private void raiseResourceSettingsChanged(List<String> resourceSettingsChanged)
    {
        // Listeners run synchronously in registration order, and all of them receive the same list
        // instance.
        for (Consumer<List<String>> listener : m_resourceSettingsChangedListeners)
            listener.accept(resourceSettingsChanged);
    }

    private void loadPreference()
    {
        // Cleared first so that a reload replaces the list rather than appending to it.
        m_enabledResourceExceptions.clear();
        UserVisualFilterPreference prefs = LogosServices.getPreferencesManager().getMoshiPreference(getPreferenceKey(), UserVisualFilterPreference.class);

        // With no stored preference, the exception list stays empty and the flag returns to the
        // constructor default.
        if (prefs != null)
        {
            m_isEnabledForAllResources = prefs.enabled;
            m_enabledResourceExceptions.addAll(prefs.exceptions);

            StringBuilder b = new StringBuilder();
            b.append("Visual filter " + m_name + " disabled for:");
            for (String exception : m_enabledResourceExceptions)
                b.append("\n" + exception);
            Log.i("UserVisualFilter", b.toString());
        }
        else
            m_isEnabledForAllResources = m_defaultIsEnabledForAllResources;
    }

    private void savePreference()
    {
        LogosServices.getPreferencesManager().setPreference(getPreferenceKey(), createPreference());
    }

    protected abstract String getPreferenceKey();

    private UserVisualFilterPreference createPreference()
    {
        // The exceptions are copied, so the preference object does not share the live list that
        // later edits change.
        return new UserVisualFilterPreference(m_isEnabledForAllResources, new ArrayList(m_enabledResourceExceptions));
    }
}
