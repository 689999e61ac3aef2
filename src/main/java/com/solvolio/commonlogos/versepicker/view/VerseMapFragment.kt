/*
 * Shows a verse map screen, picking a paged layout and view model or a full-screen layout and view
 * model from a creation argument. The model is built once per fragment instance and kept across
 * view recreations. Each new view hands it the current activity and attaches it to the inflated
 * layout. Lifecycle callbacks drive it: data loads on start, background work is cancelled on stop,
 * views detach when destroyed, and the model is closed and cleared in onDestroy. Saved book and
 * chapter values flow back into a freshly built model.
 */
package com.solvolio.commonlogos.versepicker.view

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.solvolio.commonlogos.ApplicationActivity
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.versepicker.model.VerseMapModel
import com.solvolio.commonlogos.versepicker.viewmodel.FullScreenVerseMapViewModel
import com.solvolio.commonlogos.versepicker.viewmodel.PagedVerseMapViewModel
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class VerseMapFragment : Hilt_VerseMapFragment() {

    @Inject
    lateinit var keyValueStore : KeyValueStore

    @Inject
    lateinit var screenNavigator : ScreenNavigator

    private var model : VerseMapModel? = null
    /**
     * Set from the current configuration in onCreateView, so onConfigurationChanged reacts only
     * when the orientation really differs, not to other configuration changes.
     */
    private var lastScreenOrientation: Int = 0
    private var isSmallScreen: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?) : View {
        val args = requireArguments()
        val activity = getActivity() as ApplicationActivity
        // Keeps the soft keyboard hidden while this screen is showing.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        lastScreenOrientation = activity.resources.configuration.orientation

        isSmallScreen = args.getBoolean(ARG_IS_SMALL_SCREEN)

        val layout = if (isSmallScreen)
            R.layout.paged_versemap
        else
            R.layout.full_screen_versemap
        val view = inflater.inflate(layout, parent, false)
        // A surviving model is only rebound to the new activity, so saved book and chapter values
        // are applied only when a model is first built.
        if (model != null) {
            model!!.changeActivity(activity)
        }
        else {
            val resourceId = args.getString(ARG_RESOURCE_ID)
            var untrustedCanonicalBookNumber: Int? = null
            var untrustedChapterNumber: String? = null
            if (savedInstanceState != null) {
                // Bundle.getInt returns 0 for a missing key, so any saved bundle makes this
                // non-null and leads to setLocation, with 0 when no book number was stored.
                untrustedCanonicalBookNumber = savedInstanceState.getInt(STATE_CANONICAL_BOOK_NUMBER)
                untrustedChapterNumber = savedInstanceState.getString(STATE_CHAPTER_NUMBER)
            }
            // A null id is only logged and passed to the model as null.
            if (resourceId == null) {
                Log.d("VerseMapFragment", "No resourceId specified, using preferred bible")
            }

            val referenceFilter = args.getString(ARG_REFERENCE_FILTER)

            model =
                if (isSmallScreen)
                    PagedVerseMapViewModel(activity, this, resourceId, referenceFilter, keyValueStore, screenNavigator)
                else
                    FullScreenVerseMapViewModel(activity, this, resourceId, referenceFilter, keyValueStore, screenNavigator)
            if (untrustedCanonicalBookNumber != null) {
                // Restores the saved position before the views are attached and before onStart
                // loads data.
                model!!.setLocation(untrustedCanonicalBookNumber, untrustedChapterNumber)
            }
        }
        // Runs on every view creation, whether the model is new or reused.
        model?.attachViews(inflater, view)

        return view
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val screenOrientation = newConfig.orientation
        if (screenOrientation != lastScreenOrientation) {
            lastScreenOrientation = screenOrientation
            // Small screens reload the verse map data; full-screen layouts rebuild all their views
            // instead.
            if (isSmallScreen)
                model?.loadVerseMapData()
            else
                model?.reloadAllViews()
        }
    }

    override fun onStart() {
        super.onStart()
        model?.loadVerseMapData()
    }

    override fun onStop() {
        // Background work is cancelled before the fragment finishes stopping, so it does not
        // outlive the visible screen.
        model?.cancelBackgroundActivity()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        model?.resourceId?.let { outState.putString(ARG_RESOURCE_ID, it) }
        model?.canonicalBookNumber?.let { outState.putInt(STATE_CANONICAL_BOOK_NUMBER, it) }
        model?.chapterNumber?.let { outState.putString(STATE_CHAPTER_NUMBER, it) }
    }

    override fun onDestroyView() {
        // Detaches the model from views that are about to be destroyed, while the model itself
        // survives for the next onCreateView.
        model?.detach()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Closes the model and drops the reference, ending the one model this fragment instance
        // owns.
        model?.close()
        model = null
        super.onDestroy()
    }

/**
 * Creates an instance of the VerseMapFragment for a particular Bible.
 *
 * @param resourceId The resource id of the Bible
 * @return New instance of VerseMapFragment
 */
    companion object {
        private const val ARG_RESOURCE_ID = "ResourceId"
        private const val ARG_IS_SMALL_SCREEN = "IsSmallScreen"
        private const val ARG_REFERENCE_FILTER = "ReferenceFilter"
        private const val STATE_CANONICAL_BOOK_NUMBER = "CanonicalBookNumber"
        private const val STATE_CHAPTER_NUMBER = "ChapterNumber"

        /**
         * Null resourceId or referenceFilter is left out of the bundle, so getString returns null
         * for it in onCreateView.
         */
        fun newInstance(
            resourceId : String?,
            isSmallScreen: Boolean,
            referenceFilter : String?
        ): VerseMapFragment {
            val fragment = VerseMapFragment()

            val args = Bundle()
            if (resourceId != null)
                args.putString(ARG_RESOURCE_ID, resourceId)
            args.putBoolean(ARG_IS_SMALL_SCREEN, isSmallScreen)
            if (referenceFilter != null)
                args.putString(ARG_REFERENCE_FILTER, referenceFilter)
            fragment.arguments = args

            return fragment
        }
   }
}
