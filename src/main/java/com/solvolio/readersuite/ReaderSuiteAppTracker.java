/*
 * Forwards app analytics to Firebase Analytics and Amplitude, and copies each event into
 * Crashlytics logs through CrashUtility. The constructor reads the user's feedback level once and
 * fixes two flags. NONE turns collection off for both services and makes the view, event, sign-in
 * and user-property methods return early. ANONYMOUS still sends events but never sets a user id.
 * Events pass through sendEvent, which turns the category and action into a lowercase underscore
 * name for Firebase and keeps the readable "category - action" form for Amplitude.
 * shortenLongEvent then truncates each name to a per-service length.
 */
package com.solvolio.readersuite;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Keep;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.app.AppStartupTrace;
import com.solvolio.commonlogos.tracking.AnalyticsTracker;
import com.solvolio.data.tracking.models.FeedbackLevel;
import com.solvolio.utility.TimeUtility;
import com.solvolio.utility.android.ApplicationUtility;
import com.solvolio.utility.android.CrashUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReaderSuiteAppTracker implements AnalyticsTracker
{
    private final FirebaseAnalytics m_firebaseAnalytics;
    private final AmplitudeClient m_amplitudeAnalytics;
    private final boolean m_isEnabled;
    private final boolean m_anonymous;

    /**
     * Both clients get the same one-hour session timeout. The cast to Application means the
     * context passed in must be the Application object itself, or the cast fails. Amplitude is
     * opted out when feedback is off or no key is configured, while Firebase collection follows
     * the feedback level alone.
     */
    public ReaderSuiteAppTracker(Context applicationContext)
    {
        long sessionTimeoutMillis = TimeUtility.hoursToMilliseconds(1);
        m_firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext);
        m_firebaseAnalytics.setSessionTimeoutDuration(sessionTimeoutMillis);

        String amplitudeAnalyticsKey = LogosServices.getProductConfiguration(ApplicationUtility.getApplicationContext()).getAmplitudeAnalyticsKey();
        m_amplitudeAnalytics = Amplitude.getInstance()
                            .initialize(applicationContext, amplitudeAnalyticsKey)
                            .enableForegroundTracking((Application) applicationContext);
        m_amplitudeAnalytics.setSessionTimeoutMillis(sessionTimeoutMillis);

        // The level is read only here, so a later change to the preference is not seen by this
        // instance.
        FeedbackLevel feedbackLevel = CommonLogosServices.getPreferencesManager().getFeedbackLevel();
        m_isEnabled = (FeedbackLevel.NONE != feedbackLevel);
        m_anonymous = (FeedbackLevel.ANONYMOUS == feedbackLevel);

        m_firebaseAnalytics.setAnalyticsCollectionEnabled(m_isEnabled);
        m_amplitudeAnalytics.setOptOut(!m_isEnabled || amplitudeAnalyticsKey == null);
    }

    /**
     * Runs whether or not tracking is enabled; the resource id is handed to the startup trace
     * before ready() is called on it.
     */
    @Override
    public void startupCompleted(String firstResourceId)
    {
        // Stop the first display trace since we're done
        AppStartupTrace startupTrace = AppStartupTrace.INSTANCE;
        startupTrace.checkFirstResourceDisplayValidForTracing(firstResourceId);
        startupTrace.ready();
    }

    @Keep
    public void sendView(String page) {
        sendView(page, null);
    }

    /**
     * Views go only to Firebase, as an event named "screen" plus the page with slashes turned into
     * underscores; for example page "/library/open" becomes "screen_library_open".
     */
    @Override
    public void sendView(String page, String resourceId)
    {
        if (!m_isEnabled)
            return;

        String firebaseName = "screen" + sanitizePageForFirebase(page);
        Bundle firebaseParams = new Bundle();
        firebaseParams.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        firebaseParams.putString("id", resourceId);
        validateAndSendFirebaseEvent(firebaseName, firebaseParams);
    }

    @Override
    public void sendEvent(String category, String action) {
        sendEvent(category, action, null, null, null);
    }

    @Override
    public void sendEvent(String category, String action, Long value, String label) {
        sendEvent(category, action, value, label, null);
    }

    @Override
    public void sendEvent(String category, String action, Long value, String label, Map<String, String> customDimensions)
    {
        if (!m_isEnabled)
            return;

        // Remove the redundant category prefix.
        if (action.startsWith(category)) {
            // The prefix check is case-sensitive; for example category "Reading Plan" with action
            // "Reading Plan Started" leaves " Started", and trim removes the leading space to give
            // "Started".
            action = action.substring(category.length()).trim();
        }

        // Setup the Firebase event.
        Bundle firebaseParams = new Bundle();
        // " - " is replaced before single spaces, so "Notes - Edit" becomes "notes_edit" rather
        // than "notes___edit", and "Reading Plan" becomes "reading_plan".
        String firebaseCategory = sanitizeStringForFirebase(category);
        firebaseParams.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, firebaseCategory);

        if (value != null)
            firebaseParams.putLong(FirebaseAnalytics.Param.VALUE, value);

        if (label != null)
            firebaseParams.putString("label", sanitizeStringForFirebase(label));

        if (customDimensions != null) {
            for (Map.Entry<String, String> dimension : customDimensions.entrySet()) {
                // Keys are sanitized like the category, but values are sent unchanged; a dimension
                // whose sanitized key equals an earlier key such as "label" replaces that entry
                // because it is put last.
                firebaseParams.putString(sanitizeStringForFirebase(dimension.getKey()), dimension.getValue());
            }
        }

        // Send the Firebase event.
        String firebaseEventName = firebaseCategory + '_' + sanitizeStringForFirebase(action);
        // The combined name, for example "reading_plan_started", is cut to 32 characters before
        // logging, and the same name keys the Crashlytics message below.
        validateAndSendFirebaseEvent(firebaseEventName, firebaseParams);

        // Send the Crashlytics message.
        validateAndSendCrashlyticsMessage(firebaseEventName, firebaseParams);

        // Setup the Amplitude event.
        Map<String, String> amplitudeParams = new HashMap<>();
        // Amplitude gets the unsanitized label and dimensions. putAll runs last, so a dimension
        // named "value" or "label" overrides those entries.
        if (value != null)
            amplitudeParams.put("value", value.toString());
        if (label != null)
            amplitudeParams.put("label", label);
        if (customDimensions != null)
            amplitudeParams.putAll(customDimensions);

        // Send the Amplitude event.
        validateAndSendAmplitudeEvent(category, action, new JSONObject(amplitudeParams));
    }

    /**
     * Firebase receives "Authenticated" as the text "true" or "false", and Amplitude receives it
     * as a JSON boolean. The account name becomes the user id on both only when feedback is not
     * anonymous.
     */
    @Override
    public void setSignedIn(boolean loggedIn, String logosAccountName)
    {
        if (!m_isEnabled)
            return;

        m_firebaseAnalytics.setUserProperty("Authenticated", String.valueOf(loggedIn));
        if (!m_anonymous)
            m_firebaseAnalytics.setUserId(logosAccountName);
        m_amplitudeAnalytics.setUserProperties(new JSONObject(ImmutableMap.of("Authenticated", loggedIn)));
        if (!m_anonymous)
            m_amplitudeAnalytics.setUserId(logosAccountName);
    }

    /**
     * Each entry goes through setUserProperty, so the logging and enabled check apply per entry.
     */
    @Override
    public void setUserProperties(Map<String, String> dimensions)
    {
        for (Map.Entry<String, String> dimension : dimensions.entrySet()) {
            setUserProperty(dimension.getKey(), dimension.getValue());
        }
    }

    /**
     * The debug log runs before the enabled check, so properties are logged even when collection
     * is off. ImmutableMap.of rejects a null name or value, so Amplitude is reached only when both
     * are non-null.
     */
    @Override
    public void setUserProperty(String name, String value)
    {
        Log.d("ReaderSuiteAppTracker", "User property - " + name + ":" + value);
        if (!m_isEnabled)
            return;

        m_firebaseAnalytics.setUserProperty(name, value);
        m_amplitudeAnalytics.setUserProperties(new JSONObject(ImmutableMap.of(name, value)));
    }

    /**
     * Uses the same 32-character truncation as the Firebase event name, with the Bundle's string
     * form as the message text, at INFO level.
     */
    private void validateAndSendCrashlyticsMessage(String eventName, Bundle params) {
        String crashlyticsMessage = params.toString();
        int maxKeyLength = 32;
        String validatedKey = shortenLongEvent(eventName, maxKeyLength, "Firebase");
        CrashUtility.logMessage(Log.INFO, validatedKey, crashlyticsMessage);
    }

    private void validateAndSendFirebaseEvent(String eventName, Bundle params)
    {
        // Ensure the event name is within Firebase limits.
        Log.d("ReaderSuiteAppTracker", eventName + " Params:" + params);
        int maxEventNameLength = 32;
        String validatedEventName = shortenLongEvent(eventName, maxEventNameLength, "Firebase");

        // Send the event.
        m_firebaseAnalytics.logEvent(validatedEventName, params);
    }

    /**
     * The Amplitude event name is the category and action joined by " - ", limited to 1024
     * characters.
     */
    private void validateAndSendAmplitudeEvent(String category, String action, JSONObject params)
    {
        Log.d("ReaderSuiteAppTracker", category + " - " + action + " Params:" + params);
        int maxEventNameLength = 1024;
        String eventName = category + " - " + action;
        String validatedEventName = shortenLongEvent(eventName, maxEventNameLength, "Amplitude");
        m_amplitudeAnalytics.logEvent(validatedEventName, params);
    }

    /**
     * Returns the name unchanged when within the limit. Otherwise it logs an error and keeps only
     * the first maxEventNameLength characters, so a 40-character Firebase name keeps its first 32.
     */
    private String shortenLongEvent(String eventName, int maxEventNameLength, String platformName)
    {
        int eventNameLength = eventName.length();
        if (eventNameLength > maxEventNameLength)
        {
            Log.e("ReaderSuiteAppTracker", "Event " + eventName + " is longer than " + platformName + " max length of " + maxEventNameLength);
            return eventName.substring(0, maxEventNameLength);
        }

        return eventName;
    }

    private static String sanitizePageForFirebase(String page)
    {
        return page.replace('/', '_');
    }

    private static String sanitizeStringForFirebase(String input)
    {
        return input.replace(" - ", "_").replace(' ', '_').toLowerCase();
    }
}
