// Stand-in for com.amplitude.api.AmplitudeClient (com.amplitude:android-sdk, Amplitude's legacy analytics
// SDK), which Maven Central does not serve. Only the members this app calls. Nothing is recorded or sent:
// each call is accepted and does nothing, and the setters return the client for chaining, as in the library.
package com.amplitude.api;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

public class AmplitudeClient {
    AmplitudeClient() {
    }

    public AmplitudeClient initialize(Context context, String apiKey) {
        return this;
    }

    public AmplitudeClient enableForegroundTracking(Application app) {
        return this;
    }

    public AmplitudeClient setSessionTimeoutMillis(long sessionTimeoutMillis) {
        return this;
    }

    public AmplitudeClient setOptOut(boolean optOut) {
        return this;
    }

    public AmplitudeClient setUserId(String userId) {
        return this;
    }

    public void setUserProperties(JSONObject userProperties) {
    }

    public void logEvent(String eventType, JSONObject eventProperties) {
    }
}
