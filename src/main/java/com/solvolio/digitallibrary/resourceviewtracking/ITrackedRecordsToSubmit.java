package com.solvolio.digitallibrary.resourceviewtracking;

import java.util.Collection;

/**
 * A batch of stored records; submitted() removes them from the repository.
 */
public interface ITrackedRecordsToSubmit {
    Collection<TrackedRecord> getRecords();

    /**
     * True when the repository holds more records than this batch.
     */
    boolean isPartial();

    void submitted();
}
