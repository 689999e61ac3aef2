/*
 * Checks on the Robolectric clock that StaleTabHelper calls a tab stale only after markInactive
 * and fifteen minutes of shadow time, and reports it once per background period.
 */
package com.solvolio.main

import android.os.SystemClock
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** A tab left in the background for 15 minutes is reset to its start when the app comes back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StaleTabHelperTest {
    private val helper = StaleTabHelper()

    @Test
    fun aTabIsStaleOnceAfterFifteenMinutesInTheBackground() {
        // An hour passes first, so elapsed time alone, without markInactive, is shown not to make
        // a tab stale.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        assertFalse("never in the background", helper.isStale())

        helper.markInactive()
        // One millisecond short of fifteen minutes is still fresh; the next millisecond makes it
        // stale, so the limit is inclusive.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(15).minusMillis(1))
        assertFalse(helper.isStale())
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        assertTrue(helper.isStale())
        assertFalse("reported once per background period", helper.isStale())

        helper.markInactive()
        ShadowSystemClock.advanceBy(Duration.ofDays(1))
        assertTrue(helper.isStale())
    }
}
