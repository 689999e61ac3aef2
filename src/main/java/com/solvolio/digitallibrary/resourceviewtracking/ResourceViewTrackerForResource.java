package com.solvolio.digitallibrary.resourceviewtracking;

/**
 * Interface used to track view of portions of a particular resource.
 */
public final class ResourceViewTrackerForResource {

    /**
     * Binds one resource to a source tracker, so callers mark segments without passing the
     * resource each time.
     */
    private final ResourceViewTrackerForSource m_trackerForSource;
    private final TrackedResourceInfo m_resourceInfo;

    public ResourceViewTrackerForResource(ResourceViewTrackerForSource trackerForSource,
            TrackedResourceInfo resourceInfo) {
        m_trackerForSource = trackerForSource;
        m_resourceInfo = resourceInfo;
    }

    /**
     * The information about the resource for which this tracker provides access.
     */
    public TrackedResourceInfo getResourceInfo() {
        return m_resourceInfo;
    }

    /**
     * Marks this segment of the resource as having been viewed.
     */
    public void markSegmentAsRead(TrackedSegmentInfo segment) {
        // Forwards to ResourceViewTracker, which throws once closed.
        m_trackerForSource.markSegmentAsRead(m_resourceInfo, segment);
    }
}
