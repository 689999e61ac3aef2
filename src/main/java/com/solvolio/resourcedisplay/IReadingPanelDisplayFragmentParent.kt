/*
 * Declares the callbacks a reading panel display fragment uses to reach its host: the host exposes
 * the resource panel parent, hears about navigation and panels opening or closing, takes pending
 * requests, and can adjust the action bar, title, subtitle, inline search and menus. Only parent,
 * onResourceNavigated, makePendingRequest and resourceHeaderFooterOptionsForPane must be
 * implemented. Every other member does nothing or returns false or zero, so a host overrides only
 * what it supports.
 */
package com.solvolio.resourcedisplay

import com.solvolio.commonlogos.HeaderFooterOptions
import com.solvolio.commonlogos.resourcedisplay.IResourcePanelDisplayParent
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelDisplay
import com.solvolio.commonlogos.search.inline.InlineSearchNotificationData

import java.util.function.Consumer

interface IReadingPanelDisplayFragmentParent {
    val parent: IResourcePanelDisplayParent

    val isGloballyWorking: Boolean
        get() = false

    fun onResourceNavigated()

    fun showParallelBooksButton(show: Boolean) {
    }

    fun showInlineSearch(
        totalHits: String,
        contextKind: String?,
        referenceRangeTitle: String?,
        notificationData: InlineSearchNotificationData?
    ) {
    }

    fun hideInlineSearchNotification() {}

    fun resetOmnibox() {}

    fun makePendingRequest(args: ResourcePanelArguments)

    fun onResourcePanelDisplayOpened() {}

    fun onResourcePanelDisplayClosing(display: ResourcePanelDisplay) {}

    fun showNotification(show: Boolean) {}

    /**
     * By default the callback is never invoked, so a caller waiting on onResult gets no height
     * unless the host overrides this.
     */
    fun getActionBarHeight(onResult: Consumer<Float>) {}

    /**
    The header/footer options for the resource in the enclosing pane.
     */
    val resourceHeaderFooterOptionsForPane: HeaderFooterOptions?

    fun requestHideShowActionBar(hidden: Boolean) {}

    fun requestHideShowActionBarActions() {}

    fun setSubtitle(subtitle: String?) {}

    fun setResource(resourceId: String?, resourceVersion: String?) {}

    fun setTitle(fullTitle: String?, shortTitle: String?) {}

    fun updatePaneOptionsMenu() {}

    /**
    Find the extra bottom margin. This adds more margin for the auto scroll controller.
     */
    val autoScrollExtraBottomMargin: Int
        get() = 0

    fun setContextForMinimizedToolbar(headerMilestoneShortText: String?) {}
}
