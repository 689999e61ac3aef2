package com.solvolio.sync;

/**
 * Immutable; the patch preference is fixed at construction.
 */
public final class SyncSubmitItemsSettings {
	private final boolean m_canPatch;

	/**
	 * @param canPatch Whether sending deltas is preferred over sending full serialized instances.
	 */
	public SyncSubmitItemsSettings(final boolean canPatch) {
		m_canPatch = canPatch;
	}

	public boolean getCanPatch() {
		return m_canPatch;
	}
}
