/*
 * Provides the "ReadingPlan" user visual filter, which builds a ReadingPlanVisualFilter for each
 * resource.
 */
package com.solvolio.digitallibrary;

import com.solvolio.commonlogos.VisualFilterManager;
import com.solvolio.digitallibrary.visualmarkup.UserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.VisualFilter;
import com.solvolio.utility.StringUtility;

import java.util.EnumSet;

public final class ReadingPlanUserVisualFilter extends UserVisualFilter {
    public ReadingPlanUserVisualFilter(VisualFilterManager visualFilterManager) {
        super(visualFilterManager, "ReadingPlan", true);
    }

    @Override
    public VisualFilter createVisualFilterForResource(String resourceId) {
        return new ReadingPlanVisualFilter(resourceId);
    }

    @Override
    public boolean isVisibleForResource(
            String resourceId, EnumSet<ResourceDisplaySettings.DisplayFeature> displayFeatures) {
        // Shown for any non-empty resource id; the display features are ignored.
        return !StringUtility.isNullOrEmpty(resourceId);
    }

    @Override
    protected String getPreferenceKey() {
        // The preference is stored under "UserVisualFilterGroups/" followed by the filter's name.
        return "UserVisualFilterGroups/" + getName();
    }
}
