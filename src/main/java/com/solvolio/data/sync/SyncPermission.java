package com.solvolio.data.sync;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.solvolio.data.infrastructure.json.JsonUtility;

public final class SyncPermission {
/**
 * These are public, unvalidated fields, and rev may be null. The functions below read the fields
 * directly.
 */
public Long rev; 
	
	public boolean access;
	
	public String id;
	
	/** Gets the revision number of the permission state. */
	public Long getRevisionNumber() {
		return rev;
	}

	/** Gets whether access is granted. */
	public boolean getHasAccess() {
		return access;
	}
	
	@Override
	public String toString() {
		return JsonUtility.toJson(this);
	}

	// FUNCTIONS

	/** A predicate that filters a sequence of permissions to those with the given {@code access} value. */
	public static Predicate<SyncPermission> hasPermissionFilter(final boolean hasAccess) {
		// Compares the access field exactly, so passing false selects the permissions that were
		// denied.
		return permission -> permission.access == hasAccess;
	}

	/** A function that transforms a permission into its item id. */
	public static Function<SyncPermission, String> toIdTransform() {
		return permission -> permission.id;
	}
}
