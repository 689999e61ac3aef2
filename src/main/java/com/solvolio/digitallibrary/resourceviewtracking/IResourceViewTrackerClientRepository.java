package com.solvolio.digitallibrary.resourceviewtracking;

/**
 * Stores tracked records until they are submitted.
 */
public interface IResourceViewTrackerClientRepository {
    void addRecordsToSubmit(Iterable<TrackedRecord> records);

    /**
     * Returns up to maxCount of the stored records.
     */
    ITrackedRecordsToSubmit getRecordsToSubmit(int maxCount);
}
