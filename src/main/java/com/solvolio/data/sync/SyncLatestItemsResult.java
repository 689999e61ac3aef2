package com.solvolio.data.sync;

import com.solvolio.data.infrastructure.json.JsonUtility;

import java.util.Arrays;
import java.util.Collections;

/**
 * The getters never return null for the arrays. A missing array reads as an empty list.
 */
public class SyncLatestItemsResult<TSyncItem extends SyncItem> {
	// FIELDS

	/** JSON: constant version number for parsing. */
	public static final int CurrentVersion = 0;
	
	/** JSON: version of SyncLatestItemsResult */
	public int v;
	
	/** JSON: permissions */
	public SyncPermission[] permissions;
	
	/** JSON: item permission milestone */
	public SyncMilestone permissionMilestone;
	
	/** JSON: items */
	public TSyncItem[] items;
	
	/** JSON: item milestone */
	public SyncMilestone itemMilestone;
	

	public final int getVersion() {
		return v;
	}
	
	// PROPERTIES

	/** Gets the permissions. */
	public final Iterable<SyncPermission> getPermissions() {
		// Arrays.asList is a fixed-size view backed by the array, so calling remove on it throws.
		return permissions == null ? Collections.<SyncPermission>emptyList() : Arrays.asList(permissions);
	}

	/** Gets the item permission milestone. */
	public final SyncMilestone getPermissionMilestone() {
		return permissionMilestone;
	}

	public final Iterable<TSyncItem> getItems() {
		return items == null ? Collections.<TSyncItem>emptyList() : Arrays.asList(items);
	}
	
	/** Gets the item milestone. */
	public final SyncMilestone getItemMilestone() {
		return itemMilestone;
	}
	
	@Override
	public String toString() {
		return JsonUtility.toJson(this);
	}
}
