/*
 * Logs WebView page-load progress, page titles and JavaScript console messages to Logcat under one
 * tag, giving each console level a matching log priority.
 */
package com.solvolio.utility.android

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView

class ComponentWebChromeClient : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        Log.d(TAG, "onProgressChanged: $newProgress")
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        Log.d(TAG, "onReceivedTitle: $title")
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        // Debug goes to Log.d and error to Log.e; warning, log, tip and any other level fall
        // through to Log.i.
        when (consoleMessage.messageLevel()) {
            ConsoleMessage.MessageLevel.DEBUG -> {
                Log.d(TAG, "onConsoleMessage: ${consoleMessage.message()}")
            }
            ConsoleMessage.MessageLevel.ERROR -> {
                Log.e(TAG, "onConsoleMessage: ${consoleMessage.message()}")
            }
            else -> {
                Log.i(TAG, "onConsoleMessage: ${consoleMessage.message()}")
            }
        }

        // The base class result is passed back, so this client does not report the message as
        // handled.
        return super.onConsoleMessage(consoleMessage)
    }

    companion object {
        private const val TAG = "ComponentWebChromeClient"
    }

}
