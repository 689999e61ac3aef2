// Stand-in for the Muzei live-wallpaper API's RemoteMuzeiArtSource (muzei-api, not served on Maven
// Central). The Muzei app that hosts art sources is not rebuilt: each start command asks the source
// for an update on a worker thread; the published artwork is kept and nothing displays it.
package com.google.android.apps.muzei.api;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

public abstract class RemoteMuzeiArtSource extends IntentService
{
    public static final int UPDATE_REASON_OTHER = 0;

    private Artwork m_currentArtwork;
    private long m_nextUpdateTimeMillis;

    public static class RetryException extends Exception
    {
    }

    public RemoteMuzeiArtSource(String name)
    {
        super(name);
    }

    protected abstract void onTryUpdate(int reason) throws RetryException;

    @Override
    protected void onHandleIntent(Intent intent)
    {
        try
        {
            onTryUpdate(UPDATE_REASON_OTHER);
        }
        catch (RetryException e)
        {
            Log.w(getClass().getSimpleName(), "update failed; it is tried again on the next request");
        }
    }

    protected final void publishArtwork(Artwork artwork)
    {
        m_currentArtwork = artwork;
    }

    protected final void scheduleUpdate(long scheduledUpdateTimeMillis)
    {
        m_nextUpdateTimeMillis = scheduledUpdateTimeMillis;
    }
}
