package com.solvolio.commonlogos.sermons.view

/**
 * Empty callback for requests sent from [SermonEditorPanelFragment].
 */
object SendRequestCallback : (Result<Any?>) -> Unit {
    /**
     * Ignores both success and failure, so every request result is discarded.
     */
    override fun invoke(result: Result<Any?>) {}
}
