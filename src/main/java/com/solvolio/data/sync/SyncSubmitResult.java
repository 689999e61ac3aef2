/*
 * Holds the server's reply to a submit, which Moshi maps from the JSON keys errors, success,
 * conflicts, rev and v. The Iterable getters turn a missing list into an empty one, so callers can
 * loop without null checks. toString renders the object back to JSON.
 */
package com.solvolio.data.sync;

import com.solvolio.data.infrastructure.json.JsonUtility;
import com.squareup.moshi.Json;

import java.util.Collections;
import java.util.List;

public class SyncSubmitResult<TSyncItem extends SyncItem> {
	@Json(name = "errors")
	public List<SyncError> errors;

	@Json(name = "success")
	public List<String> success;

	@Json(name = "conflicts")
	public List<SyncConflict<TSyncItem>> conflicts;

	/**
	 * Boxed so that a reply without rev stays null instead of becoming 0.
	 */
	@Json(name = "rev")
	public Long rev;

	/**
	 * A primitive, so a reply without v reads as 0, the same value as CurrentVersion.
	 */
	@Json(name = "v")
	public int v;

	public static final int CurrentVersion = 0;

	public final int getVersion() {
		return v;
	}

	public final Long getNewRevisionNumber() {
		return rev;
	}

	public final void setNewRevisionNumber(Long aValue) {
		rev = aValue;
	}

	public final Iterable<String> getSuccessfulItemIds() {
		return success != null ? success : Collections.<String>emptyList();
	}

	public final Iterable<SyncConflict<TSyncItem>> getSyncConflicts() {
		return conflicts != null ? conflicts : Collections.<SyncConflict<TSyncItem>>emptyList();
	}

	public final Iterable<SyncError> getSyncErrors() {
		return errors != null ? errors : Collections.<SyncError>emptyList();
	}

	public final <T extends SyncItem> SyncSubmitResult<T> Cast() {
		throw new IllegalStateException("Not yet implemented");
	}

	@Override
	public String toString() {
		return JsonUtility.toJson(this);
	}
}
