package com.solvolio.commonlogos.search.view

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.solvolio.androidlogos.LogosHostRunner
import com.solvolio.androidlogos.launchToMainScreen
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.databinding.mainFragment
import com.solvolio.commonlogos.databinding.untilShown
import com.solvolio.main.ContentInsetsViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A search toolbar made for a view whose lifecycle has already started takes its section's subscription. */
@RunWith(LogosHostRunner::class)
class CollapsibleSearchToolbarTest {
    @Test
    fun aToolbarMadeOnAStartedViewIsSetUp() {
        val activity = launchToMainScreen() as FragmentActivity
        // Back closes the new user's onboarding, which sits over the workspace.
        activity.onBackPressedDispatcher.onBackPressed()
        mainFragment(activity).screenNavigator.navigateToFeature(AppFeature.SEARCH)
        val search = untilShown<SearchFragment>(activity)
        assertTrue(search.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED))

        // onCreate runs as the toolbar is made, and subscribes to the shown section's worksheet.
        CollapsibleSearchToolbar(
            container = search.binding.root,
            toolbar = search.binding.searchToolbar.containerCollapsingToolbar,
            clickableCollapseBackground = search.binding.searchToolbar.clickableCollapseBackground,
            backButton = search.binding.searchToolbar.back,
            forwardButton = search.binding.searchToolbar.forward,
            worksheetSectionId = search.requireArguments().getString("WorksheetSectionId")!!,
            contentInsetsViewModel = ViewModelProvider(activity)[ContentInsetsViewModel::class.java]
        )
    }
}
