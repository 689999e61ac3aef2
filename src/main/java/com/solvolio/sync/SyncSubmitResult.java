/*
 * Holds the JSON result of submitting sync items: ids that succeeded, conflicts, errors, the new
 * revision number and a format version. Public fields carry the JSON data, while getters marked
 * @JsonIgnore give callers iterables that are never null, so a list missing from the response
 * reads as empty.
 */
package com.solvolio.sync;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.solvolio.data.infrastructure.json.JsonUtility;

import java.util.Collections;
import java.util.List;

public class SyncSubmitResult<TSyncItem extends SyncItem> {

	public static final int CurrentVersion = 0;

	/**
	 * A null list or a null rev is left out of the JSON output.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public List<String> success;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public List<SyncConflict<TSyncItem>> conflicts;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public List<SyncError> errors;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public Long rev;

	/**
	 * NON_DEFAULT leaves v out when it is 0, which equals CurrentVersion.
	 */
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	public int v;

	@JsonIgnore
	public final Long getNewRevisionNumber() {
		return rev;
	}

	public final void setNewRevisionNumber(Long value) {
		rev = value;
	}

	@JsonIgnore
	public final int getVersion() {
		return v;
	}

	/**
	 * Returns the stored list itself when present and an immutable empty list when success is
	 * null.
	 */
	@JsonIgnore
	public final Iterable<String> getSuccessfulItemIds() {
		return (success == null) ? Collections.<String>emptyList() : success;
	}

	@JsonIgnore
	public final Iterable<SyncConflict<TSyncItem>> getSyncConflicts() {
		return (conflicts == null) ? Collections.<SyncConflict<TSyncItem>>emptyList() : conflicts;
	}

	@JsonIgnore
	public final Iterable<SyncError> getSyncErrors() {
		return (errors == null) ? Collections.<SyncError>emptyList() : errors;
	}

	public final <T extends SyncItem> SyncSubmitResult<T> Cast() {
		throw new IllegalStateException("Not yet implemented");
	}

	@Override
	public String toString() {
		return JsonUtility.toJson(this);
	}
}
