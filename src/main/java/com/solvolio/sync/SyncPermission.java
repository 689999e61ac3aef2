/*
 * Records whether access is granted for an id at a revision, and builds Guava predicates and
 * functions for filtering permission collections by access and mapping them to their ids.
 */
package com.solvolio.sync;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.utility.OurFunction;
import com.solvolio.utility.OurPredicate;

public final class SyncPermission {

	/**
	 * A null id or rev is left out of the JSON, while access is always written.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String id;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public Long rev;
	public boolean access;

	@Override
	public String toString() {
		return JsonUtility.toJson(this);
	}

	/**
	 * The predicate captures value, so hasPermissionFilter(false) keeps only the permissions whose
	 * access is false.
	 */
	public static Predicate<SyncPermission> hasPermissionFilter(final boolean value) {
		return new OurPredicate<SyncPermission>() {
			@Override
			public boolean apply(SyncPermission permission) {
				return permission.access == value;
			}
		};
	}

	public static Function<SyncPermission, String> toIdTransform() {
		return new OurFunction<SyncPermission, String>() {
			@Override
			public String apply(SyncPermission permission) {
				return permission.id;
			}
		};
	}

	public boolean getHasAccess() {
		return access;
	}

	/**
	 * SyncMilestone.fromPermission reads rev through this getter.
	 */
	public Long getRevisionNumber() {
		return rev;
	}
}
