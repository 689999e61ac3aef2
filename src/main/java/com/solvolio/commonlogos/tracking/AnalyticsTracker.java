package com.solvolio.commonlogos.tracking;

import java.util.Map;

/**
 * Sends screen views, events and user properties to the analytics services.
 */
public interface AnalyticsTracker extends StartupTracker {
    void sendView(String page, String resourceId);

    void sendEvent(String category, String action);

    void sendEvent(String category, String action, Long value, String label);

    void sendEvent(String category, String action, Long value, String label, Map<String, String> customDimensions);

    /**
     * The account name identifies the user only while signed in.
     */
    void setSignedIn(boolean signedIn, String accountName);

    void setUserProperties(Map<String, String> properties);

    void setUserProperty(String name, String value);
}
