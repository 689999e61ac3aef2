/*
 * Describes the view that shows an inline search: opening and closing it, progress, errors, the
 * subtitle and the notification, plus the header/footer options and the current resource position
 * it reports back.
 */
package com.solvolio.commonlogos.search.inline

import com.solvolio.commonlogos.HeaderFooterOptions
import com.solvolio.commonlogos.resourcedisplay.NavigateResourcePanelArguments
import com.solvolio.digitallibrary.ResourcePosition

interface IInlineSearchView {
    fun closeInlineSearch(navArgs: NavigateResourcePanelArguments)
    /**
     * The total hit count arrives already formatted as text.
     */
    fun showInlineSearch(
        totalHits: String,
        contextKindId: Int?,
        referenceRangeTitle: String?,
        notificationData: InlineSearchNotificationData?,
        navArgs: NavigateResourcePanelArguments?
    )
    fun getHeaderFooterOptions(): HeaderFooterOptions
    fun getCurrentPosition(): ResourcePosition?
    fun onShowPanelWorkIndicator(show: Boolean, delay: Boolean)
    fun showInlineSearchErrorToast()
    fun setSubtitle(subtitle: String)
    fun hideInlineSearchNotification()
}
