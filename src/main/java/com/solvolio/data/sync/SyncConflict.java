package com.solvolio.data.sync;

import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.squareup.moshi.Json;

@KeepForProguard
public class SyncConflict<TSyncItem extends SyncItem> {
	/**
	 * The short JSON names are the wire keys. Renaming them breaks reading and writing conflicts.
	 */
	@Json(name = "id")
	private String privateSubmittedItemId;
	
	/**
	 * Starts as the first constant, MergeItems, until it is set or read from JSON.
	 */
	@Json(name = "do")
	private SyncConflictResolution privateRecommendation = SyncConflictResolution.values()[0];
	
	@Json(name = "orig")
	private TSyncItem privateOriginalItem;
	
	@Json(name = "con")
	private TSyncItem privateConflictingItem;
	
	@Json(name = "sub")
	private TSyncItem privateSubmittedItem;
	
	@Json(name = "rec")
	private TSyncItem privateRecommendedItem;
	
	/** Gets the id of the item which conflicted and triggered the sync error. */
	public final String getSubmittedItemId() {
		return privateSubmittedItemId;
	}
	
	public final void setSubmittedItemId(String value) {
		privateSubmittedItemId = value;
	}

	/** Gets the sync resolution strategy recommended by the server. */
	public final SyncConflictResolution getRecommendation() {
		return privateRecommendation;
	}
	
	public final void setRecommendation(SyncConflictResolution value) {
		privateRecommendation = value;
	}

	/** Gets the original item that conflicts with the item that is being submitted. */
	public final TSyncItem getOriginalItem() {
		return privateOriginalItem;
	}
	
	public final void setOriginalItem(TSyncItem value) {
		privateOriginalItem = value;
	}

	/** Gets the current server item that conflicts with the item that is being submitted. */
	public final TSyncItem getConflictingItem() {
		return privateConflictingItem;
	}
	
	public final void setConflictingItem(TSyncItem value) {
		privateConflictingItem = value;
	}

	/** Gets the submitted item that conflicts with the item that is being submitted. */
	public final TSyncItem getSubmittedItem() {
		return privateSubmittedItem;
	}
	
	public final void setSubmittedItem(TSyncItem value) {
		privateSubmittedItem = value;
	}

	/** Gets the server recommended item from the conflict resolution. */
	public final TSyncItem getRecommendedItem() {
		return privateRecommendedItem;
	}
	
	public final void setRecommendedItem(TSyncItem value) {
		privateRecommendedItem = value;
	}

	/**
	 * Always returns true; no type check is done.
	 */
	public final <T> boolean CanCast() {
		return true;
	}
	
	/**
	 * Makes a shallow copy: the item references are shared with this conflict. The casts are
	 * unchecked and erased at runtime, so a wrong T only fails later, with a ClassCastException
	 * where an item is used.
	 */
	public final <T extends SyncItem> SyncConflict<T> Cast() {
		SyncConflict<T> result = new SyncConflict<T>();
		result.setSubmittedItemId(getSubmittedItemId());
		result.setRecommendation(getRecommendation());
		result.setOriginalItem((T)getOriginalItem());
		result.setConflictingItem((T)getConflictingItem());
		result.setSubmittedItem((T)getSubmittedItem());
		result.setRecommendedItem((T)getRecommendedItem());
		return result;
	}
	
	@Override
	public String toString() {
		// Serialized with the same JSON names as the fields above.
		return JsonUtility.toJson(this);
	}
}
