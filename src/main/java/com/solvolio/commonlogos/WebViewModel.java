/*
 * Wraps a WebView that lives in an activity layout and looks it up by id on every attach, so the
 * model can outlive a recreated activity. attachActivity finds the view and configures it through
 * setupWebView, whose clients come from the subclass factory methods. detachActivity and close
 * stop loading and drop the view. loadUrl, saveState and restoreState use the WebView, so they
 * need an attached activity.
 */
package com.solvolio.commonlogos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lansavio.account.OurAccountManager;
import com.solvolio.utility.net.HttpUtility;

import java.io.Closeable;
import java.util.Collections;
import java.util.Map;

public abstract class WebViewModel implements Closeable {
    private static final String TAG = WebViewModel.class.getName();

    /**
     * Layout id used to find the WebView again on each attach.
     */
    private final int m_webViewId;
    protected final boolean m_addAuthorisationHeader;
    protected Activity m_activity;
    private WebView m_webView;
    /**
     * Set once by close; after that verifyNotClosed throws IllegalStateException, so a second
     * close also throws.
     */
    protected boolean m_closed;

    public WebViewModel(int webViewId, boolean addAuthorisationHeader) {
        m_webViewId = webViewId;
        m_addAuthorisationHeader = addAuthorisationHeader;
    }

    public void attachActivity(Activity activity) {
        m_activity = activity;
        m_webView = m_activity.findViewById(m_webViewId);
        setupWebView(m_webView);
    }

    public void detachActivity() {
        m_activity = null;
        // Stops any page still loading before the view reference is dropped.
        detachActivityViews();
    }

    public WebView getWebView() {
        return m_webView;
    }

    @Override
    public void close() {
        verifyNotClosed();
        Log.i(TAG, "Calling close() on WebViewModel");
        detachActivityViews();
        m_closed = true;
    }

    public void saveState(Bundle bundle) {
        m_webView.saveState(bundle);
    }

    public void restoreState(Bundle bundle) {
        m_webView.restoreState(bundle);
    }

    public void loadUrl(Uri uri) {
        Log.i(TAG, "Loading Url: " + uri);
        // When the constructor flag is set, the account manager supplies the extra request
        // headers; otherwise the empty map adds no headers.
        Map<String, String> headers = m_addAuthorisationHeader ?
                OurAccountManager.getInstance().getWebViewHeaders() : Collections.emptyMap();
        m_webView.loadUrl(uri.toString(), headers);
    }

    public final void verifyNotClosed() {
        if (m_closed) throw new IllegalStateException();
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void setupWebView(WebView webView) {
        String userAgent = HttpUtility.getUserAgent();
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setJavaScriptEnabled(true);
        // Third-party cookie acceptance is set per WebView, so it runs for each newly attached
        // view.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createWebChromeClient());
    }

    private void detachActivityViews() {
        if (m_webView != null) m_webView.stopLoading();
        m_webView = null;
    }

    protected abstract WebViewClient createWebViewClient();

    protected abstract WebChromeClient createWebChromeClient();
}
