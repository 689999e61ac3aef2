package com.solvolio.digitallibrary.resourceviewtracking

import android.os.HandlerThread
import android.os.Looper
import com.google.common.collect.Range
import com.solvolio.commonlogos.StudyTestApp
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class TrackedSegmentFilterTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp

    @After
    fun tearDown() = app.restore()

    @Test
    fun aSegmentTooNewWhenTheTimerFiresIsReportedOnClose() {
        val tracker = ResourceViewTracker(app, null, null, ResourceViewTracker.Opts.DEFAULT_OPTS)
        val filter = TrackedSegmentFilter(ResourceViewTrackerForResource(
            tracker.trackerForSource, TrackedResourceInfo("LLS:ESV", "1", Range.closed(0, 1000))))
        filter.markSegmentAsRead(TrackedSegmentInfo(100, 50, System.currentTimeMillis() - 500))
        // The timer fires while the segment is half a second old, so it waits for another pass;
        // by close it has been visible for over a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(600)
        filter.close()
        assertEquals(1, tracker.pendingRecords.size)
        // Let the reading progress thread take the report while the app is still in place.
        val progressThread = Thread.getAllStackTraces().keys.first { it.name == "ReadingProgressManager" }
        shadowOf((progressThread as HandlerThread).looper).idle()
    }
}
