/*
 * Forwards tracking calls to one tracker held in a static field, which init sets or replaces.
 * Every method dereferences that field, so init must run before any of them or a
 * NullPointerException follows.
 */
package com.solvolio.digitallibrary;

public class SharedResourceDisplayTrackerUtility {
    private static SharedResourceDisplayTracker s_tracker;

    public static void init(SharedResourceDisplayTracker tracker) {
        s_tracker = tracker;
    }

    public static void licensesUpdated() {
        s_tracker.licensesUpdated();
    }

    public static void sendEvent(String category, String label) {
        s_tracker.sendEvent(category, label);
    }

    public static void trackResourceDownloadBegin(String resourceId) {
        // Each download event uses category "Resource Download", an action naming the outcome,
        // label "resourceId" and the id as its value.
        s_tracker.sendEvent("Resource Download", "Downloading", "resourceId", resourceId);
    }

    public static void trackResourceDownloadCancel(String resourceId) {
        s_tracker.sendEvent("Resource Download", "Canceled", "resourceId", resourceId);
    }

    public static void trackResourceDownloadFail(String resourceId) {
        s_tracker.sendEvent("Resource Download", "Failure", "resourceId", resourceId);
    }

    public static void trackResourceDownloadSuccess(String resourceId) {
        s_tracker.sendEvent("Resource Download", "Success", "resourceId", resourceId);
    }

    /**
     * The two-argument sendEvent backs the plain event method, and the four-argument one backs the
     * download events.
     */
    public interface SharedResourceDisplayTracker {
        void licensesUpdated();

        void sendEvent(String category, String label);

        void sendEvent(String category, String action, String label, String value);
    }
}
