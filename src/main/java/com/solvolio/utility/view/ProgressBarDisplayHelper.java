package com.solvolio.utility.view;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressBarDisplayHelper
{
    private ProgressBar m_progressBar;
    private Handler m_handler;
    private Runnable m_hideProgressBarCallback;
    private boolean m_closed;

    /**
     * A progress bar display helper which briefly displays 100% before hiding the progress bar.
     * The hiding happens on the main thread.
     * @param progressBar Progress bar control to update
     */
    public ProgressBarDisplayHelper(ProgressBar progressBar)
    {
        m_progressBar = progressBar;
        m_handler = new Handler(Looper.getMainLooper());
        // Kept as one instance because removeCallbacks only cancels the exact Runnable that was
        // posted. A new method reference would not match it.
        m_hideProgressBarCallback = this::OnHideProgressBarCallback;
    }

    /**
     * Sets the progress percent
     * @param progress Progress percent (0 to 100). Values less than 0 or greater than 100 are clamped.
     */
    public void setProgress(int progress)
    {
        // Once onDestroy has run, every update is ignored.
        if (m_closed)
            return;

        if (progress < 0 || progress > 100)
        {
            Log.w("ProgressBarDisplayHelper", "Attempted to set progress < 0 or > 100: " + progress);

            // Set progress within range so we briefly see 100% as expected
            progress = Math.max(0, Math.min(progress, 100));
        }

        m_progressBar.setVisibility(View.VISIBLE);
        m_progressBar.setProgress(progress);

        // Hiding is only scheduled on reaching 100.
        if (progress == 100)
        {
            // Cancels any pending hide, so repeated 100s restart the 250 ms delay instead of
            // queuing extra hides.
            m_handler.removeCallbacks(m_hideProgressBarCallback);

            // Leave the bar at 100% for a brief moment to show completion, then hide it
            m_handler.postDelayed(m_hideProgressBarCallback, 250);
        }
    }

    /**
     * Disables further function of this class and removes any pending callbacks
     */
    public void onDestroy()
    {
        // Setting the flag and cancelling the pending hide together stop both new updates and a
        // late hide.
        m_closed = true;
        m_handler.removeCallbacks(m_hideProgressBarCallback);
    }

    private void OnHideProgressBarCallback()
    {
        // The bar stays visible if progress went below 100 during the delay.
        if (m_progressBar.getProgress() == 100)
            m_progressBar.setVisibility(View.GONE);
    }
}
