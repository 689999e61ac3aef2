/*
 * Drives a WebView that may attach and detach many times, queuing content and navigation requests
 * while no view is attached and replaying them on attach. Navigation is checked for connectivity
 * and for https on allowed domains, then loaded with an HMAC authorization header. WebView and
 * Chrome client callbacks are turned into page started, progress, finished and error notifications
 * delivered through protected hook methods. The expected order is construct, attachToActivity, any
 * detach and reattach cycles, then close; after close, the methods that check the closed flag
 * throw IllegalStateException.
 */
package com.solvolio.utility.view.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvolio.core.android.network.ConnectivityUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.data.accounts.AccountServices;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.infrastructure.HttpMethod;

import dagger.hilt.android.EntryPointAccessors;

import java.io.Closeable;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewModel implements Closeable
{
    private static final String TAG = WebViewModel.class.getName();

    /**
     * Id of the WebView inside the root view passed to attachToActivity; it is looked up again on
     * each attach.
     */
    private final int m_webViewId;
    /**
     * Pending content and its base url are stored as a pair and replayed together on attach.
     */
    private String m_pendingContentUrl;
    private String m_pendingContent;
    /**
     * Set while no view is attached, or when navigation failed for lack of connectivity, so that
     * attach or reload can retry it.
     */
    private String m_pendingUrl;
    private WebView m_webView;
    private boolean m_loadingPage;
    private boolean m_hasError;
    private boolean m_closed;
    /**
     * Holds the history and state saved at detach; it is restored once on the next attach and then
     * cleared.
     */
    private Bundle m_savedWebViewState;
    private AccountsRepository  m_accountsRepository;

    /**
     * Hosts must equal one of these domains or end with a dot followed by one, so
     * docs.solvolio.com passes but xsolvolio.com fails.
     */
    private final static List<String> s_domainWhiteList = List.of("solvolio.com", "lansavio.com");

    public WebViewModel(int webViewId)
    {
        m_webViewId = webViewId;

        // The repository comes from the application-level entry point, so this class can be
        // created with new rather than through injection.
        m_accountsRepository = (EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(), AccountServices.class)).accountsRepository();
    }

    public final void loadContent(String contentUrl, String content)
    {
        if (m_webView == null)
        {
            // A later call before attach overwrites the earlier pending content, so only the
            // newest request is replayed.
            Log.i(TAG, "UI not attached yet, so setting pending url to " + contentUrl);
            m_pendingContentUrl = contentUrl;
            m_pendingContent = content;

            return;
        }

        loadWebContent(contentUrl, content);
    }

    public final void navigate(String url)
    {
        verifyNotClosed();

        if (m_webView == null)
        {
            Log.i(TAG, "UI not attached yet, so setting pending url to " + url);
            // Only the newest url is kept; earlier pending urls are overwritten.
            m_pendingUrl = url;

            return;
        }

        navigateWebView(url);
    }

    public final boolean navigateBack()
    {
        verifyNotClosed();

        if (m_webView == null)
        {
            Log.i(TAG, "UI not attached yet, so ignoring back navigation request");
            return false;
        }

        // Returns false when there is no history, so the caller can handle back itself, for
        // example by closing the screen.
        if (m_webView.canGoBack())
        {
            Log.i(TAG, "Navigating back in web view's history");
            m_webView.goBack();
            return true;
        }
        else
        {
            return false;
        }
    }

    public final String getUrl()
    {
        verifyNotClosed();

        return (m_webView != null) ? m_webView.getUrl() : null;
    }

    public void reload()
    {
        if (m_webView == null)
        {
            Log.i(TAG, "UI not attached yet, so ignoring reload request");
            return;
        }

        // If we have not navigated to any url yet, then request the pending url (if we have one)
        if (m_pendingUrl != null)
        {
            Log.i(TAG, "Reloading pending url");

            String pendingUrl = m_pendingUrl;
            m_pendingUrl = null;

            // The field is cleared before navigating because navigate may store the url again if
            // there is still no connectivity.
            navigate(pendingUrl);
        }
        else
        {
            // Otherwise, just reload the current url of the web view

            Log.i(TAG, "Reloading current page");

            m_webView.reload();
        }
    }

    public void executeJavaScript(String script)
    {
        if (m_webView == null)
        {
            Log.i(TAG, "UI not attached yet, so ignoring execute javascript request " + script);
            return;
        }

        Log.i(TAG, "Executing javascript: " + script);

        // Running script through a javascript: url executes it in the page currently loaded.
        String url = "javascript:" + script;
        m_webView.loadUrl(url);
    }

    //
    // Activity lifecycle
    //

    public final void attachToActivity(View rootView)
    {
        verifyNotClosed();

        m_webView = rootView.findViewById(m_webViewId);

        // Initialization and both clients are set before state restore and before any load, so the
        // first load already reports through this model.
        WebViewUtility.initializeWebView(m_webView);
        m_webView.setWebViewClient(createWebViewClient());
        m_webView.setWebChromeClient(createWebChromeClient());

        if (m_savedWebViewState != null)
        {
            m_webView.restoreState(m_savedWebViewState);
            m_savedWebViewState = null;
        }

        // The subclass hook runs after state restore but before pending requests are replayed.
        attachToActivityCore(rootView);

        // Pending content wins over a pending url; in that case the url stays pending and a later
        // reload navigates to it.
        if (m_pendingContent != null)
        {
            loadContent(m_pendingContentUrl, m_pendingContent);
            m_pendingContent = null;
            m_pendingContentUrl = null;
        }
        else if (m_pendingUrl != null)
        {
            String url = m_pendingUrl;
            m_pendingUrl = null;

            navigate(url);
        }
    }

    public final void detachFromActivity()
    {
        if (m_webView != null)
        {
            verifyNotClosed();

            // State is saved before the client is removed and loading is stopped, so the back
            // history survives the detach.
            m_savedWebViewState = new Bundle();
            m_webView.saveState(m_savedWebViewState);

            // Disconnect from web view
            m_webView.setWebViewClient(null);
            // With m_webView null, the client callbacks that compare their view against m_webView
            // ignore late events from this view.
            m_webView.stopLoading();
            m_webView = null;

            detachFromActivityCore();
        }
    }

    //
    // Closeable
    //

    @Override
    public final void close()
    {
        verifyNotClosed();

        // Detach runs before the flag is set because detachFromActivity calls verifyNotClosed; a
        // second close throws.
        detachFromActivity();

        m_closed = true;
    }

    //
    // Protected Implementation
    //

    protected final void verifyNotClosed()
    {
        if (m_closed)
            throw new IllegalStateException();
    }

    // Implementation

    private void loadWebContent(String baseUrl, String content)
    {
        m_webView.loadDataWithBaseURL(baseUrl, content, "text/html", "UTF-8", baseUrl);
    }

    private void navigateWebView(String url)
    {
        // Check for network connectivity.
        if (!ConnectivityUtility.isConnected(m_webView.getContext()))
        {
            // Without connectivity the url is kept as pending and the error hook fires, so reload
            // retries it once the network returns.
            m_pendingUrl = url;

            m_hasError = true;

            onPageErrorCore();

            return;
        }

        // Only allow https urls on whitelisted domains or their subdomains
        if (url != null)
        {
            // A null url passes the connectivity check but loads nothing.
            m_hasError = false;

            Uri uri = Uri.parse(url);
            if (uri == null)
                throw new IllegalArgumentException(String.format("url is invalid: %s", url));

            // The authority includes any port or user info. A url with an explicit port, such as
            // "solvolio.com:443", fails the match.
            String host = uri.getAuthority();
            if (!uri.getScheme().equals("https") || s_domainWhiteList.stream().noneMatch(domain -> host.equals(domain) || host.endsWith("." + domain)))
                throw new IllegalArgumentException(String.format("url must use https and be equal to or a subdomain of [%1$s] but was %2$s", String.join(", ", s_domainWhiteList), uri));

            Log.i(TAG, "Loading url: " + url);
            // Headers are built for this exact url, because the authorization value is computed
            // from the url and the GET method.
            m_webView.loadUrl(url, getHeaders(url));
        }
    }

    private Map<String, String> getHeaders(String url)
    {
        Map<String, String> headers = new HashMap<>();

        // The Authorization value is an HMAC-SHA1 signature over the url and method, created by
        // the accounts repository.
        String authorizationHeader = m_accountsRepository.createHmacSha1AuthorizationHeader(URI.create(url), HttpMethod.GET);
        headers.put("Authorization", authorizationHeader);
        headers.put("X-Create-Cookie", "True");

        return headers;
    }

    private void onPageStarted(boolean createLogicalPage)
    {
        m_hasError = false;
        m_loadingPage = true;

        onPageStartedCore(createLogicalPage);
    }

    private void onPageError()
    {
        m_hasError = true;

        // Load an empty page.
        m_webView.loadUrl("about:blank");

        onPageErrorCore();
    }

    private void onPageFinished()
    {
        m_loadingPage = false;

        onPageFinishedCore();
    }

    private WebChromeClient createWebChromeClient()
    {
        return new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                if (m_closed)
                    return;

                // Progress is reported before the start or finish transition, so for a sequence
                // 10, 50, 100 the hooks receive progress 10 then start, 50, then progress 100 then
                // finish.
                WebViewModel.this.onProgress(newProgress);

                // Progress drives the page started/finished state
                if (newProgress == 100)
                    WebViewModel.this.onPageFinished();
                else if (!m_loadingPage)
                    WebViewModel.this.onPageStarted(true);
            }

            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                WebViewModel.this.onReceivedTitleCore(title);
            }
        };
    }

    private WebViewClient createWebViewClient()
    {
        return new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                if (m_closed)
                    return;

                // If our page view is not the one that started the page, ignore it.
                if (view != m_webView)
                    return;

                Log.i(TAG, "onPageStarted -> onLogicalPageStarted " + url);

                WebViewModel.this.onLogicalPageStartedCore(url);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                if (m_closed)
                    return;

                // If our page view is not the one that finished the page, ignore it.
                if (view != m_webView)
                    return;

                Log.i(TAG, "onPageFinished -> onLogicalPageFinished " + url);

                WebViewModel.this.onLogicalPageFinishedCore(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                if (m_closed)
                    return;

                // If our page view is not the one that the error is for, ignore it.
                if (view != m_webView)
                    return;

                Log.w(TAG, "onReceivedError code " + errorCode + " on url " + failingUrl + ", desc=" + description);

                WebViewModel.this.onPageError();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if (m_closed)
                    return false;

                // If our page view is not the one that wants to start the page load, ignore it.
                if (view != m_webView)
                    return false;

                Log.d(TAG, "shouldOverrideUrlLoading " + url);

                // Returning false lets the WebView load the url itself; the default hook always
                // returns false.
                return WebViewModel.this.shouldOverrideUrlLoadingCore(url);
            }
        };
    }

    /**
     * Hooks for subclasses, empty by default; they run on the WebView callback path described
     * above.
     */
    protected void attachToActivityCore(View rootView) { }
    protected void detachFromActivityCore() { }
    /**
     * The only caller passes true, from the progress callback when a load begins.
     */
    protected void onPageStartedCore(boolean createLogicalPage) { }
    protected void onLogicalPageStartedCore(String url) { }
    protected void onPageErrorCore() { }
    protected void onPageFinishedCore() { }
    protected void onLogicalPageFinishedCore(String url) { }
    protected void onProgress(int progress) { }
    protected void onReceivedTitleCore(String title) { }
    protected boolean shouldOverrideUrlLoadingCore(String url) { return false; }
}
