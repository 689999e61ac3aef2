/*
 * Names the kinds a resource collection can have and maps the TAG and RATING kinds to localized
 * search field names.
 */
package com.solvolio.commonlogos.resourcecollections;

import com.solvolio.commonlogos.R;
import com.solvolio.core.utility.ApplicationUtility;

public enum ResourceCollectionKind
{
	CUSTOM,
	RATING,
	SERIES,
	TAG,
	SYSTEM;

	public String toSearchFieldName() {
		switch (this) {
			case TAG:
				return ApplicationUtility.getApplicationContext().getString(R.string.my_tag);
			case RATING:
				return ApplicationUtility.getApplicationContext().getString(R.string.my_rating);
			// CUSTOM, SERIES and SYSTEM have no search field name and fall through to this
			// IllegalArgumentException, so callers must check the kind first.
			default:
				throw new IllegalArgumentException("Conversion to search field is not supported for ResourceKind " + name());
		}
	}
}
