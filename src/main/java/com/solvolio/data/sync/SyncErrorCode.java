/*
 * Names the known sync error code strings, to be matched against SyncError.getErrorCode. The
 * values are plain strings, so String.equals compares them case-sensitively.
 */
package com.solvolio.data.sync;

public final class SyncErrorCode {
	public static final String PendingSubmit = "pendingSubmit";
	public static final String UnableToApplyPatch = "unableToApplyPatch";
	public static final String NoPermission = "noPermission";
	public static final String WrongServerId = "wrongServerId";
	public static final String InvalidItemDownloaded = "invalidItemDownloaded";
	public static final String InvalidItemUploaded = "invalidItemUploaded";
}
