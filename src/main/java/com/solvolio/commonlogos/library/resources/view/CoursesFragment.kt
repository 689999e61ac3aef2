/*
 * Sets up a courses library screen. Its argument bundle limits resource types to CourseWareText
 * and sets a "/courses" tracker page. onViewCreated sets the toolbar title and connects toolbar
 * navigation, menu clicks and the hardware back button to the screen navigator.
 */
package com.solvolio.commonlogos.library.resources.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.common.collect.Lists
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.utility.android.BackButtonLifecycleObserver
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CoursesFragment : Hilt_CoursesFragment() {

    override val screenName = "CoursesFragment"

    override fun getScreenTitle(isConnected: Boolean) = getString(AppFeature.COURSES.titleId)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reuses an already initialized toolbar. Otherwise it reveals and adopts the layout's
        // toolbar.
        if (!isToolbarInitialized()) {
            view.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
            toolbar = view.findViewById(R.id.toolbar)
        }
        // The title comes straight from the feature's string ID, not from getScreenTitle.
        toolbar?.setTitle(AppFeature.COURSES.titleId)
        toolbar?.setNavigationOnClickListener { screenNavigator.goBack() }
        toolbar?.setOnMenuItemClickListener { item -> optionsItemSelected(item) }

        lifecycle.addObserver(
            BackButtonLifecycleObserver(activity) { screenNavigator.goBack() }
        )
    }

    companion object {
        fun createArgs() = Bundle().apply {
            // Bundles need an ArrayList of strings, so the enum value is stored by its toString in
            // a one-item list.
            putStringArrayList("LibraryFragment.ResourceTypes", Lists.newArrayList(
                    CommonResourceType.CourseWareText.toString()))
            putString("TrackerPage", "/courses")
        }
    }

}
