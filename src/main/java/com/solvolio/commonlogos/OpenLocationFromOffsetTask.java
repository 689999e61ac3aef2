/*
 * Turns an indexed offset in a resource into a position, its serialized string and a resource URI
 * off the calling thread, then reports through OnLoadCompletedCallback. Each step runs only if the
 * task is not cancelled and the previous step gave a non-null value, so onPostExecute chooses
 * onFailure or onSuccess.
 */
package com.solvolio.commonlogos;

import android.net.Uri;

import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.OurAsyncTask;

public final class OpenLocationFromOffsetTask extends OurAsyncTask<Void, Void, Boolean> {
    private final Resource m_resource;
    private final int m_offset;
    private final OnLoadCompletedCallback m_onLoadCompletedHandler;
    private ResourcePosition m_position;
    private String m_serializedPosition;
    Uri m_uri;

    public OpenLocationFromOffsetTask(Resource resource, int offset, OnLoadCompletedCallback onLoadCompletedHandler) {
        m_resource = resource;
        m_offset = offset;
        m_onLoadCompletedHandler = onLoadCompletedHandler;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // A lock keyed by resource id is held for the whole computation and released by
        // try-with-resources even if a step throws.
        try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
            m_position = m_resource.createPositionFromIndexedOffset(m_offset, getWorkState());
            m_serializedPosition = !isCancelled() && m_position != null ? m_position.saveToString() : null;
            m_uri = !isCancelled() && m_serializedPosition != null ? LogosUriUtility.createLogosResUri(m_position) : null;
            return !isCancelled() && m_uri != null;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Cancellation, a null result or false all lead to onFailure; onSuccess gets only non-null
        // position, string and URI.
        if (isCancelled() || result == null || !result) {
            m_onLoadCompletedHandler.onFailure();
        } else {
            m_onLoadCompletedHandler.onSuccess(m_serializedPosition, m_position, m_uri);
        }
    }

    public interface OnLoadCompletedCallback {
        void onSuccess(String serializedPosition, ResourcePosition position, Uri resourceUri);
        void onFailure();
    }
}
