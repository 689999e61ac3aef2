/*
 * Request options naming the requested item ids, the uploaded item ids, and whether the caller
 * accepts patches. The no-argument form requests nothing and refuses patches. The other form
 * stores the given iterables as they are, so a null or later-changed collection reaches the
 * getters unchanged.
 */
package com.solvolio.sync;

import java.util.Collections;

public final class SyncLatestItemsSettings {
    private final boolean m_canPatch;
    private final Iterable<String> m_requestedItemIds;
    private final Iterable<String> m_uploadedItemIds;

    public SyncLatestItemsSettings() {
        m_requestedItemIds = Collections.emptyList();
        m_uploadedItemIds = Collections.emptyList();

        m_canPatch = false;
    }

    /**
     * There are no null checks; each getter returns exactly the reference passed here.
     */
    public SyncLatestItemsSettings(Iterable<String> requestedItemIds, Iterable<String> uploadedItemIds, boolean canPatch) {
        m_requestedItemIds = requestedItemIds;
        m_uploadedItemIds = uploadedItemIds;

        m_canPatch = canPatch;
    }

    /**
     * Whether or not the caller can handle patches.
     */
    public boolean getCanPatch() {
        return m_canPatch;
    }

    /**
     * Ids of requested items
     */
    public Iterable<String> getRequestedItemIds() {
        return m_requestedItemIds;
    }

    /**
     * Ids of uploaded items
     */
    public Iterable<String> getUploadedItemIds() {
        return m_uploadedItemIds;
    }
}
