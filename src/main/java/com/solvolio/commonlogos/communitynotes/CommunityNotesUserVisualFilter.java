/*
 * Defines the CommunityNotes user visual filter, which builds a CommunityNotesVisualFilter for
 * each resource and keeps its setting under a preference key derived from the filter name.
 */
package com.solvolio.commonlogos.communitynotes;

import com.google.common.base.Strings;
import com.solvolio.commonlogos.VisualFilterManager;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.digitallibrary.visualmarkup.UserVisualFilter;

import java.util.EnumSet;

public final class CommunityNotesUserVisualFilter extends UserVisualFilter {

    public CommunityNotesUserVisualFilter(VisualFilterManager owner) {
        super("CommunityNotes", "Community Notes", true);
    }

    @Override
    public CommunityNotesVisualFilter createVisualFilterForResource(String resourceKey) {
        return new CommunityNotesVisualFilter(resourceKey);
    }

    @Override
    public boolean isVisibleForResource(String resourceKey, EnumSet<ResourceDisplaySettings.DisplayFeature> features) {
        // Offered for any resource with a non-empty key, and the display features are not
        // consulted.
        return !Strings.isNullOrEmpty(resourceKey);
    }

    @Override
    protected String getPreferenceKey() {
        // Combines a fixed prefix with getName, so each named filter has its own stored
        // preference.
        return "UserVisualFilterGroups/" + getName();
    }
}
