package com.solvolio.resourcedisplay

import com.solvolio.androidlogos.LogosHostRunner
import com.solvolio.androidlogos.launchToMainScreen
import com.solvolio.utility.android.PowerManagerUtility
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * A reading panel's display asks in its onStart and onStop whether the screen is on (ResourcePanelDisplayFragment),
 * through the application utility that the program's start initializes.
 */
@RunWith(LogosHostRunner::class)
class ReadingPanelStartTest {
    @Test
    fun afterTheStartAReadingPanelCanAskWhetherTheScreenIsOn() {
        launchToMainScreen()

        assertTrue(PowerManagerUtility.isScreenOn())
    }
}
