/*
 * Shows a progress bar in place of an optional view, and show and hide can each wait before taking
 * effect. m_working holds the latest request, so repeated show or hide calls are ignored, and each
 * accepted call cancels any pending delayed change so only the newest request can land. For
 * example, show(true) then hide(true) before the first delay runs cancels the show and schedules
 * the hide, which still sets the indicator to GONE.
 */
package com.solvolio.utility.android;

import android.view.View;
import android.widget.ProgressBar;

import java.io.Closeable;

/** 
 * Delays showing and hiding of working indicator
 */
public final class DelayedWorkingIndicator implements Closeable {
    private final ProgressBar m_workingIndicator;
    private View m_viewToReplace;
    private DispatcherCaller m_showDelay;
    private final Runnable m_showDelayRunnable = new Runnable() {
        @Override
        public void run() {
            doShow();
        }
    };
    private DispatcherCaller m_hideDelay;
    private final Runnable m_hideDelayRunnable = new Runnable() {
        @Override
        public void run() {
            doHide();
        }
    };

    /**
     * True after an accepted show and false after an accepted hide; it is set before any delay,
     * not when the visibility actually changes.
     */
    private boolean m_working;

    public DelayedWorkingIndicator(ProgressBar workingIndicator) {
        m_workingIndicator = workingIndicator;
    }

    public DelayedWorkingIndicator(ProgressBar workingIndicator, View viewToReplace) {
        this(workingIndicator);
        m_viewToReplace = viewToReplace;
    }

    public void show(boolean delay) {
        if (!m_working)
            m_working = true;
        else {
            return;
        }
        cancelDelays();
        if (delay) {
            // The DispatcherCaller is built with 200 and the runnable; doShow clears m_showDelay
            // once it runs.
            m_showDelay = new DispatcherCaller(200, m_showDelayRunnable);
            m_showDelay.callSoon();
        } else {
            doShow();
        }
    }

    public void hide() {
        // Without an argument, hiding is delayed.
        hide(true);
    }

    public void hide(boolean delay) {
        if (m_working)
            m_working = false;
        else {
            return;
        }
        cancelDelays();
        if (delay) {
            m_hideDelay = new DispatcherCaller(200, m_hideDelayRunnable);
            m_hideDelay.callSoon();
        } else {
            doHide();
        }
    }

    @Override
    public void close() {
        // Only pending delayed changes are cancelled; visibility and m_working stay as they are.
        cancelDelays();
    }

    private void doShow() {
        if (m_viewToReplace != null)
            m_viewToReplace.setVisibility(View.GONE);
        m_workingIndicator.setVisibility(View.VISIBLE);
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
