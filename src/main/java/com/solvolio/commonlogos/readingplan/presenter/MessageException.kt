package com.solvolio.commonlogos.readingplan.presenter

/**
 * An exception with a reference to a string message which will display in the app UI.
 */
internal class MessageException : RuntimeException() {
    /**
     * Nullable; callers must handle a missing message before displaying it.
     */
    val appMessage: String? = null
}
