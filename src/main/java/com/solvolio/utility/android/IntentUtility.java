package com.solvolio.utility.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.common.base.Strings;

import java.util.Locale;

/**
 * Helpers for launching browser intents.
 */
public final class IntentUtility {
    private IntentUtility() {
        // Nothing to do.
    }

    /**
     * Asks android to open the specified string uri in a browser. Any string without a
     * standard uri prefix will be treated as http, and opened in a browser.
     */
    public static void openUrlInBrowser(Context context, String url) {
        if (Strings.isNullOrEmpty(url)) {
            Log.w("IntentUtility", "Ignoring request to open browser, specified url was null or empty.");
            return ;
        }

        // Locale.US keeps the scheme match independent of the device locale, e.g. a Turkish
        // dotless i. Only the prefix check uses the lowercased copy.
        String urlLowerCase = url.toLowerCase(Locale.US);

        String fullUrl;

        if (urlLowerCase.startsWith("http://")) {
            fullUrl = "http://" + url.substring(7);
        } else if (urlLowerCase.startsWith("https://")) {
            fullUrl = "https://" + url.substring(8);
        } else {
            fullUrl = "http://" + url;
        }

        Uri fullUri = Uri.parse(fullUrl);
        Log.i("IntentUtility", "Converted " + fullUri + " from " + fullUrl);
        openUrlInBrowser(context, fullUri);
    }

    /**
     * Asks android to open the specified url in a browser.
     * @param context Context with which to open the link.
     * @param uri Uri to open with Intent.Action_VIEW
     */
    public static void openUrlInBrowser(Context context, Uri uri) {
        // A null context is logged and ignored instead of throwing.
        if (context == null) {
            Log.e("IntentUtility", "openUrlInBrowser context=null");
            return;
        }

        try {
            Log.i("IntentUtility", "Launching Intent.ACTION_VIEW with " + uri);
            Intent browser = new Intent(Intent.ACTION_VIEW, uri);
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context requires a new task.
                browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(browser);
        } catch (ActivityNotFoundException e) {
            Log.w("IntentUtility", "Could not open url in browser", e);
        }
    }
}
