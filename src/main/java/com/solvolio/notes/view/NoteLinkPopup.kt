/*
 * Shows a centered popup of navigation choices for a link request and routes the chosen request to
 * the workspace manager. createNavigationPopupOptions builds the popup and sets its title from the
 * reference or the headword. It wires each option to set an OpenLocation on the same request
 * object and, when a reference exists, starts a key-link lookup that stores its resource in the
 * shared companion field. Picking an option dismisses the popup, which cancels any lookup still
 * running, and onPopupLinkNavigationOptionClicked then copies the stored resource, if any, into
 * the request before routing it.
 */
package com.solvolio.notes.view

import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.MotionEvent
import android.widget.PopupWindow
import android.widget.TextView
import android.view.View

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.datatypes.IBibleReference
import com.solvolio.digitallibrary.KeyLinkRequest
import com.solvolio.digitallibrary.Resource
import com.solvolio.sharedresourcedisplay.R
import com.solvolio.utility.android.ContextUtility
import com.solvolio.utility.injection.CommonLogosServices

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Each instance has its own main-thread scope and lookup job, and worksheetSectionId is the
 * section passed to every route call.
 */
class NoteLinkPopup(val worksheetSectionId: String) {
    /**
     * Both the key-link lookup and the routing call are launched on this main-dispatcher scope.
     */
    private val coroutineScope = MainScope()
    /**
     * Holds only the latest lookup, so a second call to createNavigationPopupOptions overwrites
     * it.
     */
    private var job: Job? = null
    
    companion object {
        /**
         * Shared by all instances: the lookup coroutine sets it and a click reads it, and nothing
         * here clears it, so it keeps the last resolved resource, even from an earlier popup,
         * until another lookup replaces it.
         */
        var linkResource: Resource? = null
    }

    /**
     * numberOfColumns and currentColumnIndex choose the column option, while numberOfSections and
     * sectionNumber choose the split option's action and label.
     */
    fun createNavigationPopupOptions(
        navigationRequest: ResourcePanelNavigationRequest,
        numberOfSections: Int,
        sectionNumber: Int,
        numberOfColumns: Int,
        currentColumnIndex: Int,
        context: Context,
    ) {
        val reference = navigationRequest.reference
        // When the request names no resource, the preferred Bible resource is opened, and it is
        // used only to decide whether the lookup gets a Bible hint.
        var resource = navigationRequest.resource ?: run {
            val keyLinkManager =
                LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext())
            LogosServices.getOpenResourceHelper()
                .openResource(keyLinkManager.getPreferredBibleResourceId())
        }

        val popup = PopupWindow(context)
        popup.setBackgroundDrawable(null)
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        // Touches outside the window close it, and returning false leaves the event to the popup's
        // normal handling.
        popup.setTouchInterceptor { _: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                popup.dismiss()
            }
            false
        }

        // Dismissing stops any unfinished lookup. An option click dismisses first, so it routes
        // with whatever linkResource held at that moment.
        popup.setOnDismissListener {
            job?.cancel()
        }

        val activity = ContextUtility.getActivity(context)
        val inflater = activity.layoutInflater
        val layout = inflater.inflate(R.layout.navigation_options_popup, null)
        val title = layout.findViewById<TextView>(R.id.navigation_title)
        //Current
        if (reference != null) {
            // A reference takes precedence over the headword for the title.
            title.text = reference.renderCurrentLocalePlainText()
        } else {
            title.text = navigationRequest.headword
        }

//Replace tab
        val replaceTab = layout.findViewById<TextView>(R.id.navigation_option_replace_tab)
        replaceTab.setOnClickListener {
            activity ?: return@setOnClickListener
            popup.dismiss()
            // Each option sets openLocation on the shared request before routing it.
            navigationRequest.openLocation = OpenLocation.REPLACE_CURRENT
            onPopupLinkNavigationOptionClicked(navigationRequest)
        }

//New tab
        val newTab = layout.findViewById<TextView>(R.id.navigation_option_new_tab)
        newTab.setOnClickListener {
            activity ?: return@setOnClickListener
            popup.dismiss()
            navigationRequest.openLocation = OpenLocation.NEW_TAB
            onPopupLinkNavigationOptionClicked(navigationRequest)
        }

//New column
        val newColumn = layout.findViewById<TextView>(R.id.navigation_option_column)
        // The column option is shown only on large displays, though its label and action are set
        // either way.
        newColumn.visibility = if (ApplicationUtility.isLargeDisplay()) {
            View.VISIBLE
        } else {
            View.GONE
        }
//New column
        val openLocation: OpenLocation
        val buttonText: Int
        // A single column opens a new one, otherwise a neighbouring column is chosen. For example,
        // with 3 columns, index 0 or 1 targets the right column (index < 2) and index 2 targets
        // the left.
        if (numberOfColumns == 1) {
            openLocation = OpenLocation.NEW_COLUMN
            buttonText = R.string.navigate_new_column
        } else if (currentColumnIndex < numberOfColumns - 1) {
            openLocation = OpenLocation.RIGHT_COLUMN
            buttonText = R.string.navigate_right_column
        } else {
            openLocation = OpenLocation.LEFT_COLUMN
            buttonText = R.string.navigate_left_column
        }
        newColumn.setText(buttonText)
        newColumn.setOnClickListener {
            activity ?: return@setOnClickListener
            popup.dismiss()
            navigationRequest.openLocation = openLocation
            onPopupLinkNavigationOptionClicked(navigationRequest)
        }

//Split tab
        val splitTab = layout.findViewById<TextView>(R.id.navigation_option_split_tab)
        splitTab.setOnClickListener {
            activity ?: return@setOnClickListener
            popup.dismiss()
            // With one section the current one is split, and with two the other section is
            // replaced. With several sections and a sectionNumber other than 0 or 1, the click
            // only dismisses the popup.
            when {
                numberOfSections == 1 -> {
                    // We are splitting the current section so OpenLocation should split it.
                    navigationRequest.openLocation = OpenLocation.SPLIT_WORKSHEET
                    onPopupLinkNavigationOptionClicked(navigationRequest)
                }
                sectionNumber == 0 -> {
                    //Replaces Section 2
                    navigationRequest.openLocation = OpenLocation.REPLACE_SECTION_TWO
                    onPopupLinkNavigationOptionClicked(navigationRequest)
                }
                sectionNumber == 1 -> {
                    //Replaces Section 1
                    navigationRequest.openLocation = OpenLocation.REPLACE_SECTION_ONE
                    onPopupLinkNavigationOptionClicked(navigationRequest)
                }
            }
        }

//Select Text
        val selectText = layout.findViewById<TextView>(R.id.navigation_option_select_text)
        // Text selection is never offered from this popup.
        selectText.visibility = View.GONE

        if (reference != null) {
            // The resolved resource is passed as a hint only when both the reference and the
            // resource are Bible ones, otherwise the hint is null.
            var bibleResource =
                if (reference is IBibleReference && resource?.isBible == true) resource else null
            job = coroutineScope.launch {
                val keyLinkManagerAsync =
                    LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext())
                linkResource =
                    keyLinkManagerAsync.keyLink(
                        KeyLinkRequest(
                            reference,
                            bibleResource,
                            true,
                            true
                        )
                    )
                            .textRange.resource
            }
        }

        // The split option is labelled by position: section 0 gets bottom and section 1 gets top
        // in portrait or on large displays, otherwise right and left. A single section keeps the
        // layout's label.
        if (numberOfSections > 1) {
            val resources = activity.resources
            val isPortrait =
                resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            val sectionText = when (sectionNumber) {
                0 -> if (isPortrait || ApplicationUtility.isLargeDisplay()) {
                    resources.getString(R.string.navigate_split_section_bottom)
                } else {
                    resources.getString(R.string.navigate_split_section_right)
                }

                1 -> if (isPortrait || ApplicationUtility.isLargeDisplay()) {
                    resources.getString(R.string.navigate_split_section_top)
                } else {
                    resources.getString(R.string.navigate_split_section_left)
                }

                else -> null
            }
            if (sectionText != null) {
                splitTab.setText(sectionText)
            }
        }

        // The popup is centered on the activity's decor view with no offset.
        val view = activity.window.decorView
        popup.contentView = layout
        popup.showAtLocation(view, Gravity.CENTER, 0, 0)
    }
    
    /**
     * Copies the looked-up resource into the request when one exists, otherwise the request keeps
     * its own resource.
     */
    private fun onPopupLinkNavigationOptionClicked(navigationRequest: ResourcePanelNavigationRequest) {
        linkResource?.let {
            navigationRequest.resource = it
        }
        // Falls back to PREFER_CURRENT if the request has no location set.
        val preferredOpenLocation = navigationRequest.openLocation ?: OpenLocation.PREFER_CURRENT
        // The workspace manager is fetched through the Hilt entry point on every call, and route
        // runs on the main scope.
        coroutineScope.launch {
            EntryPointAccessors.fromApplication(
                ApplicationUtility.getApplicationContext(),
                CommonLogosServices::class.java
            )
            .workspaceManager()
            .route(worksheetSectionId, navigationRequest, preferredOpenLocation)
        }
    }
}
