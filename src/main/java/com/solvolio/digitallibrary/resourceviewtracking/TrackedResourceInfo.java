/*
 * Identifies a tracked resource by id and version, with an optional content range that turns a
 * segment's content offsets into reading-progress values. Equality, hashing and toString use only
 * id and version. As a result, instances for the same resource compare equal whatever their range,
 * which lets them key the tracker's per-resource segment lists.
 */
package com.solvolio.digitallibrary.resourceviewtracking;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.Range;
import com.solvolio.commonlogos.readingprogress.ReadingProgressPercentRange;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.data.infrastructure.HashCodeUtility;

@KeepForProguard
public final class TrackedResourceInfo {

    private final Range<Integer> m_scrollableResourceContentRange;

    public final String id;
    public final String version;

    public TrackedResourceInfo(String id, String version, Range<Integer> scrollableResourceContentRange) {
        this.id = Preconditions.checkNotNull(id);
        this.version = Preconditions.checkNotNull(version);
        m_scrollableResourceContentRange = scrollableResourceContentRange;
    }

    /**
     * Maps the segment onto fractions of the range width, then converts those fractions to
     * progress values, adding 1 to the upper one. For example, range [100, 300] with offset 150
     * and length 50 gives a width of 200 and fractions 50/200 = 0.25 and 100/200 = 0.5. This needs
     * a non-null range; a zero-width range makes both fractions non-finite.
     */
    public Range<Integer> createReadingProgressRange(TrackedSegmentInfo segment) {
        float totalRange = m_scrollableResourceContentRange.upperEndpoint() - m_scrollableResourceContentRange.lowerEndpoint();
        float segmentStart = segment.offset - m_scrollableResourceContentRange.lowerEndpoint();
        float segmentEnd = segment.offset + segment.length - m_scrollableResourceContentRange.lowerEndpoint();

        float segmentStartPercent = segmentStart / totalRange;
        float segmentEndPercent = segmentEnd / totalRange;

        return Range.closed(
                ReadingProgressPercentRange.getProgressValueFromProgressPercent(segmentStartPercent),
                ReadingProgressPercentRange.getProgressValueFromProgressPercent(segmentEndPercent) + 1
        );
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TrackedResourceInfo)) {
            return false;
        }

        TrackedResourceInfo other = (TrackedResourceInfo)obj;

        return (this.id.equals(other.id) && this.version.equals(other.version));
    }

    @Override
    public int hashCode() {
        return HashCodeUtility.combineHashCodes(id.hashCode(), version.hashCode());
    }

    @Override
    public String toString() {
        return "id='" + id + "', version='" + version + "'";
    }

    public static Function<? super Object, ? extends Object> fromResourcePair() {
        return null;
    }
}
