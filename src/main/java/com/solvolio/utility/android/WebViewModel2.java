/*
 * Hosts a WebView for an activity, restricting explicit navigations to https URLs on an allowed
 * domain list and sending request headers built from the accounts repository. Calls to navigate or
 * loadContent while no WebView is attached are stored as a pending url or pending content and
 * replayed by attachToActivity. detachFromActivity saves the WebView state into a Bundle that the
 * next attach restores. The WebViewClient and WebChromeClient installed at attach turn page events
 * into protected Core hooks, ignoring events after close and, for the WebViewClient, events from a
 * WebView that is no longer attached. After close, navigate, navigateBack, getUrl,
 * attachToActivity and another close throw IllegalStateException.
 */
package com.solvolio.utility.android;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvolio.data.accounts.AccountServices;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.data.infrastructure.HttpMethod;
import com.solvolio.data.network.utilities.NetworkConnectivityUtility;

import dagger.hilt.android.EntryPointAccessors;

import java.io.Closeable;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts a {@link WebView} that only navigates to https pages on allowed domains.
 */
public class WebViewModel2 implements Closeable {

    //region Constants

    private static final String TAG = WebViewModel2.class.getName();
    /**
     * Resource id looked up under the root view that attachToActivity receives.
     */
    private final int m_webViewId;
    /**
     * Set by detachFromActivity and consumed by the next attachToActivity; null when no state is
     * waiting.
     */
    private Bundle m_savedWebViewState;
    private WebView m_webView;
    /**
     * Url still to load: set by navigate before attach or by navigateWebView when offline, and
     * consumed by attachToActivity or reload.
     */
    private String m_pendingUrl;
    /**
     * True from the first progress update of a load until the update that reports 100.
     */
    private boolean m_loadingPage;
    private boolean m_hasError;
    private boolean m_closed;
    /**
     * attachToActivity looks at the pending content, not at this url, when deciding whether to
     * replay a content load.
     */
    private String m_pendingContentUrl;
    private String m_pendingContent;
    private AccountsRepository m_accountsRepository;

    //endregion

    //region Fields

    private static final List<String> s_domainWhiteList = List.of(
            "solvolio.com",
            "lansavio.com");

    //endregion

    //region Constructors

    public WebViewModel2(int webViewId) {
        m_webViewId = webViewId;
        // Fetched through the Hilt entry point on the application context, so the repository is
        // available before any activity attaches.
        AccountServices accountServices = EntryPointAccessors.fromApplication(
                ApplicationUtility.getApplicationContext(), AccountServices.class);
        m_accountsRepository = accountServices.accountsRepository();
    }

    //endregion

    //region Public Methods

    public final void loadContent(String contentUrl, String content) {
        // With no WebView, a later call replaces any earlier pending content and its url.
        if (m_webView == null) {
            Log.i(TAG, "UI not attached yet, so setting pending url to " + contentUrl);
            m_pendingContentUrl = contentUrl;
            m_pendingContent = content;
        } else {
            loadWebContent(contentUrl, content);
        }
    }

    public final void navigate(String url) {
        verifyNotClosed();

        // With no WebView the url is only stored, so the connectivity and domain checks run when
        // attachToActivity replays it.
        if (m_webView == null) {
            Log.i(TAG, "UI not attached yet, so setting pending url to " + url);
            m_pendingUrl = url;
        } else {
            navigateWebView(url);
        }
    }

    public final boolean navigateBack() {
        verifyNotClosed();

        // Returns false both when detached and when there is no history, so callers can fall back
        // to their own back handling.
        if (m_webView == null) {
            Log.i(TAG, "UI not attached yet, so ignoring back navigation request");
        } else if (m_webView.canGoBack()) {
            Log.i(TAG, "Navigating back in web view's history");
            m_webView.goBack();
            return true;
        }

        return false;
    }

    public final String getUrl() {
        verifyNotClosed();

        if (m_webView != null) {
            return m_webView.getUrl();
        }

        return null;
    }

    public void reload() {
        if (m_webView == null) {
            Log.i(TAG, "UI not attached yet, so ignoring reload request");
        } else {
            // A url left pending, for example by a navigation made while offline, is retried
            // through navigate so it passes the connectivity and domain checks again; clearing it
            // first lets navigateWebView store it again if the device is still offline.
            if (m_pendingUrl != null) {
                Log.i(TAG, "Reloading pending url");
                String url = m_pendingUrl;
                m_pendingUrl = null;
                navigate(url);
            } else {
                Log.i(TAG, "Reloading current page");
                m_webView.reload();
            }
        }
    }

    public void executeJavaScript(String js) {
        if (m_webView == null) {
            Log.i(TAG, "UI not attached yet, so ignoring execute javascript request " + js);
        } else {
            Log.i(TAG, "Executing javascript: " + js);
            // Runs the script in the current page by loading a javascript: URL.
            m_webView.loadUrl("javascript:" + js);
        }
    }

    public final void attachToActivity(View rootView) {
        verifyNotClosed();

        // The clients must be installed before any load below, so the first page's events already
        // reach the Core hooks.
        m_webView = (WebView)rootView.findViewById(m_webViewId);
        WebViewUtility.initializeWebView(m_webView);
        m_webView.setWebViewClient(createWebViewClient());
        m_webView.setWebChromeClient(createWebChromeClient());

        // State is restored before the pending request is replayed, so a pending navigation or
        // content load replaces the restored page.
        if (m_savedWebViewState != null) {
            m_webView.restoreState(m_savedWebViewState);
            m_savedWebViewState = null;
        }

        attachToActivityCore(rootView);

        // Pending content takes priority over a pending url; each field is cleared before the
        // replay, so a value the call stores again, such as a url requeued while offline, is not
        // wiped afterwards.
        if (m_pendingContent != null) {
            String contentUrl = m_pendingContentUrl;
            String content = m_pendingContent;
            m_pendingContentUrl = null;
            m_pendingContent = null;
            loadContent(contentUrl, content);
        } else if (m_pendingUrl != null) {
            String url = m_pendingUrl;
            m_pendingUrl = null;
            navigate(url);
        }
    }

    public final void detachFromActivity() {
        if (m_webView != null) {
            verifyNotClosed();

            // Saved before the WebView is released, so the next attachToActivity can restore its
            // history and page.
            m_savedWebViewState = new Bundle();
            m_webView.saveState(m_savedWebViewState);
            // Clear the webview in case it's referenced somewhere (even just via a handler that
            // also has a lambda). If this isn't cleared, it can simply hang around forever and
            // then we leak the activity.
            m_webView.setWebViewClient(null);
            // Stop a potentially long-running page load
            m_webView.stopLoading();

            // From here callbacks still coming from the old WebView fail the view == m_webView
            // check and are ignored.
            m_webView = null;
            detachFromActivityCore();
        }
    }

    @Override
    public final void close() {
        // Checked before m_closed is set, so a second close throws.
        verifyNotClosed();
        detachFromActivity();
        m_closed = true;
    }

    protected final void verifyNotClosed() {
        if (m_closed) {
            throw new IllegalStateException();
        }
    }

    protected void attachToActivityCore(View rootView) {
    }

    protected void detachFromActivityCore() {
    }

    //endregion

    //region OnPageEvent overrides

    /**
     * Called when a progress update is expected.
     *
     * @param progress The current progress [0-100].
     */
    protected void onProgress(int progress) {
    }

    protected void onPageStartedCore(boolean stub) {
    }

    protected void onPageErrorCore() {
    }

    protected void onPageFinishedCore() {
    }

    protected void onLogicalPageStartedCore(String url) {
    }

    protected void onLogicalPageFinishedCore(String url) {
    }

    protected boolean shouldOverrideUrlLoadingCore(String url) {
        return false;
    }

    protected void onReceivedTitleCore(String title) {
    }

    //endregion

    //region Private Methods

    private void loadWebContent(String url, String content) {
        m_webView.loadDataWithBaseURL(
                url,
                content,
                "text/html",
                "UTF-8",
                url);
    }

    private void navigateWebView(String url) {
        // Offline, the url is kept for a later reload and subclasses get an error without any load
        // being attempted.
        if (!NetworkConnectivityUtility.isConnected(m_webView.getContext())) {
            m_pendingUrl = url;
            m_hasError = true;
            onPageErrorCore();
        } else if (url != null) {
            m_hasError = false;
            Uri uri = Uri.parse(url);
            // Uri.parse does not throw on bad input, so this check is the only explicit rejection
            // at parse time.
            if (uri == null) {
                throw new IllegalArgumentException(String.format(
                        "url is invalid: %s",
                        url));
            }

            // For an allowed domain D, the authority D or x.D passes, while xD fails because the
            // suffix check includes the leading dot.
            String authority = uri.getAuthority();
            // The authority must be an allowed domain itself or one of its subdomains.
            if (!uri.getScheme().equals("https")
                    || s_domainWhiteList.stream().noneMatch(
                            domain -> authority.equals(domain) || authority.endsWith("." + domain))) {
                throw new IllegalArgumentException(
                        String.format(
                                "url must use https and be equal to or a subdomain of [%1$s] but was %2$s",
                                String.join(", ", s_domainWhiteList),
                                uri));
            }

            Log.i(TAG, "Loading url: " + url);
            // Each url gets its own headers, because the authorization value is computed from this
            // exact URI.
            m_webView.loadUrl(url, getHeaders(url));
        }
    }

    private Map<String, String> getHeaders(String url) {
        HashMap<String, String> headers = new HashMap<>();
        // The authorization value is computed for a GET of this URI, matching the loadUrl request
        // it accompanies.
        headers.put("Authorization", m_accountsRepository.createHmacSha1AuthorizationHeader(URI.create(url), HttpMethod.GET));
        headers.put("X-Create-Cookie", "True");
        return headers;
    }

    private void onPageStarted(boolean stub) {
        m_hasError = false;
        m_loadingPage = true;
        onPageStartedCore(stub);
    }

    private void onPageError() {
        m_hasError = true;
        // The failed page is swapped for a blank one before subclasses are told about the error.
        m_webView.loadUrl("about:blank");
        onPageErrorCore();
    }

    private void onPageFinished() {
        m_loadingPage = false;
        onPageFinishedCore();
    }

    private WebChromeClient createWebChromeClient() {
        return new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress events that arrive after close are dropped.
                if (m_closed) {
                    return;
                }

                onProgress(newProgress);
                // Trace: on a new load, progress 10 finds m_loadingPage false and reports a start;
                // 60 does nothing more; 100 reports finished and resets the flag, so the next load
                // starts again.
                if (newProgress == 100) {
                    onPageFinished();
                } else if (!m_loadingPage) {
                    // Report a page start on the first progress update of a new load.
                    onPageStarted(true);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                onReceivedTitleCore(title);
            }
        };
    }

    private WebViewClient createWebViewClient() {
        return new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Only handle events from the currently attached webview.
                if (!m_closed && view == m_webView) {
                    Log.i(TAG, "onPageStarted -> onLogicalPageStarted " + url);
                    onLogicalPageStartedCore(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only handle events from the currently attached webview.
                if (!m_closed && view == m_webView) {
                    Log.i(TAG, "onPageFinished -> onLogicalPageFinished " + url);
                    onLogicalPageFinishedCore(url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only handle events from the currently attached webview.
                if (!m_closed && view == m_webView) {
                    Log.d(TAG, "shouldOverrideUrlLoading " + url);
                    // Returning true keeps the WebView from loading the url, and subclasses return
                    // false by default.
                    return shouldOverrideUrlLoadingCore(url);
                }

                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only handle events from the currently attached webview.
                if (!m_closed && view == m_webView) {
                    Log.w(TAG, "onReceivedError code " + errorCode + " on url " + failingUrl + ", desc=" + description);
                    // Uses the older error callback that reports a code, description and failing
                    // url, and routes it to the blank-page handling above.
                    onPageError();
                }
            }
        };
    }

    //endregion
}
