package com.solvolio.commonlogos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.date.TimeUtility;

import java.io.Closeable;
import java.io.File;

/**
 * Decides when an unrequested rating prompt may be raised. The show-again flag, the may-show-ever
 * flag and the session count persist in private shared preferences. The significant-event count
 * lives only in this instance and starts at zero whenever one is created.
 */
public class AppRatingManager {
    private static final String SHARED_PREFERENCES_NAME = "com.solvolio.commonlogos.RateAppDialog";
    private static final String SHOW_DIALOG_AGAIN_KEY = "ShowDialogAgain";
    private static final String MAY_SHOW_DIALOG_EVER_KEY = "MayShowDialogEver";
    private static final String SESSION_COUNTER_KEY = "SessionCounter";
    /**
     * The first increment from unset stores 0. Session count 3 alone is reached on the fourth
     * increment; count 1 plus one significant event is reached on the second.
     */
    private static final int UNSET_SESSION_COUNT = -1;
    private static final int SIGNIFICANT_EVENT_COUNT_REQUIRED = 1;
    private static final int SESSION_COUNT_REQUIRED_NO_SIGNIFICANT_EVENT = 3; // If no signficiant events
    private static final int DAYS_INSTALLED_BEFORE_PROMPTING = 1;

    private int m_significantEventCount;
    private final SharedPreferences m_preferences;

    public AppRatingManager() {
        m_preferences = ApplicationUtility.getApplicationContext().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The rating UI is available only when the product configuration has a market install URL.
     */
    public boolean canShowAppStoreRatingUI() {
        return CommonLogosServices.getProductConfiguration().getMarketAppInstallUrl() != null;
    }

    public void showAppStoreRatingUIFromActivity(Activity activity, boolean shouldOptOutAutomatically) {
        if (activity != null) {
            Uri appStoreUrl = CommonLogosServices.getProductConfiguration().getMarketAppInstallUrl();
            if (appStoreUrl != null) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, appStoreUrl));
            }

            // Opting out happens even when no store URL is configured and nothing was launched.
            if (shouldOptOutAutomatically) {
                // Mark that we've user has performed rating and does not need prompting in the future
                setShowAgainSetting(false);
            }
        }
    }

    /**
     * @return true if we can show a non-voluntary/involutary app rating prompt but the user has
     *         not voluntarily rated the app
     */
    public boolean canShowInvoluntaryPrompt() {
        // Without a store URL no prompt is offered, whatever the counters say.
        if (!canShowAppStoreRatingUI()) {
            return false;
        }

        // A failed lookup gives -1, which fails the one-day minimum, so any failure blocks the
        // prompt.
        int daysInstalled = getNumberOfDaysInstalled();
        return meetsShowableRequirement() &&
               meetsNumberOfDaysInstalledRequirement(daysInstalled) &&
               meetsSignificantEventRequirement();
    }

    public void showAppStoreRatingUIFromActivity(Activity activity) {
        showAppStoreRatingUIFromActivity(activity, true);
    }

    public Closeable showAppRatingDialogFromActivity(Activity activity) {
        return showAppRatingDialogFromActivity(activity, true);
    }

    public Closeable showAppRatingDialogFromActivity(Activity activity, boolean shouldOptOutAutomatically) {
        if (activity == null)
            throw new IllegalArgumentException("activity");

        RateAppDialog rateAppDialog = new RateAppDialog(activity);
        rateAppDialog.show();

        // Opt-out is recorded as soon as the dialog is shown, not on any user choice, so simply
        // showing it stops future involuntary prompts.
        if (shouldOptOutAutomatically) {
            // Mark that we've user has performed rating and does not need prompting in the future
            setShowAgainSetting(false);
        }

        return rateAppDialog;
    }

    /**
     * Adds a session counter and prompts the user to rate the the app if they have met the requirements.
     */
    public void incrementSessionCounter() {
        int sessionCount = getSessionCount();
        sessionCount++;
        setSessionCount(sessionCount);
        Log.i("AppRatingManager", "incrementSessionCounter to " + sessionCount);
        // Every increment re-evaluates, so the prompt event is emitted on each call while the
        // requirements hold, until the show-again flag is cleared.
        showRatingPromptIfNecessary();
    }

    /**
     * Records that a significant event has occurred and prompts the user to rate the the app
     * if they have met the requirements.
     *
     * @param significantEventName Name of the significant event that occurred
     */
    public void addSignificantEvent(String significantEventName) {
        Log.i("AppRatingManager", "addSignificantEvent " + significantEventName);
        // Kept in memory only, so events recorded by a previous instance do not count.
        m_significantEventCount++;
        showRatingPromptIfNecessary();
    }

    /**
     * Resetting the prompt will enable the user to see a non-voluntary/involutary app rating prompt again
     */
    public void resetInvoluntaryPromptRequirements() {
        m_significantEventCount = 0;
        setMayShowDialogEver(true);
        setShowAgainSetting(true);
        // Resets to unset (-1) rather than 0, so the next increment stores 0 again.
        setSessionCount(UNSET_SESSION_COUNT);
    }

    private boolean meetsShowableRequirement() {
        return getShowAgainSetting() && getMayShowDialogEver();
    }

    private boolean meetsNumberOfDaysInstalledRequirement(int daysInstalled) {
        return daysInstalled >= DAYS_INSTALLED_BEFORE_PROMPTING;
    }

    private boolean meetsSignificantEventRequirement() {
        int sessionCount = getSessionCount();
        int significantEventCount = m_significantEventCount;
        // Example: sessionCount 1 with one event qualifies; sessionCount 2 with no events does
        // not; sessionCount 3 always does.
        return sessionCount >= SESSION_COUNT_REQUIRED_NO_SIGNIFICANT_EVENT ||
               (sessionCount >= 1 && significantEventCount >= SIGNIFICANT_EVENT_COUNT_REQUIRED);
    }

    private void showRatingPromptIfNecessary() {
        if (canShowInvoluntaryPrompt()) {
            Log.d("AppRatingManager", "Sending event to show the rating prompt");
            AppRatingManagerFlow.INSTANCE.emitShowRatingPrompt();
        }
    }

    private SharedPreferences getPreferences() {
        return m_preferences;
    }

    /**
     * Does the user want to see the rating dialog again
     *
     * @return true if user wants to see the rating dialog again
     */
    private boolean getShowAgainSetting() {
        return getPreferences().getBoolean(SHOW_DIALOG_AGAIN_KEY, true);
    }

    /**
     * Sets the user's setting to see the rating dialog again.
     *
     * @param showAgain true to set the setting showAgain, false otherwise
     */
    public void setShowAgainSetting(boolean showAgain) {
        // apply() writes to disk in the background, but later reads on this preferences object
        // already see the new value.
        getPreferences().edit().putBoolean(SHOW_DIALOG_AGAIN_KEY, showAgain).apply();
    }

    /**
     * This method provides an opportune time to check if there are other criteria that exist that
     * would indicate that the rating dialog may not be shown, for instance if the app has been
     * updated since the last time the user rated the app.
     *
     * @return true if the dialog may still be shown to the user at the appropriate time, false
     *         otherwise
     */
    private boolean getMayShowDialogEver() {
        return getPreferences().getBoolean(MAY_SHOW_DIALOG_EVER_KEY, true);
    }

    /**
     * Set value for whether the rating dialog may be shown to the user at the appropriate time. If
     * there are other criteria that exist that would indicate that the rating dialog may not be
     * shown then this setting should be set to false.
     *
     * @param mayShow true if the dialog may still be shown to the user at the appropriate time,
     *                false otherwise
     */
    public void setMayShowDialogEver(boolean mayShow) {
        getPreferences().edit().putBoolean(MAY_SHOW_DIALOG_EVER_KEY, mayShow).apply();
    }

    private int getSessionCount() {
        return getPreferences().getInt(SESSION_COUNTER_KEY, UNSET_SESSION_COUNT);
    }

    private void setSessionCount(int count) {
        getPreferences().edit().putInt(SESSION_COUNTER_KEY, count).apply();
    }

    private int getNumberOfDaysInstalled() {
        String packageName = ApplicationUtility.getPackageName();
        if (packageName == null || packageName.isEmpty()) {
            // -1 means "unknown" and always fails the days-installed check.
            return -1;
        }

        String appPathData = null;
        try {
            appPathData = ApplicationUtility.getApplicationContext().getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppRatingManager", "Invalid application info due to missing application name", e);
        }

        if (appPathData == null) {
            return -1;
        }

        File apkFile = new File(appPathData);
        // File.lastModified() returns 0 when the file is missing or cannot be read, which is
        // mapped to -1 below.
        long lastUpdatedTime = apkFile.lastModified();
        if (lastUpdatedTime != 0) {
            // Days are measured from the APK file's modification time, not from a stored
            // first-launch date.
            long diff = System.currentTimeMillis() - lastUpdatedTime;
            return (int) TimeUtility.millisecondsToDays(diff);
        }

        return -1;
    }
}
