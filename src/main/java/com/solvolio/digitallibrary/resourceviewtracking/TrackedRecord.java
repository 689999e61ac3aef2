/*
 * Immutable pairing of a resource with one viewed segment, the unit that the tracker saves to the
 * repository and that the repository hands back for submission. Both parts must be non-null, and
 * equality and hashing combine both.
 */
package com.solvolio.digitallibrary.resourceviewtracking;

import com.google.common.base.Preconditions;
import com.solvolio.data.infrastructure.HashCodeUtility;

public final class TrackedRecord {

    private final TrackedResourceInfo m_resource;
    private final TrackedSegmentInfo m_segment;

    public TrackedRecord(TrackedResourceInfo resource, TrackedSegmentInfo segment) {
        m_resource = Preconditions.checkNotNull(resource);
        m_segment = Preconditions.checkNotNull(segment);
    }

    public TrackedResourceInfo getResource() {
        return m_resource;
    }

    public TrackedSegmentInfo getSegment() {
        return m_segment;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TrackedRecord) {
            TrackedRecord other = (TrackedRecord)obj;
            // Resource equality ignores the content range, so records with the same id, version
            // and segment are equal whatever range each carries.
            return m_resource.equals(other.m_resource) && m_segment.equals(other.m_segment);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return HashCodeUtility.combineHashCodes(
            m_resource.hashCode(),
            m_segment.hashCode()
        );
    }

    @Override
    public String toString() {
        return "resource='" + m_resource + "', segment='" + m_segment + "'";
    }
}
