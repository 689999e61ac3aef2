package com.solvolio.biblestudybuilder

/**
 * Told by [BibleStudyBuilderInterop] when the Bible Study Builder component has loaded.
 */
interface BibleStudyInteropListener {
    fun onInteropReady()
}
