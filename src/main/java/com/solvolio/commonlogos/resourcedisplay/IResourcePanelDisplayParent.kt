/*
 * Lists the callbacks a panel display uses to reach its host. Only getActivity,
 * onPanelLocationChanged and handleResourceNavigationRequest must be implemented. The rest default
 * to no-ops, to true for createsResourceHistoryItems, or to false for isPopupDisplay.
 */
package com.solvolio.commonlogos.resourcedisplay

import android.app.Activity
import android.view.View

import com.solvolio.commonlogos.ReadingPaneLocation
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments

interface IResourcePanelDisplayParent {
    fun getActivity(): Activity?
    fun onPanelLocationChanged(panelNavigationArguments: ReadingPanelNavigationArguments?, location: ReadingPaneLocation)
    fun handleResourceNavigationRequest(request: ResourcePanelNavigationRequest?)
    fun attachViewToActionBar(view: View) {}
    fun createsResourceHistoryItems(): Boolean = true
    val isPopupDisplay: Boolean
        get() = false

    fun makePendingRequest(readingFeatureArguments: ReadingFeatureArguments) {
        // do nothing
    }

    fun openReadingPlanDetails(documentId: String) {}

    fun openViewMedia(request: ViewMediaNavigationRequest) {}
}
