/*
 * Contract for searching one resource for a query, optionally limited to a reference scope, a
 * start position and a result limit.
 */
package com.solvolio.digitallibrary.search;

import com.solvolio.commonlogos.search.ReferenceRange;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.utility.asyncwork.WorkState;

public interface ResourceSearcher {

	SearchResultData[] search(String query, boolean searchBible, ReferenceRange scope, ResourcePosition startPosition, int maxResults, WorkState workState);

}
