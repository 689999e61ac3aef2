package com.solvolio.utility.android;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Shows the bar while progress is reported and hides it shortly after progress reaches 100. After
 * onDestroy, nothing is shown or hidden.
 */
public class ProgressBarDisplayHelper
{
    private Handler m_handler;

    private ProgressBar m_progressBar;
    private Runnable m_hideProgressBarCallback;

    private boolean m_closed;

    public ProgressBarDisplayHelper(ProgressBar progressBar)
    {
        m_progressBar = progressBar;
        // The main looper makes the delayed hide run on the UI thread, where the view may be
        // touched.
        m_handler = new Handler(Looper.getMainLooper());
        m_hideProgressBarCallback = new Runnable()
        {
            @Override
            public void run()
            {
                OnHideProgressBarCallback();
            }
        };
    }

    public void setProgress(int progress)
    {
        // After onDestroy every call is ignored, so no new hide can be scheduled.
        if(m_closed)
            return;

        if(progress < 0 || progress > 100)
        {
            // Clamp out-of-range values into 0..100.
            Log.w("ProgressBarDisplayHelper", "Attempted to set progress < 0 or > 100: " + progress);
            progress = Math.max(0, Math.min(progress, 100));
        }

        m_progressBar.setVisibility(View.VISIBLE);
        m_progressBar.setProgress(progress);

        // Removing first keeps at most one hide pending, so repeated 100s hide 250 ms after the
        // latest one.
        if(progress == 100)
        {
            // Hide progress bar after a short delay.
            m_handler.removeCallbacks(m_hideProgressBarCallback);
            m_handler.postDelayed(m_hideProgressBarCallback, 250);
        }
    }

    public void onDestroy()
    {
        m_closed = true;
        m_handler.removeCallbacks(m_hideProgressBarCallback);
    }

    private void OnHideProgressBarCallback()
    {
        // Only hide the progress bar if it is still at 100;
        // progress may have been set again during the delay, in which case we do nothing.
        if(m_progressBar.getProgress() == 100)
        {
            m_progressBar.setVisibility(View.GONE);
        }
    }
}
