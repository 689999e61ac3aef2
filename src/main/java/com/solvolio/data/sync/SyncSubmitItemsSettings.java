/*
 * Immutable settings for ISyncService.submitItems, holding only whether patching is allowed.
 */
package com.solvolio.data.sync;

public final class SyncSubmitItemsSettings {
	private final boolean m_canPatch;

	public SyncSubmitItemsSettings(boolean canPatch) {
		m_canPatch = canPatch;
	}

	public boolean getCanPatch() {
		return m_canPatch;
	}
}
