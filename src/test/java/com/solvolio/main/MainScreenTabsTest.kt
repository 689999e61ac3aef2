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
import java.time.Duration

/** Opens [tab] on the program's main screen as the nav bar does (through the screen navigator), then idles until it shows. */
fun openTab(tab: Tab, until: (MainFragment) -> Boolean = { it.childFragmentManager.primaryNavigationFragment?.tag == tab.tag }): MainFragment {
    val activity = launchToMainScreen() as FragmentActivity
    val main = activity.supportFragmentManager.findFragmentById(R.id.content) as MainFragment
    main.screenNavigator.selectTab(tab)
    val deadline = System.currentTimeMillis() + 10_000
    while (!until(main) && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    return main
}

/** The main screen's tabs, chosen as the nav bar chooses them. */
@RunWith(LogosHostRunner::class)
class MainScreenTabsTest {
    @Test
    fun aChosenTabBecomesTheSelectedAndShownTab() {
        val main = openTab(Tab.MORE)

        assertEquals(Tab.MORE, main.tabNavigator.selectedTab.value)
        assertEquals(Tab.MORE.tag, main.childFragmentManager.primaryNavigationFragment?.tag)
    }
}
