/*
 * Sets up Firebase Remote Config with local defaults and a minimum fetch interval, then keeps its
 * values fresh with an hourly timer that calls fetch. A developer-mode flag stored in
 * SharedPreferences chooses that interval, but it is read only inside initialize, so a new setting
 * takes effect the next time initialize runs. The two feature-flag getters read the activated
 * values, falling back to the false defaults set here.
 */
package com.solvolio.commonlogos.firebase;

import android.content.Context;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.utility.TimeUtility;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OurFirebaseRemoteConfig {

    private static final String TAG = "OurFirebaseRemoteConfig";

    private static final String PREFERENCES_FILENAME = TAG;
    private static final String PREFERENCE_DEVELOPER_MODE_ENABLED = "DeveloperModeEnabled";

    public static void initialize() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        Map<String, Object> defaults = new HashMap<>();
        // Both flags default to false, so they read as disabled until a fetched value has been
        // activated.
        defaults.put("enable_inline_search", false);
        defaults.put("enable_factbook_wordlookup", false);
        firebaseRemoteConfig.setDefaultsAsync(defaults);

        // Developer mode allows a real fetch every 5 seconds; otherwise the library serves cached
        // values for up to 3600 seconds, whatever fetch is called more often.
        int fetchInterval = getDeveloperModeEnabledPreference() ? 5 : 3600;

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(fetchInterval)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // The timer fires fetch immediately (delay 0) and then every 3600 s on its own background
        // thread; no reference is kept, so it cannot be cancelled here, and each further
        // initialize call starts another timer.
        Timer firebaseRemoteConfigUpdateTimer = new Timer();
        firebaseRemoteConfigUpdateTimer.scheduleAtFixedRate(
                createUpdateRemoteConfigTask(), 0,
                TimeUtility.secondsToMilliseconds(3600));
    }

    private static TimerTask createUpdateRemoteConfigTask() {
        return new TimerTask() {
            @Override
            public void run() {
                fetch();
            }
        };
    }

    /**
     * fetchAndActivate fetches and applies the values in one step; on success the result is true
     * only if newly fetched values were activated, and a failure is only logged, leaving the
     * current values in place.
     */
    public static void fetch() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        boolean updated = task.getResult();
                        Log.d(TAG, "Remote config updated: " + updated
                                + ", map contains "
                                + firebaseRemoteConfig.getAll().size()
                                + " values.");
                    } else {
                        Log.w(TAG, "Fetch remote config values failed.");
                    }
                });
    }

    /**
     * Reads a private preferences file named after TAG; false when the flag was never written.
     */
    public static boolean getDeveloperModeEnabledPreference() {
        return ApplicationUtility.getApplicationContext()
                .getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE)
                .getBoolean(PREFERENCE_DEVELOPER_MODE_ENABLED, false);
    }

    /**
     * apply writes asynchronously, and the new value only changes the fetch interval at the next
     * initialize call.
     */
    public static void setDeveloperModeEnabledPreference(boolean value) {
        ApplicationUtility.getApplicationContext()
                .getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(PREFERENCE_DEVELOPER_MODE_ENABLED, value)
                .apply();
    }

    public static boolean isInlineSearchEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("enable_inline_search");
    }

    public static boolean isFactbookWordlookupEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("enable_factbook_wordlookup");
    }

}
