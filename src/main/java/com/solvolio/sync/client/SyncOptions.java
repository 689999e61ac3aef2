package com.solvolio.sync.client;

import java.util.EnumSet;

/**
 * Options of one sync pass.
 */
public enum SyncOptions {
	/** Only uploads are needed; the download interval is not restarted. */
	DownloadNotRequired,
	/** Items that failed in an earlier pass are not retried. */
	SkipPastErrors;

	public static final EnumSet<SyncOptions> EMPTY = EnumSet.noneOf(SyncOptions.class);

	/** The options of a sync started by an upload request. */
	public static final EnumSet<SyncOptions> DOWNLOAD_AND_SKIP = EnumSet.of(DownloadNotRequired, SkipPastErrors);
}
