package com.solvolio.commonlogos.resourcedisplay

import android.content.Context

import com.solvolio.commonlogos.HeaderFooterOptions
import com.solvolio.digitallibrary.ResourcePosition

interface IInlineSearchView {
    /**
     * context is nullable, so callers must check it before use.
     */
    val context: Context?
    val currentPosition: ResourcePosition?
    val headerFooterOptions: HeaderFooterOptions?
    fun showInlineSearch(
        totalHits: String,
        contextKindId: Int,
        referenceRangeTitle: String,
        navArgs: NavigateResourcePanelArguments
    )

    /**
     * Updates the work indicator for the search panel.
     *
     * @param show true to show the panel work indicator, false to hide it.
     * @param delay If true, may delay the display of the work indicator to avoid unnecessarily
     * flashing it if the progress is complete almost immediately after it is shown; if false,
     * shows/hides immediately. Has no effect if `show` is false.
     */
    fun onShowPanelWorkIndicator(show: Boolean, delay: Boolean)
    fun setSubtitle(subtitle: String?)
    /**
     * navArgs is nullable, so search can be closed without a navigation target.
     */
    fun closeInlineSearch(navArgs: NavigateResourcePanelArguments?)
    fun showInlineSearchErrorNotification()
}
