/*
 * Sends a WebView's page-loading progress, title changes and JavaScript console output to the
 * Android log under one tag. Each override calls super, so WebChromeClient's default behavior is
 * kept.
 */
package com.solvolio.commonlogos.search.view

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView

internal class ComponentWebChromeClient : WebChromeClient() {
    /**
     * Tell the host application the current progress of loading a page.
     */
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        Log.d(TAG, "onProgressChanged: $newProgress")
    }

    /**
     * Notify the host application of a change in the document title.
     */
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        Log.d(TAG, "onReceivedTitle: $title")
    }

    /**
     * DEBUG messages are logged at debug level and ERROR messages at error level. Every other
     * level, including warnings, is logged at info level. The value returned by super is passed
     * through unchanged.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        when (consoleMessage.messageLevel()) {
            ConsoleMessage.MessageLevel.DEBUG -> Log.d(TAG, "onConsoleMessage: " + consoleMessage.message())
            ConsoleMessage.MessageLevel.ERROR -> Log.e(TAG, "onConsoleMessage: " + consoleMessage.message())
            else -> Log.i(TAG, "onConsoleMessage: " + consoleMessage.message())
        }
        return super.onConsoleMessage(consoleMessage)
    }

    companion object {
        private const val TAG = "ComponentWebChromeClient"
    }
}
