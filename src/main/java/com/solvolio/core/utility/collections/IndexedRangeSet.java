package com.solvolio.core.utility.collections;

import com.google.common.collect.BoundType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Range;

import java.util.List;

/**
 * This is a collection to contain ranges of integers.  This class attempts to minimize the number of ranges required
 * to represent the added ranges by combining ranges that overlap or where their boundaries have an integer that just
 * precedes or follows their adjacent ranges.
 */
public final class IndexedRangeSet
{
    /**
     * Kept sorted by lower endpoint and holding only closed bounds; add merges ranges that overlap
     * or touch.
     */
    private final List<Range<Integer>> m_sortedClosedRangeList;

    public IndexedRangeSet()
    {
        m_sortedClosedRangeList = Lists.newArrayListWithExpectedSize(100);
    }

    public String toString()
    {
        return "IndexedRangeSet{" +
                "rangeList=" + m_sortedClosedRangeList +
                '}';
    }

    public boolean add(Range<Integer> range)
    {
        // Convert to closed bounds.
        if ((range.lowerBoundType() == BoundType.OPEN) || (range.upperBoundType() == BoundType.OPEN))
        {
            // Open bounds move inward by one, so (3, 7) becomes [4, 6]. An open range holding no
            // integer, such as (3, 4), yields closed(4, 3), which Range rejects with an exception.
            int closedLowerEndpoint = range.lowerBoundType() == BoundType.OPEN ? range.lowerEndpoint() + 1 : range.lowerEndpoint();
            int closedUpperEndpoint = range.upperBoundType() == BoundType.OPEN ? range.upperEndpoint() - 1 : range.upperEndpoint();

            range = Range.closed(closedLowerEndpoint, closedUpperEndpoint);
        }

        // The first range is stored as is, with nothing to merge against.
        if (m_sortedClosedRangeList.isEmpty())
        {
            m_sortedClosedRangeList.add(range);
        }
        else
        {
            // Inclusive upper end of the search window; startIndex is the lower end.
            int offset = m_sortedClosedRangeList.size() - 1;
            Range<Integer> closestRange = null;
            int foundIndex = 0;

            // Use bisection range search to find the parent range.
            for (int startIndex = 0; startIndex <= offset;)
            {
                // The found index is where to insert or expand.
                foundIndex = (startIndex + offset) / 2;

                // Compare the range with the candidate.
                closestRange = m_sortedClosedRangeList.get(foundIndex);
                // A range already covered leaves the set unchanged and reports false.
                if (closestRange.encloses(range))
                {
                    // The candidate is within the already added range.  Nothing to do here.
                    return false;
                }

                // Merge if the ranges overlap or the boundaries are connected.
                if (testClosedLinkable(closestRange, range))
                {
                    List<Range<Integer>> rangeList = m_sortedClosedRangeList;

                    // expand
                    rangeList.set(foundIndex, closestRange.span(range));
                    // Neighbour checks below use the widened span, not the range passed in.
                    range = rangeList.get(foundIndex);

                    // Now check the neighbouring ranges, and perform any adjustment if necessary.
                    while (foundIndex > 0)
                    {
                        Range<Integer> leftRange = rangeList.get(foundIndex - 1);
                        if (testClosedLinkable(leftRange, range))
                        {
                            // This is a reduce step.
                            rangeList.set(foundIndex - 1, leftRange.span(range));
                            // The right entry is now covered by the merged left one, so it is
                            // dropped and the index moves to the merged entry.
                            rangeList.remove(foundIndex);
                            foundIndex--;
                            range = rangeList.get(foundIndex);
                        }
                        else
                        {
                            break;
                        }
                    }
                    // A span that grew to the right may now touch or cover the next range.
                    while (foundIndex < rangeList.size() - 1)
                    {
                        Range<Integer> rightRange = rangeList.get(foundIndex + 1);
                        if (testClosedLinkable(range, rightRange))
                        {
                            rangeList.set(foundIndex, range.span(rightRange));
                            rangeList.remove(foundIndex + 1);
                            range = rangeList.get(foundIndex);
                        }
                        else
                        {
                            break;
                        }
                    }
                    return true;
                }

                // Continue to the upper half if the encountered range starts before the range passed;
                // otherwise, continue to the lower half.
                if (closestRange.lowerEndpoint().compareTo(range.lowerEndpoint()) < 0)
                {
                    // Move to the upper half.
                    startIndex = foundIndex + 1;
                }
                else
                {
                    // Move to the lower half.
                    offset = foundIndex - 1;
                }
            }

            // On a non-empty list the loop runs at least once, so closestRange is set here.
            if (closestRange != null)
            {
                // Found the closest position; decide whether to insert before or after it.
                int insertWindow = closestRange.lowerEndpoint().compareTo(range.lowerEndpoint()) < 0 ?
                    foundIndex + 1 : foundIndex;

                // add the range at the discovered insertion point.
                m_sortedClosedRangeList.add(insertWindow, range);
            }
        }
        return true;
    }

    public ImmutableList<Range<Integer>> getRanges()
    {
        // Returns a snapshot; later calls to add do not change it.
        return ImmutableList.copyOf(m_sortedClosedRangeList);
    }

    /**
     * For example, [5, 8] widens to [4, 9], so [9, 12] counts as linkable and merges into [5, 12].
     * Endpoints of 0 and Integer.MAX_VALUE are not widened, so the bound never drops below 0 or
     * overflows.
     */
    private boolean testClosedLinkable(Range<Integer> range1, Range<Integer> range2)
    {
        // Widen the first range by one on each side, so that adjacent ranges count as linkable.
        return Range.closed( range1.lowerEndpoint() == 0 ? 0 : (range1.lowerEndpoint() - 1),
                range1.upperEndpoint() == Integer.MAX_VALUE ? Integer.MAX_VALUE : (range1.upperEndpoint() + 1)).isConnected(range2);
    }
}
