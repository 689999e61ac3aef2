/*
 * Checked exception declared by ISyncService operations, with an optional message and cause.
 */
package com.solvolio.data.sync.client;

public class SyncClientException extends Exception {
	public SyncClientException() {
		super();
	}

	public SyncClientException(String message) {
		super(message);
	}

	public SyncClientException(String message, Throwable cause) {
		super(message, cause);
	}
}
