package com.solvolio.commonlogos.reading;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest;
import com.solvolio.core.android.UIContextHolder;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.digitallibrary.KeyLinkRequest;
import com.solvolio.digitallibrary.KeyLinkResult;
import com.solvolio.utility.asyncwork.OurAsyncTask;

import java.io.Closeable;

/**
 * Models the workflow of running a keyLink task.
 * <p>
 * This model is not safe to use from multiple threads. If you are going to use it from multiple, your caller needs to
 * enforce that calls don't overlap.
 * <p>
 * A keyLink task is generally started by {@link #startKeyLink(KeyLinkRequest, boolean)}. It ends
 * when {@link OnKeyLinkListener#onResult(ResourcePanelNavigationRequest)} is called.
 * <p>
 * A caller can discard an outstanding keyLink task by invoking {@link #cancel()} or {@link #close()}; if a keyLink is
 * outstanding at the time when you call these, the corresponding keyLink work will be cancelled and the task won't end.
 * If there is no active keyLink task, these calls will do nothing.
 */
public class ReadingKeyLinkModel implements Closeable
{
    /** Handles the result of the KeyLink request */
    public interface OnKeyLinkListener
    {
        /** Called when the KeyLink operation is complete, with the navigation to perform, or null for none */
        void onResult(ResourcePanelNavigationRequest navigationRequest);
    }

    /**
     * m_keyLinkTask is non-null exactly while a keyLink is outstanding; isWorking() depends on
     * that.
     */
    private final OnKeyLinkListener m_listener;
    private KeyLinkTask m_keyLinkTask;
    private boolean m_closed;

    public ReadingKeyLinkModel(OnKeyLinkListener listener)
    {
        m_listener = listener;
    }

    /** Returns true if this object is in the midst of doing work. Can be used to decide how to show state in the UI */
    public boolean isWorking()
    {
        return m_keyLinkTask != null;
    }

    /**
     * Cancels any outstanding work and starts a new asynchronous keyLink task.
     * <p>
     * When the work is completed, the listener passed to the constructor will be invoked, unless the task has been
     * cancelled or this model has been closed in the meantime.
     */
    public void startKeyLink(KeyLinkRequest keyLinkRequest, boolean keyLinkOptional)
    {
        verifyNotClosed();

        // A superseded task is cancelled without interrupting its background work; onPostExecute
        // drops the result of a cancelled task, so only the newest request reaches the listener.
        if (m_keyLinkTask != null)
            m_keyLinkTask.cancel(false);
        m_keyLinkTask = OurAsyncTask.execute(new KeyLinkTask(keyLinkRequest, keyLinkOptional));
    }

    /**
     * Cancels the outstanding keyLink, if there is one. If there is no outstanding keyLink, then this method does
     * nothing. If there is an outstanding keyLink, then it will no longer be possible to retrieve the keyLink results
     * that were in process.
     */
    public boolean cancel()
    {
        // Unlike close(), this may interrupt the running work, reports whether anything was
        // outstanding, and leaves the model usable.
        if (m_keyLinkTask != null)
        {
            Log.i("ReadingKeyLinkModel", "Cancelling keylink work");
            m_keyLinkTask.cancel(true);
            m_keyLinkTask = null;
            return true;
        }
        return false;
    }

    /**
     * Cancels the active keyLink, if any, and marks this model as no longer usable. It is an error to call
     * {@link #startKeyLink(KeyLinkRequest, boolean)} on this model once this method
     * has been called.
     * <p>
     * It is not an error to call this method multiple times.
     */
    @Override
    public void close()
    {
        // Can be called any number of times. After this, startKeyLink throws
        // IllegalStateException.
        if (m_keyLinkTask != null)
        {
            m_keyLinkTask.cancel(false);
            m_keyLinkTask = null;
        }
        m_closed = true;
    }

    /**
     * Always calls the listener once. With a text range it navigates to the range's start. If the
     * keyLink is optional, it opens the override resource or passes null. Otherwise it shows a
     * toast for the known errors and passes null.
     */
    private void onKeyLinkCompleted(KeyLinkRequest keyLinkRequest, boolean keyLinkOptional, @NonNull KeyLinkResult result)
    {
        ResourcePanelNavigationRequest navigationRequest = null;
        if (result.getTextRange() != null)
        {
            Log.i("ReadingKeyLinkModel", "KeyLink navigating to " + result.getTextRange().getStart());
            navigationRequest = new ResourcePanelNavigationRequest();
            navigationRequest.position = result.getTextRange().getStart();
        }
        else if (keyLinkOptional)
        {
            if (keyLinkRequest.getOverrideResource() != null) {
                Log.i("ReadingKeyLinkModel", "KeyLink failed, but a resource was provided and the reference was optional," +
                        " so just opening resource: " + result.getError().name());
                navigationRequest = new ResourcePanelNavigationRequest();
                navigationRequest.resource = keyLinkRequest.getOverrideResource();
            } else {
                // No override resource, but the keyLink was optional, so no error is expected
                Log.i("ReadingKeyLinkModel", "KeyLink failed, but the reference was optional and we have no resource," +
                        " so doing nothing: " + result.getError().name());
            }
        }
        else
        {
            Log.i("ReadingKeyLinkModel", "KeyLink failed: " + result.getError().name());
            switch (result.getError())
            {
                case NO_RESOURCE:
                    Toast.makeText(UIContextHolder.INSTANCE.getContext(), R.string.keylink_could_not_find_a_suitable_resource, Toast.LENGTH_SHORT).show();
                    break;
                case NO_MILESTONE:
                    Toast.makeText(UIContextHolder.INSTANCE.getContext(), R.string.keylink_could_not_find_a_milestone, Toast.LENGTH_SHORT).show();
                    break;
                case NOT_PARSED:
                    Toast.makeText(UIContextHolder.INSTANCE.getContext(), R.string.keylink_could_not_parse_as_a_bible_reference, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Log.w("ReadingKeyLinkModel", "Unknown KeyLink error: " + result.getError().name());
                    // for unknown errors we just do nothing
                    break;
            }
        }

        m_listener.onResult(navigationRequest);
    }

    private void verifyNotClosed()
    {
        if (m_closed)
            throw new IllegalStateException();
    }

    private final class KeyLinkTask extends OurAsyncTask<Void, Void, KeyLinkResult>
    {
        private final boolean m_keyLinkOptional;
        private final KeyLinkRequest m_request;

        public KeyLinkTask(KeyLinkRequest request, boolean keyLinkOptional)
        {
            m_request = request;
            m_keyLinkOptional = keyLinkOptional;
        }

        @Override
        protected KeyLinkResult doInBackground(Void... voids)
        {
            Context applicationContext = ApplicationUtility.getApplicationContext();
            return LogosServices.getKeyLinkManager(applicationContext).keyLink(m_request);
        }

        @Override
        protected void onPostExecute(KeyLinkResult result)
        {
            // Clearing m_keyLinkTask before the callback lets the listener see isWorking() false
            // and start another keyLink. A closed or cancelled task leaves the field alone, so it
            // cannot clear a newer task.
            if (!m_closed && !isCancelled())
            {
                m_keyLinkTask = null;
                onKeyLinkCompleted(m_request, m_keyLinkOptional, result);
            }
        }
    }
}
