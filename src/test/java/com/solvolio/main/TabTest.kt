/*
 * Checks which tabs Tab.isEnabled allows for every app mode and display size. It also checks the
 * order in which MainTabController's two flows emit when another screen asks for the Ask tab.
 */
package com.solvolio.main

import com.solvolio.aiassistant.AiAssistantPanelArguments
import com.solvolio.commonlogos.AppMode
import com.solvolio.core.utility.DisplaySize
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Which tabs the main screen installs for an app mode and display size, and how other screens switch tabs. */
class TabTest {
    /** As MainFragment.loadTabFragments picks the tabs to install. */
    private fun enabledTabs(mode: AppMode, size: DisplaySize) = Tab.entries.filter { it.isEnabled(mode, size) }

    @Test
    fun theStoreTabIsOnlyOnLargeDisplaysInAdvancedMode() {
        // These are the five everyday tabs in enum order. Filtering keeps Tab.entries order, so
        // STORE is expected last whenever it is enabled.
        val everyDayTabs = listOf(Tab.DASHBOARD, Tab.ASK, Tab.READ, Tab.STUDY, Tab.MORE)
        for (size in DisplaySize.entries) assertEquals(size.name, everyDayTabs, enabledTabs(AppMode.NORMAL, size))
        assertEquals(everyDayTabs, enabledTabs(AppMode.ADVANCED, DisplaySize.SMALL))
        assertEquals(everyDayTabs + Tab.STORE, enabledTabs(AppMode.ADVANCED, DisplaySize.LARGE))
        assertEquals(everyDayTabs + Tab.STORE, enabledTabs(AppMode.ADVANCED, DisplaySize.XLARGE))
    }

    @Test(timeout = 10_000)
    fun askingAQuestionSendsTheRequestBeforeSwitchingToTheAskTab() = runBlocking {
        val controller = MainTabController()
        val events = mutableListOf<Any>()
        // Collection starts undispatched on the Unconfined dispatcher, so the collector is already
        // subscribed to both flows before navigateToAsk emits.
        val collecting = async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            // take(3) ends collection after the question and two tab switches, letting await
            // return. The timeout stops the test if an expected emission never comes.
            merge(controller.pendingAskRequest, controller.navigateTo).take(3).toList(events)
        }

        val question = AiAssistantPanelArguments(initialMessage = "Who wrote Hebrews?")
        controller.navigateToAsk(question)
        // A null question still switches to ASK but sends no pending request, so only the first
        // call adds the extra event.
        controller.navigateToAsk(null)
        collecting.await()

        assertEquals(listOf(question, Tab.ASK, Tab.ASK), events)
    }
}
