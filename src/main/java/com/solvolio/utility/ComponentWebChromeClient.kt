/*
 * Logs a WebView's load progress, page titles and JavaScript console messages under one tag,
 * leaving each callback's behavior to the base WebChromeClient.
 */
package com.solvolio.utility

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView

class ComponentWebChromeClient : WebChromeClient() {

    companion object {
        private const val TAG = "ComponentWebChromeClient"
    }

    override fun onProgressChanged(
        view: WebView?,
        newProgress: Int
    ) {
        super.onProgressChanged(view, newProgress)
        Log.d(TAG, "onProgressChanged: $newProgress")
    }

    override fun onReceivedTitle(
        view: WebView?,
        title: String?
    ) {
        super.onReceivedTitle(view, title)
        Log.d(TAG, "onReceivedTitle: $title")
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        // DEBUG and ERROR map to matching log levels, and any other console level is logged as
        // info.
        when (consoleMessage.messageLevel()) {
            ConsoleMessage.MessageLevel.DEBUG -> Log.d(TAG, "onConsoleMessage: ${consoleMessage.message()}")
            ConsoleMessage.MessageLevel.ERROR -> Log.e(TAG, "onConsoleMessage: ${consoleMessage.message()}")
            else -> Log.i(TAG, "onConsoleMessage: ${consoleMessage.message()}")
        }
        // Returning the base result keeps default console handling.
        return super.onConsoleMessage(consoleMessage)
    }
}
