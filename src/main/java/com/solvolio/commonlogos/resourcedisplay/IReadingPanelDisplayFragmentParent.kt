package com.solvolio.commonlogos.resourcedisplay

import com.solvolio.commonlogos.HeaderFooterOptions

import java.util.function.Consumer

/**
 * Methods to be implemented by classes that attach a ReadingPanelDisplayFragment
 */
interface IReadingPanelDisplayFragmentParent {
    fun onResourceNavigated()
    /**
     * Add a new, pending request
     * @param args Arguments needed to navigate to the specified resource location
     */
    fun makePendingRequest(args: ResourcePanelArguments?)
    /**
     * These defaults have empty bodies, so a parent overrides only what it supports and other
     * calls do nothing.
     */
    fun requestHideShowActionBar(hidden: Boolean) {}
    fun requestHideShowActionBarActions() {}
    fun resetOmnibox() {}
    fun showInlineSearch(
        totalHits: String,
        contextKind: String,
        referenceRangeTitle: String?
    ) {
    }

    /**
     * The height arrives through onResult, not a return value; the default never calls it, so
     * callers must not wait on it.
     */
    fun getActionBarHeight(onResult: Consumer<Float>) {}
    fun setSubtitle(subtitle: String?) {}
    fun setTitle(fullTitle: String?, shortTitle: String?) {}
    fun setCoverImage(resourceId: String?, resourceVersion: String?) {}
    fun updatePaneOptionsMenu() {}
    /**
     * Has no default, so every implementer must supply it, though null is allowed.
     */
    val resourceHeaderFooterOptionsForPane: HeaderFooterOptions?
    val isGloballyWorking: Boolean
        get() = false

    //hide or show parallel books button based on whether or not section has parallel books or not
    fun showParallelBooksButton(show: Boolean) {}
    fun onResourcePanelDisplayOpened() {}

    /**
     * Get the parent IResourcePanelDisplayParent
     */
    val parent: IResourcePanelDisplayParent?
}
