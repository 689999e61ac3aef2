/*
 * Runs a non-cancelable dialog that steps through account setup web pages, with one WebView page
 * per step stacked in a ViewFlipper. Next runs the page's JavaScript next(), and the navigation
 * that follows adds a new page. Back pops the last page and makes the previous one current again.
 * m_currentWebView and m_progressBar always refer to the last page, and createViews and the Back
 * handler reassign them. After each load the page is asked through an alert whether another step
 * exists, and the answer relabels Next. Reaching the finished URL notifies the host activity and
 * dismisses the dialog.
 */
package com.solvolio.commonlogos;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lansavio.account.OurAccountManager;
import com.google.common.base.Objects;
import com.solvolio.utility.RunnableOfT;
import com.solvolio.utility.android.WebViewUtility;

import java.util.Locale;

public final class LansavioCommunityWizardFragment extends DialogFragment {

    private static final String TAG = "LansavioCommunityWizardFragment";

    private static final String WIZARD_URL = LogosBaseUri.getBaseUri().lansavioServer + "account/setup?view=partial&v=2";
    /**
     * Navigating to any URL that starts with this prefix after lowercasing ends the wizard.
     */
    private static final String WIZARD_FINISHED_URL = LogosBaseUri.getBaseUri().lansavioServer + "?view=partial";

    private WebView m_currentWebView;
    /**
     * Set by Next and cleared when a page finishes loading; while set, the next navigation opens a
     * new page in the flipper instead of replacing the current one.
     */
    private boolean m_expectingWizardMoveNext;
    private ProgressBar m_progressBar;

    private ViewFlipper m_viewFlipper;

    private Button m_nextButton;
    private Button m_previousButton;

    private LansavioCommunityWizardListener m_listener;

    /**
     * Not cancelable, so the back key or a touch outside the dialog doesn't close it.
     */
    public static LansavioCommunityWizardFragment newInstance() {
        LansavioCommunityWizardFragment fragment = new LansavioCommunityWizardFragment();
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement LansavioCommunityWizardListener, or this cast throws
        // ClassCastException.
        m_listener = (LansavioCommunityWizardListener)activity;
    }

    /**
     * The buttons get null listeners here and real ones in onShow, because they only exist once
     * the dialog is shown. Listeners set directly on them keep the dialog from auto-dismissing on
     * click.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.loading);
        builder.setPositiveButton(R.string.next, null);
        builder.setNegativeButton(R.string.back, null);

        // m_viewFlipper is still null at this point, so the first page is inflated without a
        // parent for its layout params.
        View wizardView = createViews();

        m_viewFlipper = (ViewFlipper)LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lansavio_community_wizard, null);
        m_viewFlipper.addView(wizardView);
        m_viewFlipper.setDisplayedChild(0);

        builder.setView(m_viewFlipper);

        final AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                m_nextButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
                m_previousButton = alertDialog.getButton(Dialog.BUTTON_NEGATIVE);

                m_nextButton.setOnClickListener(m_nextListener);
                m_previousButton.setOnClickListener(m_previousListener);
                // Back starts disabled on the first page; updateWizardButtons re-evaluates it
                // after each page load.
                m_previousButton.setEnabled(false);

                // The first page loads only after both buttons are assigned, since the
                // onPageFinished handler updates them.
                m_currentWebView.loadUrl(WIZARD_URL, OurAccountManager.getInstance().getWebViewHeaders());
            }
        });

        return alertDialog;
    }

    /**
     * Ignored while a page is loading. The page's own next() triggers a navigation, which
     * shouldOverrideUrlLoading turns into a new page.
     */
    private final View.OnClickListener m_nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (m_progressBar != null && m_progressBar.getVisibility() != View.VISIBLE) {
                m_expectingWizardMoveNext = true;
                WizardCommand.GO_TO_NEXT.execute(m_currentWebView);
            }
        }
    };

    /**
     * Ignored while a page is loading. It shows the previous child before removing the last one,
     * so the view being removed isn't the one on display. The current fields then point at the new
     * last page, its title is restored, and it is shown without reloading. For example, with 3
     * pages the third is removed, the second becomes current and Back stays enabled.
     */
    private final View.OnClickListener m_previousListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (m_progressBar != null && m_progressBar.getVisibility() != View.VISIBLE) {
                m_viewFlipper.showPrevious();
                m_viewFlipper.removeViewAt(m_viewFlipper.getChildCount() - 1);

                View previousView = m_viewFlipper.getChildAt(m_viewFlipper.getChildCount() - 1);
                m_currentWebView = (WebView) previousView.findViewById(R.id.webview);
                m_progressBar = (ProgressBar) previousView.findViewById(R.id.progress_bar);

                m_onReceivedTitleRunnable.run(m_currentWebView.getTitle());
                m_progressBar.setVisibility(View.GONE);
                m_currentWebView.setVisibility(View.VISIBLE);

                updateWizardButtons();
            }
        }
    };
    
    private final WebViewClient m_webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.v(TAG, "Wizard loading:" + url);

            // Checked first, so the finished page is never loaded into any WebView.
            if (url.toLowerCase(Locale.ENGLISH).startsWith(WIZARD_FINISHED_URL)) {
                m_listener.onLansavioCommunityWizardCompleted();
                getDialog().dismiss();
                return true;
            }

            // createViews reassigns m_currentWebView, so the URL loads in the new page rather than
            // in the view that navigated. The old page stays in the flipper unchanged for Back.
            if (m_expectingWizardMoveNext) {
                //Add an additional view
                View wizardView = createViews();
                m_viewFlipper.addView(wizardView);
                m_viewFlipper.showNext();
                if (isAccountServerUrl(url))
                    m_currentWebView.loadUrl(url, OurAccountManager.getInstance().getWebViewHeaders());
                else
                    m_currentWebView.loadUrl(url);
            }
            else {
                // Loading here rather than returning false adds the account headers to in-page
                // navigation on the account server.
                if (isAccountServerUrl(url))
                    view.loadUrl(url, OurAccountManager.getInstance().getWebViewHeaders());
                else
                    view.loadUrl(url);
            }

            // Every branch has already loaded the URL itself, so the WebView's own handling is
            // always suppressed.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Acts on m_currentWebView rather than view, hiding the last page behind the progress
            // bar while it loads.
            m_currentWebView.setVisibility(View.GONE);
            m_progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            m_progressBar.setVisibility(View.GONE);
            m_currentWebView.setVisibility(View.VISIBLE);

            // Clearing the flag here means later link clicks inside this page reload it in place.
            m_expectingWizardMoveNext = false;

            updateWizardButtons();
        }
    };

    /**
     * Compares only the scheme and host, ignoring case, with those of WIZARD_URL; port and path
     * are ignored. A URL with no host or scheme returns false.
     */
    private static boolean isAccountServerUrl(String url) {
        Uri server = Uri.parse(WIZARD_URL);
        Uri target = Uri.parse(url);
        return target.getHost() != null && target.getHost().equalsIgnoreCase(server.getHost())
            && target.getScheme() != null && target.getScheme().equalsIgnoreCase(server.getScheme());
    }

    /**
     * The flipper is passed only to provide layout params (attach is false), and the caller adds
     * the page. The new page's WebView and progress bar become current right away.
     */
    private View createViews() {
        View wizardView = LayoutInflater.from(getActivity()).inflate(R.layout.wizard_view, m_viewFlipper, false);

        m_currentWebView = (WebView) wizardView.findViewById(R.id.webview);
        WebViewUtility.initializeWebView(m_currentWebView, m_onJsAlertRunnable, m_onReceivedTitleRunnable);
        m_currentWebView.setWebViewClient(m_webViewClient);
        m_progressBar = (ProgressBar) wizardView.findViewById(R.id.progress_bar);

        return wizardView;
    }

    /**
     * The page reports results as alert text, and only "true" or "1" count as true. A pending
     * operation runs once and is then cleared; alerts with nothing pending are only logged.
     */
    private final RunnableOfT<String> m_onJsAlertRunnable = new RunnableOfT<String>() {
        @Override
        public void run(String input) {
            Log.d(TAG, input);
            boolean result = Objects.equal("true", input) || Objects.equal("1", input);

            if (m_pendingOperation != null) {
                m_pendingOperation.run(result);
                m_pendingOperation = null;
            }
        }
    };

    private final RunnableOfT<String> m_onReceivedTitleRunnable = new RunnableOfT<String>() {
        @Override
        public void run(String input) {
            Dialog dialog = getDialog();
            if (dialog != null)
                dialog.setTitle(input);
        }
    };

    /**
     * Set by updateWizardButtons and consumed by the next alert the page raises.
     */
    private RunnableOfT<Boolean> m_pendingOperation;

    /**
     * Back is enabled whenever more than one page is stacked. The Next label is decided
     * asynchronously: the page is asked whether another step exists, and the answer arrives
     * through the alert runnable, showing "done" when it is false.
     */
    private void updateWizardButtons() {
        boolean previousEnabled = m_viewFlipper.getChildCount() != 1;
        m_previousButton.setEnabled(previousEnabled);

        m_pendingOperation = new RunnableOfT<Boolean>() {
            @Override
            public void run(Boolean canGoToNext) {
                if (canGoToNext != null)
                    m_nextButton.setText(canGoToNext ? R.string.next : R.string.done);
            }
        };
        WizardCommand.CAN_GO_TO_NEXT.execute(m_currentWebView);
    }

    /**
     * Each command runs as a javascript: URL in the given WebView; the CAN_ commands wrap their
     * call in alert() so the answer comes back as alert text.
     */
    private enum WizardCommand {
        NONE(""),
        CAN_GO_TO_NEXT("alert(lansavio.accountSetup.hasNext())"),
        GO_TO_NEXT("lansavio.accountSetup.next()"),
        CAN_GO_TO_PREVIOUS("alert(lansavio.accountSetup.hasPrevious())"),
        GO_TO_PREVIOUS("lansavio.accountSetup.previous()");

        private final String m_command;

        private WizardCommand(String command)
        {
            m_command = command;
        }

        public void execute(WebView webView) {
            webView.loadUrl("javascript:" + m_command);
        }
    }

    /**
     * The host activity must implement this; it is called when the finished URL is reached, just
     * before the dialog is dismissed.
     */
    public interface LansavioCommunityWizardListener {
        void onLansavioCommunityWizardCompleted();
    }
}
