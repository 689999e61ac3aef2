/*
 * Checked exception for sync item problems. When it is built from a SyncError, it takes that
 * error's message and keeps the error for getSyncError.
 */
package com.solvolio.data.sync;

public class SyncItemException extends Exception{

	private SyncError m_syncError;

	public SyncItemException() {
		super();
	}

	public SyncItemException(String message) {
		super(message);
	}

	public SyncItemException(String message, RuntimeException ex) {
		super(message, ex);
	}
	
	public SyncItemException(SyncError syncError) {
		super(syncError.getErrorMessage());
		m_syncError = syncError;
	}
	
	/**
	 * Returns null unless the SyncError constructor was used.
	 */
	public final SyncError getSyncError(){
		return m_syncError;
	}
}
