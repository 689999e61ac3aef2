/*
 * Checks in the full app under LogosHostRunner that a feature opened while a worksheet is shown is
 * placed in that worksheet. The test first confirms the worksheet holds no help center fragment,
 * then navigates to the help center feature. It then checks that the fragment which appears has
 * the worksheet as its parent.
 */
package com.solvolio.workspace

import androidx.fragment.app.FragmentActivity
import com.solvolio.androidlogos.LogosHostRunner
import com.solvolio.androidlogos.launchToMainScreen
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.databinding.allFragments
import com.solvolio.commonlogos.databinding.mainFragment
import com.solvolio.commonlogos.databinding.untilShown
import com.solvolio.helpcenter.HelpCenterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A screen opened into the shown worksheet's section replaces the section's fragment there. */
@RunWith(LogosHostRunner::class)
class WorksheetFragmentTest {
    @Test
    fun aSectionChangedInTheShownWorksheetShowsItsNewScreen() {
        val activity = launchToMainScreen() as FragmentActivity
        // Back closes the new user's onboarding, which sits over the workspace.
        activity.onBackPressedDispatcher.onBackPressed()
        val worksheet = untilShown<WorksheetFragment>(activity)
        // The help center must not be in the worksheet yet, so the later parent check proves the
        // navigation put it there.
        assertTrue(allFragments(worksheet.childFragmentManager).none { it is HelpCenterFragment })

        mainFragment(activity).screenNavigator.navigateToFeature(AppFeature.HELP_CENTER)
        val panel = untilShown<HelpCenterFragment>(activity)
        // The parent is the same worksheet instance, so the help center went into the worksheet's
        // child fragments rather than onto a new screen.
        assertEquals(worksheet, panel.parentFragment)
    }
}
