/*
 * Builds a per-resource view filter: each call wraps the shared source tracker and a new
 * TrackedResourceInfo in a ResourceViewTrackerForResource, then hands that to a
 * TrackedSegmentFilter.
 */
package com.solvolio.digitallibrary.resourceviewtracking;

import com.google.common.collect.Range;

public final class ResourceViewTrackingManager implements IResourceViewTrackingManager {

    private final ResourceViewTrackerForSource m_trackerSource;

    public ResourceViewTrackingManager(ResourceViewTrackerForSource trackerSource) {
        m_trackerSource = trackerSource;
    }

    @Override
    public ITrackedSegmentFilter getFilterForResource(String resId, String version, Range<Integer> contentRange) {
        // Nothing is cached, so two calls for the same resource give distinct filters that still
        // feed the same source tracker.
        ResourceViewTrackerForResource resourceTracker = new ResourceViewTrackerForResource(m_trackerSource,
                                                       new TrackedResourceInfo(resId, version, contentRange));

        return new TrackedSegmentFilter(resourceTracker);
    }
}
