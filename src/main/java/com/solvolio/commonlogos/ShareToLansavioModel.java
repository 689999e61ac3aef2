/*
 * Drives the share web page: it builds a share URL from the launching intent's text and link,
 * loads it, and watches page events. A failed first load swaps the web view for a retry panel.
 * Leaving the share page counts as a successful post, which shows a toast and finishes the
 * activity. Once closed, the public methods that check state throw IllegalStateException, and the
 * callbacks that check it return early.
 */
package com.solvolio.commonlogos;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.solvolio.utility.UrlEncoding;
import com.solvolio.utility.android.WebViewModel2;
import com.solvolio.utility.net.UrlPathBuilder;

import java.io.Closeable;

public final class ShareToLansavioModel implements Closeable {

    private final static String TAG = ShareToLansavioModel.class.getName();

    private ShareToLansavioWebViewModel m_webViewModel = new ShareToLansavioWebViewModel(R.id.share_to_lansavio_web_view);
    private ShareToLansavioActivity m_activity;
    private Button m_retryWebViewButton;
    private View m_webViewRoot;
    private View m_webViewFailedRoot;
    /**
     * Set after the first good load, so later page errors no longer switch to the failure panel;
     * reset on detach.
     */
    private boolean m_webViewLoaded;
    private boolean m_closed;
    /**
     * Kept so the retry button can load the same address again.
     */
    private String m_url;

    /**
     * Must come after attachToActivity, since it navigates the web view model.
     */
    public void loadIntent(Intent intent) {
        verifyNotClosed();

        m_url = getUrlFromIntent(intent);
        m_webViewModel.navigate(m_url);
    }

    public void attachToActivity(ShareToLansavioActivity activity, View activityRoot) {
        verifyNotClosed();

        m_activity = activity;
        m_webViewRoot = activityRoot.findViewById(R.id.share_to_lansavio_web_view_root);
        m_webViewFailedRoot = activityRoot.findViewById(R.id.share_to_lansavio_web_view_failed_root);
        m_retryWebViewButton = (Button)activityRoot.findViewById(R.id.share_to_lansavio_retry);
        m_retryWebViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click can still arrive after close, when the web view model is already null.
                if (m_closed) {
                    return;
                }
                m_webViewRoot.setVisibility(View.VISIBLE);
                m_webViewFailedRoot.setVisibility(View.GONE);
                m_webViewModel.navigate(m_url);
            }
        });

        m_webViewModel.attachToActivity(activityRoot);
    }

    /**
     * On failure the web view is hidden and the retry panel shown; success only records that a
     * load has happened.
     */
    private void onWebViewLoaded(boolean succeeded) {
        if (succeeded) {
            m_webViewLoaded = true;
        } else {
            m_webViewRoot.setVisibility(View.GONE);
            m_webViewFailedRoot.setVisibility(View.VISIBLE);
        }
    }
    
    public void detachFromActivity() {
        verifyNotClosed();

        m_webViewModel.detachFromActivity();
        m_webViewLoaded = false;
        m_activity = null;
    }

    public void saveState(Bundle outState) {
        verifyNotClosed();

        m_webViewModel.saveState(outState);
    }

    public void restoreState(Bundle savedState) {
        m_webViewModel.restoreState(savedState);
    }

    @Override
    public void close() {
        // A second close throws, because the closed check runs first.
        verifyNotClosed();

        // Detaching first also clears the activity, so a late success callback cannot finish it.
        detachFromActivity();
        m_webViewModel.close();
        m_webViewModel = null;
        m_closed = true;
    }

    private void verifyNotClosed() {
        if (m_closed) {
            throw new IllegalStateException();
        }
    }

    /**
     * Called when navigation leaves the share page, which the model reads as the post being done.
     */
    private void onPostSuccessful() {
        // Ensure the model has not been closed
        if (m_closed) {
            return;
        }

        // Display toast and close activity
        if (m_activity != null) {
            Toast.makeText(m_activity, R.string.share_to_lansavio_successful, Toast.LENGTH_SHORT).show();
            m_activity.finish();
        }
    }

    private final class ShareToLansavioWebViewModel extends WebViewModel2 {

        public ShareToLansavioWebViewModel(int webViewResourceId) {
            super(webViewResourceId);
        }

        @Override
        protected void onPageErrorCore() {
            // Only errors before the first good load switch to the retry panel.
            if (!m_webViewLoaded) {
                onWebViewLoaded(false);
            }
        }

        @Override
        protected void onPageFinishedCore() {
            // A page that finishes with an error does not count as loaded, so onPageErrorCore's
            // failure panel stays.
            if (!m_webViewLoaded && !hasError()) {
                onWebViewLoaded(true);
            }
        }

        @Override
        protected void onLogicalPageStartedCore(final String url) {
            // Any address outside the share path, such as a redirect after posting, is taken as
            // success.
            if (!url.startsWith("https://lansavio.com/share")) {
                onPostSuccessful();
            }
        }

        @Override
        protected boolean shouldOverrideUrlLoadingCore(final String url) {
            return true;
        }
    }

    /**
     * Reads the text from the "Message" extra, falling back to the standard EXTRA_TEXT, plus an
     * optional "Url" extra. For example, a message of "hello" with no url gives the share address
     * with view=partial and the encoded message as content.
     */
    private String getUrlFromIntent(Intent intent) {
        String message = intent.getStringExtra("Message");
        String url = intent.getStringExtra("Url");

        if (message == null) {
            message = intent.getStringExtra(Intent.EXTRA_TEXT);
        }

        UrlPathBuilder urlPath = new UrlPathBuilder("https://lansavio.com/share");
        urlPath.appendParameter("view", "partial");
        if (message != null) {
            urlPath.appendParameter("content", UrlEncoding.encode(message));
        }
        if (url != null) {
            urlPath.appendParameter("url", UrlEncoding.encode(url));
        }
        // The page is still loaded with neither value, only a warning is logged.
        if (message == null && url == null) {
            Log.w(TAG, "Nothing to share");
        }

        return urlPath.toUrlPath();
    }
}
