package com.solvolio.data.sync;

import java.util.Collections;

public final class SyncLatestItemsSettings {
	private final Iterable<String> m_requestedItemIds;
	private final Iterable<String> m_uploadedItemIds;
	private final boolean m_canPatch;

	public SyncLatestItemsSettings() {
		// Both fields share one immutable empty list.
		m_requestedItemIds = Collections.emptyList();
		m_uploadedItemIds = m_requestedItemIds;
		m_canPatch = false;
	}

	/**
	 * The iterables are stored as given, not copied, and null is accepted.
	 */
	public SyncLatestItemsSettings(Iterable<String> requestedItemIds, Iterable<String> uploadedItemIds, boolean canPatch) {
		m_requestedItemIds = requestedItemIds;
		m_uploadedItemIds = uploadedItemIds;
		m_canPatch = canPatch;
	}

	/** An optional restricting list of Ids to be requested. */
	public Iterable<String> getRequestedItemIds() {
		return m_requestedItemIds;
	}

	/** An optional list of Ids that have been observed as recently uploaded. */
	public Iterable<String> getUploadedItemIds() {
		return m_uploadedItemIds;
	}

	/**
	 * True if patches will be accepted when requesting items.
	 */
	public boolean getCanPatch() {
		return m_canPatch;
	}
}
