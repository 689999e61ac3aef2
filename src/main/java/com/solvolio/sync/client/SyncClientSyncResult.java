package com.solvolio.sync.client;

/**
 * Success and error counts for a sync operation.
 *
 */
public final class SyncClientSyncResult {
	/**
	 * All counts start at zero. SyncManager reads only the upload and download error counts, and
	 * treats either one being nonzero as a failed sync.
	 */
	private int m_uploadSuccessCount;
	private int m_uploadErrorCount;
	private int m_uploadConflictCount;
	private int m_downloadSuccessCount;
	private int m_downloadErrorCount;
	private int m_downloadNeededCount;
	private int m_gainedPermissionCount;
	private int m_lostPermissionCount;

	/**
	 * The number of queued data changes for which downloads failed.
	 */
	public int getDownloadErrorCount() {
		return m_downloadErrorCount;
	}

	/**
	 * The number of queued data changes for which downloads are still needed.
	 */
	public int getDownloadNeededCount() {
		return m_downloadNeededCount;
	}

	/**
	 * The number of queued data changes for which downloads succeeded.
	 */
	public int getDownloadSuccessCount() {
		return m_downloadSuccessCount;
	}

	/**
	 * The number of times user permissions were gained during sync.
	 */
	public int getGainedPermissionCount() {
		return m_gainedPermissionCount;
	}

	/**
	 * The number of times user permissions were lost during sync.
	 */
	public int getLostPermissionCount() {
		return m_lostPermissionCount;
	}

	/**
	 * The number of queued data changes for which uploads conflicted.
	 */
	public int getUploadConflictCount() {
		return m_uploadConflictCount;
	}

	/**
	 * The number of queued data changes for which uploads failed.
	 */
	public int getUploadErrorCount() {
		return m_uploadErrorCount;
	}

	/**
	 * The number of queued data changes for which uploads succeeded.
	 */
	public int getUploadSuccessCount() {
		return m_uploadSuccessCount;
	}

	/**
	 * Setters replace the stored count rather than adding to it, so callers must pass the final
	 * total.
	 */
	public void setDownloadErrorCount(int count) {
		m_downloadErrorCount = count;
	}

	public void setDownloadNeededCount(int count) {
		m_downloadNeededCount = count;
	}

	public void setDownloadSuccessCount(int count) {
		m_downloadSuccessCount = count;
	}

	public void setGainedPermissionCount(int count) {
		m_gainedPermissionCount = count;
	}

	public void setLostPermissionCount(int count) {
		m_lostPermissionCount = count;
	}

	public void setUploadConflictCount(int count) {
		m_uploadConflictCount = count;
	}

	public void setUploadErrorCount(int count) {
		m_uploadErrorCount = count;
	}

	public void setUploadSuccessCount(int count) {
		m_uploadSuccessCount = count;
	}

}
