package com.solvolio.commonlogos.databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.solvolio.androidlogos.LogosHostRunner
import com.solvolio.androidlogos.launchToMainScreen
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.helpcenter.HelpCenterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A panel opened from the More menu shows in the worksheet's section, with the toolbar button its code uses. */
@RunWith(LogosHostRunner::class)
class WorksheetSceneTest {
    @Test
    fun aWorksheetShowsItsPanelAndThePanelsToolbarButton() {
        val activity = launchToMainScreen()
        mainFragment(activity).screenNavigator.navigateToFeature(AppFeature.HELP_CENTER)
        frames(3000)
        // Back closes the new user's onboarding, which sits over the workspace.
        (activity as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        val panel = untilShown<HelpCenterFragment>(activity).requireView()
        val section = generateSequence(panel) { it.parent as? View }.first { it.id == R.id.section_1 }
        val worksheet = section.parent as View
        // The worksheet's motion scene gives its one section the whole worksheet, and hides the row splitter that
        // only a column showing both rows has.
        assertEquals(R.id.containerWorksheet, worksheet.id)
        assertTrue(worksheet.height > 0)
        assertEquals(listOf(worksheet.width, worksheet.height), listOf(section.width, section.height))
        assertEquals(View.GONE, worksheet.findViewById<View>(R.id.row_splitter_1).visibility)
        // The help center's toolbar shows the overflow button its kebab menu opens from.
        assertNotNull(panel.findViewById<Toolbar>(R.id.toolbar).findViewById<View>(R.id.overflow))
    }
}
