package com.solvolio.digitallibrary.resourceviewtracking;

/**
 * Interface used by components that need to track view/read information about different resources.
 */
public final class ResourceViewTrackerForSource {

    private final ResourceViewTracker m_tracker;

    public void markSegmentAsRead(TrackedResourceInfo resourceInfo, TrackedSegmentInfo segment) {
        m_tracker.markSegmentAsRead(resourceInfo, segment);
    }

    /**
     * Package-private; instances come from ResourceViewTracker.getTrackerForSource().
     */
    ResourceViewTrackerForSource(ResourceViewTracker tracker) {
        m_tracker = tracker;
    }
}
