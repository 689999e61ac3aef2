/*
 * Queues segments reported as visible and forwards to the tracker only the parts that stay visible
 * for more than one second. Each new segment goes to the back of a queue and re-posts a one-second
 * callback on the main looper. The callback takes every front segment older than a second, cuts it
 * down to its overlap with the newest segment, and re-posts itself while segments remain. close
 * cancels the callback and flushes once without re-posting. All queue and flag access happens
 * under this object's monitor.
 */
package com.solvolio.digitallibrary.resourceviewtracking

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.time.Duration
import java.time.Instant

class TrackedSegmentFilter(private val resourceViewTracker: ResourceViewTrackerForResource): ITrackedSegmentFilter {

    /**
     * Ordered by arrival: the front is the oldest reported segment and the back is the most recent
     * one.
     */
    private val trackedSegments = mutableListOf<TrackedSegmentInfo>()
    /**
     * True while markSegmentsRunnable is posted; close relies on it to decide whether a final
     * flush is needed.
     */
    private var hasPendingCallback = false

    private val uiHandler = Handler(Looper.getMainLooper())
    private val markSegmentsRunnable = Runnable {
        // The flag is cleared before flushing so that the flush's own re-post through
        // markSegmentsAsReadSoon does not log and remove a callback that has already run.
        hasPendingCallback = false
        markSegmentsAsRead(startTimerIfNecessary = true)
    }

    override fun markSegmentAsRead(segment: TrackedSegmentInfo) {
        synchronized(this) {
            trackedSegments.add(trackedSegments.size, segment)
            // Each call cancels and re-posts the callback, so segments arriving less than a second
            // apart keep postponing the flush until they stop.
            markSegmentsAsReadSoon()
        }
    }

    override fun close() {
        synchronized(this) {
            uiHandler.removeCallbacks(markSegmentsRunnable)
            if (hasPendingCallback) {
                hasPendingCallback = false
                // Reports only segments already older than one second; the clear below then drops
                // the newer ones.
                markSegmentsAsRead(startTimerIfNecessary = false)
                trackedSegments.clear()
            }
        }
    }

    private fun markSegmentsAsRead(startTimerIfNecessary: Boolean) {
        synchronized(this) {
            var trackedSegmentsCount = trackedSegments.size
            // The loop stops at the first front segment that is not yet older than one second,
            // even if segments behind it are older.
            while (trackedSegmentsCount != 0 &&
                getVisibleDuration(trackedSegments.first()) > c_minimumVisibleTimeSpanForReadSegment) {
                // When other segments remain, the removed one is reduced to its overlap with the
                // newest segment. When it was the only one, it is reported whole.
                var unusedDuration: TrackedSegmentInfo? = trackedSegments.removeAt(0)
                trackedSegmentsCount = trackedSegments.size
                if (unusedDuration != null && trackedSegmentsCount > 0) {
                    val lastSegment = trackedSegments[trackedSegmentsCount - 1]

                    // Example: front offset 100 length 50, last offset 120 length 100. The front
                    // is low and the last is high, so the intersection is min(100, 150 − 120) =
                    // 30, giving offset 120 length 30 with the front's date. With equal offsets
                    // the last segment is treated as low.
                    val currentFrontSegmentOffsetIsHigherThanBack = lastSegment.offset > unusedDuration.offset

                    val lowDurationSegment =
                        if (currentFrontSegmentOffsetIsHigherThanBack)
                            unusedDuration
                        else
                            lastSegment

                    val highDurationSegment =
                        if (currentFrontSegmentOffsetIsHigherThanBack)
                            lastSegment
                        else
                            unusedDuration

                    val intersectionLength =
                        highDurationSegment.length.coerceAtMost(
                            lowDurationSegment.offset + lowDurationSegment.length - highDurationSegment.offset)
                    // A non-positive intersection means the two ranges do not overlap, so nothing
                    // is reported for the removed segment.
                    unusedDuration =
                        if (intersectionLength > 0)
                            TrackedSegmentInfo(highDurationSegment.offset, intersectionLength, unusedDuration.date)
                        else
                            null
                }

                if (unusedDuration != null) {
                    resourceViewTracker.markSegmentAsRead(unusedDuration)
                }
            }
            // Only the timer path re-posts; close passes false so nothing is posted after it.
            if (startTimerIfNecessary && trackedSegments.isNotEmpty()) {
                markSegmentsAsReadSoon()
            }
        }
    }

    /**
     * Every caller already holds the monitor, so the check, remove, post and set steps happen
     * together.
     */
    private fun markSegmentsAsReadSoon() {
        if (hasPendingCallback) {
            Log.d(c_logTag, "Already pending callback removing previous");
            uiHandler.removeCallbacks(markSegmentsRunnable)
        }

        uiHandler.postDelayed(
            markSegmentsRunnable,
            c_minimumVisibleTimeSpanForReadSegment.toMillis())
        hasPendingCallback = true
    }

    private fun getVisibleDuration(segment: TrackedSegmentInfo): Duration {
        // The age is measured from the segment's epoch-millisecond date. A date in the future
        // gives a negative duration, which keeps the segment in the queue.
        return Duration.between(Instant.ofEpochMilli(segment.date), Instant.now())
    }

    companion object {
        private const val c_logTag = "TrackedSegmentFilter"
        private val c_minimumVisibleTimeSpanForReadSegment: Duration = Duration.ofSeconds(1)
    }
}
