package com.solvolio.main

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.solvolio.androidlogos.LogosHostRunner
import com.solvolio.androidlogos.launchToMainScreen
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.frames
import com.solvolio.commonlogos.databinding.mainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The main screen's nav bar, shown as the workspace controller decides, and a finger's tap on it. */
@RunWith(LogosHostRunner::class)
class MainNavBarTest {
    @Test
    fun theBarShowsOverTheDefaultWorksheetAndATapOnATabSelectsIt() {
        val activity = launchToMainScreen()
        val main = mainFragment(activity)
        frames(1500)
        val bar = activity.findViewById<View>(R.id.main_nav_bar)
        // The default worksheet holds only resources: the bar may hide with the controls, but they show.
        assertTrue(main.workspaceController.canHideBottomNav.value && main.workspaceController.isAnimatingToShowBottomNav.value)
        assertTrue(bar.isShown && bar.height > 0)

        // The last of the phone tabs (Today, Ask, Read, Study, More).
        val place = IntArray(2).also { bar.getLocationInWindow(it) }
        val x = place[0] + bar.width * 0.9f
        val y = place[1] + bar.height / 2f
        val time = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        frames(1500)
        assertEquals(Tab.MORE, main.tabNavigator.selectedTab.value)
    }
}
