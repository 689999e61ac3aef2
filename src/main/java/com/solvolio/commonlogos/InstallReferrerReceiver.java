/*
 * Handles the install-referrer broadcast. It saves a non-blank referrer in the default shared
 * preferences and then forwards the same intent to the analytics campaign receiver.
 */
package com.solvolio.commonlogos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.solvolio.utility.StringUtility;

/**
 * Receives the Play Store install referrer, stores it and forwards the intent to Google Analytics.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            if (intent.hasExtra("referrer")) {
                String referrer = intent.getStringExtra("referrer");

                // A null or whitespace referrer is neither logged nor stored, but the intent is
                // still forwarded.
                if (!StringUtility.isNullOrWhitespace(referrer)) {
                    Log.i("InstallReferrerReceiver", String.format("Received install referrer: %s", referrer));

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    // apply writes asynchronously; a later referrer overwrites the stored one
                    // under the same key.
                    prefs.edit().putString("InstallReferrer", referrer).apply();
                }

                // Pass the intent on to the Google Analytics receiver.
                new CampaignTrackingReceiver().onReceive(context, intent);
            }
        }
    }
}
