/*
 * Checked exception for sync client failures, offering no-argument, message, and
 * message-with-cause constructors.
 */
package com.solvolio.sync.client;

public class SyncClientException extends Exception {
	public SyncClientException() {
		super();
	}

	public SyncClientException(String message, Throwable cause) {
		super(message, cause);
	}

	public SyncClientException(String message) {
		super(message);
	}
}
