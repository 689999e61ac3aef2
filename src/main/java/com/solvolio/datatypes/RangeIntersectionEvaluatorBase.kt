package com.solvolio.datatypes

/**
 * Evaluator to determine whether given ranges (be it Ints, Strings, or other) intersect.
 */
abstract class RangeIntersectionEvaluatorBase<T: Comparable<T>>(rangeObjects: List<Any>) {

    /**
     * A private copy, so later changes to the caller's list cannot shift the stored indices.
     */
    private val rangeObjects = rangeObjects.toList()
    private val rangeObjectStarts: List<RangeObjectIndexWithEndpoint<T>>
    private val rangeObjectEnds: List<RangeObjectIndexWithEndpoint<T>>

    /**
     * Get a range object from the given object.
     */
    protected abstract fun rangeFromObject(obj: Any): Any?

    /**
     * Return the start point for use in the binary searches.
     */
    protected abstract fun startPoint(rangeObject: Any): T?

    /**
     * Return the end point for use in the binary searches, this should be within the supplied range.
     */
    protected abstract fun endPoint(rangeObject: Any): T?

    init {
        val starts = ArrayList<RangeObjectIndexWithEndpoint<T>>(rangeObjects.size)
        val ends = ArrayList<RangeObjectIndexWithEndpoint<T>>(rangeObjects.size)
        // Skipped objects keep their position in rangeObjects, so the stored index always
        // addresses the original object.
        for ((index, rangeObject) in rangeObjects.withIndex()) {
            rangeFromObject(rangeObject)?.let { range ->
                val start = startPoint(range)
                val end = endPoint(range)
                if (start != null && end != null) {
                    starts.add(RangeObjectIndexWithEndpoint(index, start))
                    ends.add(RangeObjectIndexWithEndpoint(index, end))
                }
            }
        }

        // Sort the arrays
        rangeObjectStarts = starts.sorted()
        // Both lists must stay sorted, because every query binary searches them.
        rangeObjectEnds = ends.sorted()
    }

    protected fun objectsFromIndices(indices: Set<Int>) : List<Any> {
        val result = ArrayList<Any>(indices.size)
        for (rangeIndex in indices) {
            this.rangeObjects[rangeIndex].let { rangeObject -> result.add(rangeObject) }
        }
        return result
    }

    /**
     * foundIndex is a position in the sorted list and is mapped back through its stored index.
     */
    protected fun objectAtIndexIndex(indexArray: List<RangeObjectIndexWithEndpoint<T>>, foundIndex: Int) : Any {
        return  indexArray[foundIndex].let { rangeObject -> rangeObjects[rangeObject.index] }
    }


    /**
     * Gets the objects whose ranges intersect the supplied one.
     *
     * A binary search over the sorted start points finds every range that starts at or before the
     * supplied range's end, and a binary search over the sorted end points finds every range that
     * ends at or after the supplied range's start. The result is the intersection of these two sets.
     */
    fun intersectingObjects(rangeObject: Any): List<Any> {
        val range = rangeFromObject(rangeObject)
        if (range == null) { return listOf() }

        val start = startPoint(range)
        if (start == null) { return listOf() }

        val end = endPoint(range)
        if (end == null) { return listOf() }

        // Search the start points for the range's end; the result is the first index and the
        // count of matches.
        val startSearchResultBase = binarySearchForKey(rangeObjectStarts,{ item, obj -> item.compareToEndpoint(obj) },end)
        val startSearchResult = startSearchResultBase.first
        val startSearchCount = startSearchResultBase.second

        // Collect every range whose start is at or before the supplied end.
        val intersectingStartIndices = LinkedHashSet<Int>();
        // Every entry up to the last match starts at or before the supplied end. Starts [1,3,3,7]
        // with end 3 give (1,2), which keeps positions 2, 1 and 0. With no match, the loop begins
        // just before the insertion point.
        for (i in (startSearchResult + startSearchCount - 1) downTo 0) {
            intersectingStartIndices.add(rangeObjectStarts[i].index);
        }

        // binary search on the end sorted array, and get the end, for those that have an end greater than or equal to the start,
        // while ends are greater than or equal to the references start.
        val endSearchResultBase = binarySearchForKey(rangeObjectEnds,{ item, obj -> item.compareToEndpoint(obj) },start)
        // Either the first match or the insertion point, so this is the first end at or after the
        // supplied start.
        val endSearchResult = endSearchResultBase.first

        // endSearchResult is the index of the first end point greater than or equal to the start point
        val intersectingEndIndices = LinkedHashSet<Int>();
        for (i in endSearchResult until rangeObjectEnds.count()) {
            intersectingEndIndices.add(rangeObjectEnds[i].index);
        }

        // Intersecting indices is the intersection of the start and end index sets.
        intersectingStartIndices.retainAll(intersectingEndIndices)

        // LinkedHashSet keeps insertion order, so results come out from latest start to earliest.
        return objectsFromIndices(intersectingStartIndices)
    }

    /**
     * Get the ranges that share this start point.
     */
    fun rangesSharingStart(rangeObject: Any): List<Any> {
        val rangeObject = rangeFromObject(rangeObject) ?: return listOf()
        val value = startPoint(rangeObject) ?: return listOf()

        // A count of zero yields an empty list.
        var (start, count) = binarySearchForKey(rangeObjectStarts,{ item, obj -> item.compareToEndpoint(obj) },value)
        val matchingRanges = mutableListOf<Any>()


        var index = 0;
        while(index < count)
        {
            matchingRanges.add(objectAtIndexIndex(rangeObjectStarts, start + index))
            index ++;
        }

        return matchingRanges
    }
}

/**
 * Binary searches a sorted list for a key. Returns the index of the first match and the number of
 * matches, or the insertion point and zero when the key is not found.
 */
private fun <T, K> binarySearchForKey(list: List<T>, compare: (T, K) -> Int, key: K): Pair<Int, Int> {
    // An empty list has insertion point 0.
    if (list.isEmpty()) {
        return Pair(0, 0)
    }
    var low = 0
    var high = list.size
    while (high > low) {
        // Computing the midpoint this way avoids the overflow that low + high could cause.
        var mid = (high - low) / 2 + low
        val result = compare(list[mid], key)
        if (result < 0) {
            low = mid + 1
            continue
        }
        if (result > 0) {
            high = mid
            continue
        }

        // Narrow down to the first match
        var firstHigh = mid
        // Lower-bound search within [low, mid]. It ends with low at the first match.
        while (firstHigh > low) {
            val probe = (firstHigh - low) / 2 + low
            if (compare(list[probe], key) < 0) {
                low = probe + 1
                continue
            }
            firstHigh = probe
        }

        // Narrow up to just past the last match
        while (high > mid) {
            val probe = (high - mid) / 2 + mid
            if (compare(list[probe], key) <= 0) {
                mid = probe + 1
                continue
            }
            high = probe
        }
        // For [1,3,3,7] and key 3 this returns (1, 2).
        return Pair(low, mid - low)
    }
    // The loop ended without a match, so low is the insertion point.
    return Pair(low, 0)
}
