/*
 * Defines what a resource panel display fragment exposes to its collaborators. This covers
 * snapshot and work-indicator state, the shown resource and its titles, action bar visibility, the
 * user inputs model, gesture interception, insights and link clicks. Every member except
 * autoScrollExtraBottomMargin must be implemented.
 */
package com.solvolio.commonlogos.resourcedisplay

import android.graphics.Rect

import androidx.fragment.app.FragmentActivity

import com.solvolio.commonlogos.IUserInputsModel
import com.solvolio.digitallibrary.Milestone
import com.solvolio.richtext.linkpreview.LinkPreviewRequest

interface IResourcePanelDisplayFragment {

    fun isSnapshotPending(): Boolean
    fun onShowPanelWorkIndicator(showIndicator: Boolean, delayed: Boolean)

    fun setResource(resourceId: String, resourceVersion: String?)
    fun setTitle(resourceTitle: String, abbreviatedTitle: String)

    fun setSubtitle(headerMilestoneText: String?)
    fun setContextForMinimizedToolbar(headerMilestoneShortText: String)

    fun requestHideShowActionBar(hidden: Boolean)
    fun requestHideShowActionBarActions()

    fun createUserInputsModel(findInputBoxOffsetProvider: IFindInputBoxOffset): IUserInputsModel

    fun interceptGesture(): Boolean
    fun getPanelDisplay(): ResourcePanelDisplay

    fun getActivity(): FragmentActivity?
    fun getInlineSearchArgs(): InlineSearchArguments?

    fun getBestReferenceForPaneLocation(): String?
    fun showParallelBooksButton(show: Boolean)

    fun updateInsightsMilestone(milestone: Milestone)
    fun showInsights()
    fun hideInsightsPopover()

    fun onSelectionEnd()
    fun onLinkClicked(strongsLinks: List<Rect>, bsrequest: LinkPreviewRequest?)
    fun onLinkLongClicked(strongsLinks: List<Rect>, bsrequest: LinkPreviewRequest?)
    /**
     * Overload that takes a navigation request instead of a nullable link preview request; the
     * static type of the second argument picks which one runs.
     */
    fun onLinkLongClicked(strongsLinks: List<Rect>, request: ResourcePanelNavigationRequest)

    /**
     * Defaults to zero, so no extra bottom margin is added during auto-scroll unless an
     * implementer overrides it.
     */
    val autoScrollExtraBottomMargin: Int
        get() = 0
}
