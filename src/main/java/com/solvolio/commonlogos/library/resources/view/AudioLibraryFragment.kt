/*
 * Sets up an audio-only library screen. The companion builds an argument bundle with an audio flag
 * and an "/audio" tracker page. onViewCreated gives the toolbar its title and connects toolbar
 * navigation, menu clicks and the hardware back button to the screen navigator.
 */
package com.solvolio.commonlogos.library.resources.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.utility.android.BackButtonLifecycleObserver
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AudioLibraryFragment : Hilt_AudioLibraryFragment() {

    override val screenName = "AudioLibraryFragment"

    override fun getScreenTitle(isConnected: Boolean) = getString(AppFeature.AUDIO.titleId)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looks up and reveals the layout's toolbar only when none has been set yet. Otherwise the
        // existing toolbar keeps its view and just gets the title and listeners below.
        if (!isToolbarInitialized()) {
            view.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
            toolbar = view.findViewById(R.id.toolbar)
        }
        toolbar?.title = getScreenTitle()
        toolbar?.setNavigationOnClickListener { screenNavigator.goBack() }
        toolbar?.setOnMenuItemClickListener { item -> optionsItemSelected(item) }

        // Sends the hardware back press through screenNavigator.goBack, the same route as the
        // toolbar's navigation icon.
        lifecycle.addObserver(
            BackButtonLifecycleObserver(activity) { screenNavigator.goBack() }
        )
    }

    companion object {
        fun createArgs() = Bundle().apply {
            putBoolean("LibraryFragment.Audio", true)
            putString("TrackerPage", "/audio")
        }
    }

}
