package com.solvolio.core.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;

import com.google.common.base.Strings;

import java.util.Locale;

/**
 * Provides extra functionality for intents.
 */
public final class IntentUtility
{
    /**
     * Opens specified url in a browser.
     *
     * @param context The context.
     * @param url The url
     */
    public static void openUrlInBrowser(@NonNull Context context, @NonNull String url)
    {
        if (Strings.isNullOrEmpty(url))
        {
            Log.w("IntentUtility", "Ignoring request to open browser, specified url was null or empty.");
            return;
        }

        // Make sure specified url starts with http:// or https://
        String urlNormalized;
        String urlInLowerCase = url.toLowerCase(Locale.US);
        if (urlInLowerCase.startsWith("http://"))
        {
            urlNormalized = "http://" + url.substring(7);
        }
        else if (urlInLowerCase.startsWith("https://"))
        {
            urlNormalized = "https://" + url.substring(8);
        }
        else
        {
            urlNormalized = "http://" + url;
        }

        Uri uri = Uri.parse(urlNormalized);
        Log.i("IntentUtility", "Converted " + uri + " from " + urlNormalized);
        openUrlInBrowser(context, uri);
    }

    /**
     * Opens the specified uri in a browser.
     *
     * @param context The context.
     * @param uri     The uri to be opened.
     */
    public static void openUrlInBrowser(@NonNull Context context, @NonNull Uri uri)
    {
        // Defaults to the external browser instead of a custom tab.
        openUrlInBrowser(context, uri, Boolean.TRUE);
    }

    /**
     * Opens the specified uri in a browser.
     *
     * @param context           The context.
     * @param uri               The uri to be opened.
     * @param shouldUseExternal When {@code shouldUseExternal} is {@code true}, the external web browser will be used
     *                          to open the provided URI, otherwise CustomTabsIntent will be used.
     */
    public static void openUrlInBrowser(@NonNull Context context, @NonNull Uri uri, Boolean shouldUseExternal)
    {
        // Null is logged and ignored rather than thrown, despite the annotation.
        if (context == null)
        {
            Log.e("IntentUtility", "openUrlInBrowser context=null");
            return;
        }

        // Only ActivityNotFoundException is caught. If no app can handle the uri, the request is
        // logged and dropped.
        try
        {
            if (!shouldUseExternal)
            {
                Log.i("IntentUtility", "Launching CustomTabsIntent with " + uri);
                CustomTabsIntent intent = new CustomTabsIntent.Builder().build();
                intent.launchUrl(context, uri);
            }
            else
            {
                Log.i("IntentUtility", "Launching Intent.ACTION_VIEW with " + uri);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                // We need the FLAG_ACTIVITY_NEW_TASK flag when starting activity from non-activity contexts.
                if (!(context instanceof Activity))
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                context.startActivity(intent);
            }

        }
        catch (ActivityNotFoundException e)
        {
            Log.w("IntentUtility", "Could not open url in browser", e);
        }
    }

    private IntentUtility()
    {
    }
}
