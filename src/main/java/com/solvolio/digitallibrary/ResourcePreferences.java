package com.solvolio.digitallibrary;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.digitallibrary.visualmarkup.interlinear.InterlinearPart;
import com.solvolio.digitallibrary.visualmarkup.interlinear.InterlinearSet;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.ResourceDisplayServices;
import com.solvolio.utility.SinaiLock;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;

/**
 * Saves and loads preferences for an individual resource.
 * <p>
 * Create new instances of this class as necessary, it will serialize via a lock.
 */
public final class ResourcePreferences {

    private final IPreferencesManager m_prefsManager;

    /**
     * The resource ID.  Only use this for key generation.
     * Do NOT use this to look up a resource because it may block and we may be on the UI thread.
     */
    private final String m_resourceId;
    /**
     * All keys share "Resource/<id>/". For id "X" and toggle "t", the key is
     * "Resource/X/IsToggleExpanded/t".
     */
    private final String m_isToggleExpandedPrefix;
    private final String m_mediaPositionPreferencePrefix;
    private final String m_interlinearPreferencePrefix;
    /**
     * May be null, or not a LogosResource. Then media saves skip the last position and the default
     * interlinear set is null.
     */
    private Resource m_resource;

    private ResourcePreferences(
            String resourceId,
            IPreferencesManager prefsManager)
    {
        m_resourceId = resourceId;
        m_prefsManager = prefsManager;
        String keyPrefix = "Resource/" + resourceId + "/";
        m_isToggleExpandedPrefix = keyPrefix + "IsToggleExpanded/";
        m_mediaPositionPreferencePrefix = keyPrefix + "MediaPosition/";
        m_interlinearPreferencePrefix = keyPrefix + "Interlinear/";
    }

    /**
     * @param prefsManager The preferences manager.
     * @param resourceId ID of the resource in question.
     */
    public ResourcePreferences(
            final IPreferencesManager prefsManager,
            final String resourceId) {
        this(resourceId, prefsManager);


        // This constructor potentially blocks on resource installation.
        try (CloseableLock ignored = SinaiLock.INSTANCE.lock(resourceId)) {
            // Opened while holding the resource's SinaiLock, so this can wait on other holders of
            // that lock.
            m_resource = LogosServices.getOpenResourceHelper().openResource(resourceId, false);
        }
    }

    /**
     * @param resource Resource
     */
    public ResourcePreferences(final IPreferencesManager prefsManager, final Resource resource) {
        this(resource.getResourceId(), prefsManager);
        m_resource = resource;
    }

    /**
     * Returns whether a specified toggle is expanded.
     */
    public boolean isToggleExpanded(String toggleId) {
        String key = m_isToggleExpandedPrefix + toggleId;
        return m_prefsManager.getPreference(key);
    }

    /** Sets whether a specified toggle is expanded. */
    public void setToggleExpanded(String toggleId, boolean value) {
        String key = m_isToggleExpandedPrefix + toggleId;
        m_prefsManager.setPreference(key, value);
        // A collapsed toggle has its key removed rather than stored as false, so only expanded
        // toggles stay stored.
        if (!value) {
            m_prefsManager.removePreference(key);
        }
    }

    /** Returns last saved media position in milliseconds, or 0 if not saved. */
    public int getMediaPosition(String nodeId) {
        String key = m_mediaPositionPreferencePrefix + nodeId;
        Integer position = m_prefsManager.getPreference(
                key,
                Integer.class);
        if (position == null) {
            return 0;
        } else {
            return position;
        }
    }

    /** Saves media position in milliseconds. */
    public void setMediaPosition(String nodeId, int positionInMilliSeconds) {
        String key = m_mediaPositionPreferencePrefix + nodeId;
        m_prefsManager.setPreference(key, positionInMilliSeconds);

        // Also update the last played resource position
        if (m_resource != null) {
            // m_resource must be a LogosResource here, because both casts below are unchecked.
            int articleNumber = 0;
            try (CloseableLock ignored = SinaiLock.INSTANCE.lock(m_resource.getResourceId()))
            {
                articleNumber = ((LogosResource)m_resource).articleIdToArticleNumber(nodeId);
            }
            setLastResourcePosition(new LogosResourcePosition((LogosResource)m_resource, articleNumber, positionInMilliSeconds));
        }
    }

    /**
     * Sets the resource's last position.
     */
    public void setLastResourcePosition(ResourcePosition position) {
        // Stored through setLastPosition keyed by the bare resource ID, not under the
        // "Resource/<id>/" prefix, in ParametersDictionary format.
        String postionString = position.saveToString();
        m_prefsManager.setLastPosition(m_resourceId, postionString);
    }

    /**
     * Saves the interlinear preferences for this particular resource.
     *
     * @param preferences the preferences to save
     */
    public void setInterlinearPreferences(InterlinearSet preferences) {
        // The prefix itself is the key, for example "Resource/X/Interlinear/".
        m_prefsManager.setPreference(m_interlinearPreferencePrefix, preferences);
    }

    /**
     * If the interlinear settings feature is unlocked, returns the saved
     * interlinear preferences. If no preferences are saved, it returns the resource's default
     * interlinear preferences. Otherwise (if it is locked), null is returned.
     *
     * @return the saved interlinear preferences, the default interlinear preferences, or null
     */
    public InterlinearSet getInterlinearPreferences() {
        ResourceDisplayServices services = EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(), ResourceDisplayServices.class);
        // The license check may block, and a locked feature returns null even when preferences are
        // saved.
        if (!services.licenseManager().isInterlinearSettingsUnlockedBlocking()) {
            // Not licensed to edit interlinear settings
            return null;
        }

        InterlinearSet preferences = m_prefsManager.getPreference(m_interlinearPreferencePrefix, InterlinearSet.class);

        if (preferences == null) {
            // No preferences saved, so fall back to the resource default
            return getDefaultInterlinearPreferences();
        }

        return preferences;
    }

    private InterlinearSet getDefaultInterlinearPreferences() {
        if (!(m_resource instanceof LogosResource)) {
            return null;
        }

        try (CloseableLock ignored = SinaiLock.INSTANCE.lock(m_resourceId)) {
            List<InterlinearPart> interlinearParts = ((LogosResource)m_resource).getInterlinearParts();
            if (interlinearParts == null) {
                return null;
            }

            // We just show all the parts by default
            InterlinearSet defaultPreferences = new InterlinearSet(true, interlinearParts);
            // The default is saved, so later calls read the stored set. A later change to the
            // resource's parts is not picked up once this is saved.
            setInterlinearPreferences(defaultPreferences);
            return defaultPreferences;
        }

    }


}
