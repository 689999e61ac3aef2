package com.solvolio.data.sync.client;

import java.io.Closeable;

/**
 * Receives expected and actual values that disagree. Closing the returned handle ends the scope
 * opened by beginScopedReporting.
 */
public interface ISyncMismatchReporter {
	void onMismatch(String expectedValues, String actualValues);

	/**
	 * Causes the SyncMismatchReporter to watch for mismatches at a certain 'scope'
	 */
	Closeable beginScopedReporting(String scope);
}
