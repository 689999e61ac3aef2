/*
 * Represents a span between two positions in one resource, kept ordered so that start never
 * follows end. Offset and length come from the positions' indexed offsets, whose loading can fail
 * with ResourcePositionLoadException. Containment and intersection compare positions. Equality and
 * hashing use only the two endpoints, so instances of different subclasses with equal endpoints
 * are equal. Subclasses supply the rich text, and saving to a string is delegated to the resource.
 */
package com.solvolio.digitallibrary;

import android.util.Log;

import com.google.common.base.Objects;
import com.solvolio.data.infrastructure.HashCodeUtility;
import com.solvolio.utility.asyncwork.WorkState;

public abstract class ResourceTextRange implements Comparable<ResourceTextRange>
{
    // Members.
    private final ResourcePosition m_start;
    private final ResourcePosition m_end;

    // Construction.
    ResourceTextRange(ResourcePosition start, ResourcePosition end)
    {
        // Both positions must exist and share a non-null resource; a reversed pair is swapped with
        // a warning instead of being rejected.
        if (start == null)
            throw new IllegalArgumentException("start must not be null");
        if (end == null)
            throw new IllegalArgumentException("end must not be null");
        Resource r = start.getResource();
        if (r == null)
            throw new IllegalArgumentException("resource must not be null");
        if (!r.equals(end.getResource()))
            throw new IllegalArgumentException("start and end resources must match");
        // A start that compares after its end is stored swapped, so every later method can assume
        // start is not after end.
        if (end.compareTo(start) < 0) {
            Log.w(TAG, "end must not be before start. start=" + start + " end=" + end);
            m_start = end;
            m_end = start;
            return;
        }

        m_start = start;
        m_end = end;
    }

    // Properties.
    public Resource getResource()
    {
        return m_start.getResource();
    }

    public ResourcePosition getStart()
    {
        return m_start;
    }

    public ResourcePosition getEnd()
    {
        return m_end;
    }

    // Methods.
    public int getIndexedOffset() throws ResourcePositionLoadException {
        return getStart().getIndexedOffset();
    }

    /**
     * The indexed length of this segment.
     */
    public int getIndexedLength() throws ResourcePositionLoadException {
        // With a start offset of 10 and an end offset of 25, the length is 15.
        return getEnd().getIndexedOffset() - getStart().getIndexedOffset();
    }

    public boolean isEmpty()
    {
        // Empty when both endpoints are equal positions; such a range still contains that one
        // position.
        return getStart().equals(getEnd());
    }

    @Override
    public int compareTo(ResourceTextRange that)
    {
        // A null range sorts before any range.
        if (that == null) {
            return 1;
        }
        // Subtracts the start comparison from the end comparison. A range with the same start but
        // a later end therefore sorts after the other, while two comparisons of equal value cancel
        // to 0.
        return this.getEnd().compareTo(that.getEnd())
                - this.getStart().compareTo(that.getStart());
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof ResourceTextRange))
            return false;
        ResourceTextRange that = (ResourceTextRange) obj;
        // Instances with equal endpoints are equal whatever their subclass, which matches
        // hashCode's use of the same two positions.
        return Objects.equal(this.getStart(), that.getStart())
                && Objects.equal(this.getEnd(), that.getEnd());
    }

    @Override
    public int hashCode()
    {
        return HashCodeUtility.combineHashCodes(getStart().hashCode(), getEnd().hashCode());
    }

    public abstract String getRichTextContent();

    public abstract String getRichTextContent(WorkState workState);

    public abstract String getRichTextContentWithIndexedOffsets(WorkState workState);

    public boolean contains(ResourcePosition pos) {
        // Inclusive at both ends, so the start and end positions themselves count as contained.
        return getStart().compareTo(pos) <= 0 &&
                getEnd().compareTo(pos) >= 0;
    }

    public boolean intersect(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof ResourceTextRange))
            return false;

        ResourceTextRange otherRange = (ResourceTextRange) other;
        int lower = this.getStart().compareTo(otherRange.getStart());
        // Equal starts always intersect, even for empty ranges.
        if (lower == 0) return true;
        if (lower < 0) {
            // This range starts first, so it must end strictly after the other starts; ranges that
            // only touch, such as 0 to 5 and 5 to 9, do not intersect.
            int upper = this.getEnd().compareTo(otherRange.getStart());
            return upper > 0;
        }
        else if (lower > 0) {
            // The other range starts first, so this one must start strictly before the other ends.
            int upper = this.getStart().compareTo(otherRange.getEnd());
            return upper < 0;
        }
        return false;
    }
    public String saveToString()
    {
        // The resource owns the string format and is given this range to encode.
        return getResource().saveTextRangeToString(this);
    }

    private static final String TAG = "ResourceTextRange";
}
