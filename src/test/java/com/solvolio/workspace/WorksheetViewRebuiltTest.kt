package com.solvolio.workspace

import androidx.fragment.app.FragmentActivity
import com.solvolio.androidlogos.LogosHostRunner
import com.solvolio.androidlogos.launchToMainScreen
import com.solvolio.commonlogos.WorkspaceDebugFragment
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.databinding.frames
import com.solvolio.commonlogos.databinding.mainFragment
import com.solvolio.commonlogos.databinding.untilShown
import com.solvolio.helpcenter.HelpCenterFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** A worksheet whose view is rebuilt (back from another screen of its tab) keeps one fragment per section. */
@RunWith(LogosHostRunner::class)
class WorksheetViewRebuiltTest {
    @Test
    fun aWorksheetBackFromAnotherScreenShowsTheSectionChangedMeanwhileOnce() {
        val activity = launchToMainScreen() as FragmentActivity
        // Back closes the new user's onboarding, which sits over the workspace.
        activity.onBackPressedDispatcher.onBackPressed()
        val worksheet = untilShown<WorksheetFragment>(activity)
        val navigator = mainFragment(activity).screenNavigator

        // Another screen in the tab's navigation host destroys the worksheet's view; its section
        // changes while the view is gone.
        navigator.navigate(WorkspaceDebugScreen())
        untilShown<WorkspaceDebugFragment>(activity)
        navigator.navigateToFeature(AppFeature.HELP_CENTER)
        frames(2000)
        navigator.goBack()
        val panel = untilShown<HelpCenterFragment>(activity)
        assertEquals(listOf(panel), worksheet.childFragmentManager.fragments)
    }
}
