package com.solvolio.main

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.solvolio.androidlogos.LogosHostRunner
import com.solvolio.androidlogos.launchToMainScreen
import com.solvolio.commonlogos.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Quick tab switches on the program's main screen, each made before the one before it has run. */
@RunWith(LogosHostRunner::class)
class MainTabSwitchTest {
    @Test
    fun aSecondTabSwitchBeforeTheFirstHasRunLeavesOnlyTheSecondTabShown() {
        val activity = launchToMainScreen() as FragmentActivity
        val main = activity.supportFragmentManager.findFragmentById(R.id.content) as MainFragment
        val hosts = main.childFragmentManager
        val (first, second) = listOf(Tab.STUDY, Tab.MORE, Tab.ASK).filter { it.tag != hosts.primaryNavigationFragment?.tag }
        // Two quick taps: the second switch is made before the first one's transaction has run.
        for (tab in listOf(first, second)) {
            main.tabNavigator.selectTab(tab)
            main.tabNavigator.showTab(tab)
        }
        shadowOf(Looper.getMainLooper()).idle()

        val shown = Tab.entries.mapNotNull { hosts.findFragmentByTag(it.tag) }.filterNot { it.isHidden }.map { it.tag }
        assertEquals(listOf(second.tag), shown)
    }
}
