package com.solvolio.utility.android;

import android.content.Context;
import android.content.Intent;

import androidx.loader.content.AsyncTaskLoader;

import com.solvolio.core.android.DeprecatedBroadcastManager;

/**
 * Loader that caches its last result, broadcasts an intent before and after each background load,
 * and leaves cleanup of discarded data to releaseResources.
 */
public abstract class OurAsyncTaskLoader<D> extends AsyncTaskLoader<D>
{
    public OurAsyncTaskLoader(Context context)
    {
        super(context);
    }

    public abstract String getLoadingStartedIntentAction();
    public abstract String getLoadingFinishedIntentAction();

    @Override
    public final D loadInBackground()
    {
        // Both broadcasts are sent on the loader's worker thread and bracket only the Core call.
        DeprecatedBroadcastManager.sendBroadcast(new Intent(getLoadingStartedIntentAction()));

        D result;
        try
        {
            result = loadInBackgroundCore();
        }
        finally
        {
            DeprecatedBroadcastManager.sendBroadcast(new Intent(getLoadingFinishedIntentAction()));
        }

        return result;
    }

    @Override
    public void deliverResult(D data)
    {
        if (isReset())
        {
            // An async query came in while the loader is reset.  We
            // don't need the result.
            releaseResources(data);
            return;
        }

        D oldData = m_data;
        // The result is cached even while stopped, so the next onStartLoading redelivers it
        // without reloading.
        m_data = data;

        if (isStarted())
        {
            super.deliverResult(data);
        }

        // At this point we can release the old data if it's different from the
        // new data.  Check for null because it could be null if this is the first time the load has
        // been called.
        if (oldData != null && oldData != data)
            releaseResources(oldData);
    }

    @Override
    protected void onStartLoading()
    {
        // A cached result is delivered at once; a new load starts only when nothing is cached or
        // content changed since.
        if (m_data != null)
            deliverResult(m_data);

        registerObserver();

        if (m_data == null || takeContentChanged())
            forceLoad();
    }

    @Override
    protected void onStopLoading()
    {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    protected void onReset()
    {
        // Ensure the loader is stopped
        onStopLoading();

        if (m_data != null)
        {
            releaseResources(m_data);
            m_data = null;
        }

        // The observer is unregistered only after cached data is released.
        unregisterObserver();
    }

    @Override
    public void onCanceled(D data)
    {
        super.onCanceled(data);

        // A canceled result is never delivered, so it is released here.
        releaseResources(data);
    }

    // subclass can override these to register and unregister observers. Whether we need this
    // depends on whether we need the loader to know when the data becomes invalid

    protected void registerObserver()
    {
    }

    protected void unregisterObserver()
    {
    }

    // subclass can override this if it needs to do custom cleanup on the data loaded
    protected void releaseResources(D data)
    {
    }

    /**
     * Runs on the worker thread. A null result counts as nothing cached, so the next start loads
     * again.
     */
    public abstract D loadInBackgroundCore();

    private D m_data;
}
