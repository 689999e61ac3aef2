/*
 * A mutable tally for one client sync. It counts upload successes, conflicts and errors,
 * permissions gained and lost, and downloads that succeeded, were needed, or failed. The same
 * object is passed to the repository's integrate and countErrors methods. Every count starts at
 * zero. Setters overwrite rather than add, so code that accumulates must read, add and write back.
 * No method synchronizes.
 */
package com.solvolio.data.sync.client;

/**
 * Tracks the results of a client sync.
 */
public final class SyncClientSyncResult {
	/**
	 * Plain int counters: an add that goes past Integer.MAX_VALUE wraps to a negative value.
	 */
	private int m_uploadSuccessCount;
	private int m_uploadConflictCount;
	private int m_uploadErrorCount;
	private int m_gainedPermissionCount;
	private int m_lostPermissionCount;
	private int m_downloadSuccessCount;
	private int m_downloadNeededCount;
	private int m_downloadErrorCount;

	@SuppressWarnings("WeakerAccess")
	public int getUploadSuccessCount() {
		return m_uploadSuccessCount;
	}

	@SuppressWarnings("WeakerAccess")
	public void setUploadSuccessCount(int uploadSuccessCount) {
		// No range check, so a negative count is stored as given.
		m_uploadSuccessCount = uploadSuccessCount;
	}

	public int getUploadConflictCount() {
		return m_uploadConflictCount;
	}

	public void setUploadConflictCount(int uploadConflictCount) {
		m_uploadConflictCount = uploadConflictCount;
	}

	public int getUploadErrorCount() {
		return m_uploadErrorCount;
	}

	public void setUploadErrorCount(int uploadErrorCount) {
		m_uploadErrorCount = uploadErrorCount;
	}

	public int getGainedPermissionCount() {
		return m_gainedPermissionCount;
	}

	public void setGainedPermissionCount(int gainedPermissionCount) {
		m_gainedPermissionCount = gainedPermissionCount;
	}

	public int getLostPermissionCount() {
		return m_lostPermissionCount;
	}

	public void setLostPermissionCount(int lostPermissionCount) {
		m_lostPermissionCount = lostPermissionCount;
	}

	public int getDownloadSuccessCount() {
		return m_downloadSuccessCount;
	}

	public void setDownloadSuccessCount(int downloadSuccessCount) {
		m_downloadSuccessCount = downloadSuccessCount;
	}

	public int getDownloadNeededCount() {
		return m_downloadNeededCount;
	}

	public void setDownloadNeededCount(int downloadNeededCount) {
		m_downloadNeededCount = downloadNeededCount;
	}

	public int getDownloadErrorCount() {
		return m_downloadErrorCount;
	}

	public void setDownloadErrorCount(int downloadErrorCount) {
		m_downloadErrorCount = downloadErrorCount;
	}
}
