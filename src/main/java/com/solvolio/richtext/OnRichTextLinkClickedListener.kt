package com.solvolio.richtext

import android.graphics.Point
import android.util.Log

/**
 * Base listener. Subclasses override what they handle. Each default logs the data class and
 * returns false to mean the click was not handled.
 */
open class OnRichTextLinkClickedListener {
    /**
     * A link, e.g. a bible reference or a link to a document, was clicked.
     */
    open fun onLinkClicked(at: Point, link: RichTextData): Boolean {
        Log.w(TAG, "${link.javaClass} link click is not handled at this time")
        return false
    }

    /**
     * A link, e.g. a bible reference or a link to a document, was long clicked.
     */
    open fun onLinkLongClicked(at: Point, link: RichTextData): Boolean {
        Log.w(TAG, "${link.javaClass} link long-click is not handled at this time")
        return false
    }

    companion object {
        /**
         * Shorter than the class name to stay within the 23-character tag limit older Android
         * versions enforce.
         */
        private const val TAG = "OnRTLinkClickedListener"
    }
}
