/*
 * Configures a WebView for script-driven pages and scales its content from the app's text-scale
 * setting. initializeWebView sets the user agent and turns on JavaScript, DOM storage, geolocation
 * and third-party cookies. It then installs a chrome client that grants geolocation, confirms
 * alerts and hands alert messages and page titles to optional callbacks. adjustDisplayScaleFactor
 * and getContentScaleFactor both read the current text scale through getTextScale.
 */
package com.solvolio.utility.android;

import android.annotation.SuppressLint;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.utility.RunnableOfT;
import com.solvolio.utility.net.HttpUtility;

/** WebView Utilities. */
public final class WebViewUtility {

    public static void initializeWebView(WebView webView) {
        // With both callbacks null, alerts are still confirmed but nothing is forwarded, and
        // titles are only handled by the default client.
        initializeWebView(webView, null, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void initializeWebView(
            WebView webView,
            final RunnableOfT<String> onJsAlertRunnable,
            final RunnableOfT<String> onReceivedTitleRunnable) {
        webView.getSettings().setUserAgentString(HttpUtility.getUserAgent());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        // Third-party cookie acceptance is set per WebView, so it applies only to the view passed
        // in.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.setWebChromeClient(new WebChromeClient() {
            // Grants geolocation access to the requesting origin without retaining it
            @Override
            public void onGeolocationPermissionsShowPrompt(
                    String origin,
                    GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
            }

            // Confirms the alert and forwards its message to the optional callback
            @Override
            public boolean onJsAlert(
                    WebView view,
                    String url,
                    String message,
                    final JsResult result) {
                result.confirm();
                if (onJsAlertRunnable != null) {
                    onJsAlertRunnable.run(message);
                }
                // Returning true tells the WebView the alert was handled, so no default dialog is
                // shown.
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The superclass call is kept first so default title handling still runs before
                // the callback.
                super.onReceivedTitle(view, title);
                if (onReceivedTitleRunnable != null) {
                    onReceivedTitleRunnable.run(title);
                }
            }
        });
    }

    /** Applies the text scale as page zoom, capped at a maximum. */
    public static void adjustDisplayScaleFactor(WebView webView) {
        if (webView != null) {
            final float maxContentScale = 1.8f;
            // The scale is capped at the maximum, for example a text scale of 1.0 gives 1.6, while
            // 1.25 gives 2.0 and is capped to 1.8.
            final float desiredContentScale = Math.min(
                getTextScale() * 1.6f,
                maxContentScale);
            // The script sets the body's CSS zoom, so the page must already have a body; the null
            // callback discards the script result.
            webView.evaluateJavascript(
                "document.body.style.zoom = " +
                    " " +
                    desiredContentScale +
                    ";"
                , null);

        }
    }

    public static float getContentScaleFactor()
    {
        // approximate scale factor for rendering of the text on display
        final float renderedScale = 0.7f;

        // ratio serves to account for rendered scale
        final float ratio = getTextScale() / renderedScale;

        // Unlike adjustDisplayScaleFactor this value is not capped, for example a text scale of
        // 1.4 gives 1.4 / 0.7 = 2.0.
        return ratio;
    }

    /**
     * The setting is read again on every call, so a changed text scale is seen without
     * reinitializing anything.
     */
    private static float getTextScale() {
        return LogosServices.getSettingsModel(
            ApplicationUtility.getApplicationContext()).getTextScale();
    }

}
