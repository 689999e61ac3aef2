package com.solvolio.digitallibrary.resourceviewtracking;

import java.io.IOException;

/**
 * Sends tracked records to the web service.
 */
public interface IResourceViewTrackerClientService {
    void submitRecords(Iterable<TrackedRecord> records, int userId, int deviceAppId) throws IOException;
}
