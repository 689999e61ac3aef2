package com.solvolio.digitallibrary.resourceviewtracking

import java.io.Closeable

/**
 * Takes the segments of a resource that become visible and reports those read to the tracker;
 * closing it flushes what is pending.
 */
interface ITrackedSegmentFilter : Closeable {
    fun markSegmentAsRead(segment: TrackedSegmentInfo)
}
