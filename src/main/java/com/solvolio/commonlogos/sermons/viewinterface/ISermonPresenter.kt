package com.solvolio.commonlogos.sermons.viewinterface

/**
 * The preaching-mode view that SermonViewPresenter drives.
 */
interface ISermonPresenter {
    /**
     * Shows the progress bar, or hides it.
     */
    fun progressBarVisible(visible: Boolean)

    /**
     * Shows the sermon's presenter content, given as HTML.
     */
    fun sermonContent(sermonHtml: String)
}
