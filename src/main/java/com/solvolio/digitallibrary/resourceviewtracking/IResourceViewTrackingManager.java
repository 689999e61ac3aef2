/*
 * Hands out a segment filter for one resource, keyed by id, version and content range.
 */
package com.solvolio.digitallibrary.resourceviewtracking;

import com.google.common.collect.Range;

public interface IResourceViewTrackingManager {
    ITrackedSegmentFilter getFilterForResource(String resId, String version, Range<Integer> contentRange);
}
