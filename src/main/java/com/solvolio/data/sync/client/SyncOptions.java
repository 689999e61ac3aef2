/*
 * Flags passed as an EnumSet when gathering modified items or items needing download.
 */
package com.solvolio.data.sync.client;

import java.util.EnumSet;

public enum SyncOptions {
	DownloadNotRequired,
	SkipPastErrors;

	public static final EnumSet<SyncOptions> EMPTY = EnumSet.noneOf(SyncOptions.class);
}
