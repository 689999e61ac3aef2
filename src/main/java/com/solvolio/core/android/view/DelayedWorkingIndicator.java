package com.solvolio.core.android.view;

import android.view.View;
import android.widget.ProgressBar;

import com.solvolio.core.utility.DispatcherCaller;

import java.io.Closeable;

/**
 * DelayedWorkingIndicator manages the visibility of a progress indicator (ProgressBar),
 * optionally delaying changes through a DispatcherCaller.
 */
public final class DelayedWorkingIndicator implements Closeable {

    private final ProgressBar m_workingIndicator;
    private View m_viewToReplace;
    /**
     * Holds the requested state, set at once even when the visible change is delayed, so repeated
     * show or hide calls do nothing.
     */
    private boolean m_working;

    private DispatcherCaller m_showDelay;
    private DispatcherCaller m_hideDelay;

    private final Runnable m_showDelayRunnable = () -> doShow();
    private final Runnable m_hideDelayRunnable = () -> doHide();

    /**
     * @param workingIndicator
     *            A progress indicator
     * @param viewToReplace
     *            A view that will be hidden when the progress indicator is visible, and
     *            visa-versa
     */
    public DelayedWorkingIndicator(ProgressBar workingIndicator, View viewToReplace) {
        this(workingIndicator);
        m_viewToReplace = viewToReplace;
    }

    /**
     * @param workingIndicator
     *            A progress indicator
     */
    public DelayedWorkingIndicator(ProgressBar workingIndicator) {
        m_workingIndicator = workingIndicator;
    }

    /**
     * @param withDelay
     *            True if the change will be made after 200 milliseconds. False to have
     *            the change made immediately.
     */
    public void show(boolean withDelay) {
        if (!m_working) {
            m_working = true;
            // Cancelling a pending hide means a quick hide then show leaves the indicator visible
            // without flicker. In the same way, a show followed by a hide within 200 ms never
            // displays the indicator.
            cancelDelays();

            if (withDelay) {
                // m_showDelayRunnable runs doShow after 200 ms unless the delay is cancelled
                // first.
                m_showDelay = new DispatcherCaller(200, m_showDelayRunnable);
                m_showDelay.callSoon();
                return;
            }

            doShow();
        }
    }

    /**
     * Hide the progress indicator if it is showing with a delay.
     */
    public void hide() {
        // The no-argument overload delays the change.
        hide(true);
    }

    /**
     * @param withDelay
     *            True if the change will be made after 200 milliseconds. False to have
     *            the change made immediately.
     */
    public void hide(boolean withDelay) {
        if (m_working) {
            m_working = false;
            cancelDelays();

            if (withDelay) {
                m_hideDelay = new DispatcherCaller(200, m_hideDelayRunnable);
                m_hideDelay.callSoon();
                return;
            }

            doHide();
        }
    }

    /**
     * Cancel any delays that may be in progress.
     */
    @Override
    public void close() {
        // Only pending changes are cancelled; the current visibility stays as it is.
        cancelDelays();
    }

    /**
     * The replaced view is hidden before the indicator is shown.
     */
    private void doShow() {

        if (m_viewToReplace != null)
            m_viewToReplace.setVisibility(View.GONE);

        m_workingIndicator.setVisibility(View.VISIBLE);

        // Cleared after running so a later cancelDelays has nothing to cancel.
        m_showDelay = null;
    }

    private void doHide() {

        m_workingIndicator.setVisibility(View.GONE);

        if (m_viewToReplace != null)
            m_viewToReplace.setVisibility(View.VISIBLE);

        m_hideDelay = null;
    }

    private void cancelDelays() {

        cancelShowDelay();
        cancelHideDelay();
    }

    private void cancelShowDelay() {

        if (m_showDelay != null) {
            m_showDelay.cancel();
            m_showDelay = null;
        }
    }

    private void cancelHideDelay() {

        if (m_hideDelay != null) {
            m_hideDelay.cancel();
            m_hideDelay = null;
        }
    }
}
