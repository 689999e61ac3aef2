/*
 * Reads a SmartMediaStyle from JSON that gives only opacity, using ProgramNetwork's Moshi, and
 * checks that the given field is set while fontSize, which is absent, stays null.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.network.ProgramNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A sermon's smart-media style, read by the generated adapter with the program's Moshi. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SmartMediaStyleJsonTest {
    @Test
    fun aStyleThatGivesOnlySomeFieldsIsReadWithTheRestLeftNull() {
        val style = ProgramNetwork.moshi().adapter(SmartMediaStyle::class.java).fromJson("""{"opacity":0.5}""")!!

        // A delta of 0.0 works because 0.5 is exactly representable as a double.
        assertEquals(0.5, style.opacity!!, 0.0)
        assertNull(style.fontSize)
    }
}
