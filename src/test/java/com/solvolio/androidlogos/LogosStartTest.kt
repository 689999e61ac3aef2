package com.solvolio.androidlogos

import androidx.fragment.app.FragmentActivity
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.ReaderSuiteMainActivity
import com.solvolio.main.MainFragment
import com.solvolio.main.Tab
import com.solvolio.utility.injection.CommonLogosServices
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The start: LogosApp, the launcher and the first-start initialization hand over to the main activity and its tabs,
 * with no exception that no code catches (on a device it would end the process).
 */
@RunWith(LogosHostRunner::class)
class LogosStartTest {
    @Test
    fun launcherReachesTheMainActivityWithItsTabs() {
        val uncaught = CopyOnWriteArrayList<Throwable>()
        val host = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error -> uncaught += error; host?.uncaughtException(thread, error) }
        val activity = launchToMainScreen()
        assertEquals(emptyList<Throwable>(), uncaught.toList())
        assertTrue(activity is ReaderSuiteMainActivity)
        val main = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.content) as MainFragment
        val tabs = Tab.entries.filter { main.childFragmentManager.findFragmentByTag(it.tag) != null }
        assertEquals(listOf(Tab.DASHBOARD, Tab.ASK, Tab.READ, Tab.STUDY, Tab.MORE), tabs)
        // With no account, the program shows a new user its onboarding.
        assertTrue(visibleTexts(activity.window.decorView).isNotEmpty())
        // The device is online, and the program knows it (the library catalog updates only when its monitor says so).
        assertTrue(EntryPointAccessors.fromApplication(activity.application, CommonLogosServices::class.java).networkConnectivityMonitor().isConnected())
    }
}
