/*
 * Connects a WebView's JavaScript to native code through a JavaScript interface named
 * LogosInterop. The page calls postMessage with a JSON message, which is routed by kind to event
 * handlers, to suspend request handlers whose results are sent back, or to the pending callback of
 * an earlier native request. Outgoing requests, events and replies go through sendMessage, which
 * serializes the message and calls a window.logosMobile function in the view's lifecycle scope. A
 * native request keeps its callback under a random UUID until a RESPONSE or ERROR with that id
 * arrives, or until cancelAllRequests.
 */
package com.solvolio.data.webcomponent.logosinterop

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.solvolio.data.infrastructure.json.SerializationServices
import com.squareup.moshi.Moshi
import dagger.hilt.android.EntryPointAccessors
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.Result.Companion.failure
import kotlin.Result.Companion.success
import kotlinx.coroutines.launch

/**
 * This class manages the Logos Interop API for native android apps that are wrapped in a webview.
 * It provides both interop and Events for the JavaScript in the webview to consume and vise versa.
 */
class LogosInterop(private val webView: WebView) {
    companion object

    /**
     * One handler per name; registering the same name again replaces the earlier handler.
     */
    private val requestHandlers: MutableMap<String, suspend (data: String?) -> Result<String?>> =
        mutableMapOf()
    /**
     * Several handlers may share a name, and postMessage calls them in the order they were added.
     */
    private val eventHandlers: MutableMap<String, MutableList<((data: String?) -> Unit)>> =
        mutableMapOf()
    /**
     * Filled by sendRequest and drained from postMessage, which WebView calls on its own
     * background thread.
     */
    private val pendingResponseHandlersById: MutableMap<String, (response: Result<String?>) -> Unit> =
        ConcurrentHashMap()

    val hasPendingResponses: Boolean
        get() = pendingResponseHandlersById.isNotEmpty()
    /**
     * Resolved from the Hilt entry point on the application context the first time a message is
     * parsed or written.
     */
    private val moshi: Moshi by lazy {
        val context = webView.context.applicationContext
        val moshiEntryPoint =
            EntryPointAccessors.fromApplication(context, SerializationServices::class.java)
        return@lazy moshiEntryPoint.moshi()
    }

    init {
        // Only the @JavascriptInterface method, postMessage, can be called by the page through
        // this object.
        webView.addJavascriptInterface(this, "LogosInterop")
    }

    val context: Context get() = webView.context

    fun cancelAllRequests() {
        // Keys are copied before removal; each callback receives success(null), the same result as
        // a reply carrying null data.
        val pendingIds = pendingResponseHandlersById.keys.toList()
        pendingIds.forEach { id -> pendingResponseHandlersById.remove(id)?.invoke(success(null)) }
    }

    fun destroy() {
        webView.removeJavascriptInterface("LogosInterop")
    }

    fun addRequestHandler(name: String, handler: suspend (data: String?) -> Result<String?>) {
        requestHandlers[name] = handler
    }

    fun addRequestHandlers(
        namespace: String, handlers: Map<String, suspend (data: String?) -> Result<String?>>
    ) {
        // For example, namespace "user" and key "get" register the handler under "user.get".
        handlers.forEach { (key, value) -> this.addRequestHandler("$namespace.$key", value) }
    }

    fun addEventHandler(name: String, handler: (data: String?) -> Unit) {
        val handlers = eventHandlers.getOrPut(name) { mutableListOf() }
        handlers.add(handler)
    }

    fun sendRequest(
        name: String, data: String?, responseHandler: (response: Result<String?>) -> Unit
    ) {
        val message = LogosInteropMessage(
            id = UUID.randomUUID().toString(),
            kind = LogosInteropKind.REQUEST,
            name = name,
            data = data
        )
        // The callback is stored before the message is sent, so a fast reply can already find it.
        pendingResponseHandlersById[message.id] = responseHandler
        sendMessage(message)
    }

    fun sendEvent(name: String, data: String?) {
        val message = LogosInteropMessage(
            id = UUID.randomUUID().toString(),
            kind = LogosInteropKind.EVENT,
            name = name,
            data = data
        )

        sendMessage(message)
    }

    @Throws(IOException::class)
    @JavascriptInterface
    fun postMessage(body: String) {
        val adapter = moshi.adapter(LogosInteropMessage::class.java)
        // A body that parses to null is ignored.
        val message = adapter.fromJson(body) ?: return

        when (message.kind) {
            LogosInteropKind.EVENT -> {
                // Events with no registered handler are dropped.
                val handlers = eventHandlers[message.name]
                handlers?.forEach { it(message.data) }
            }

            LogosInteropKind.REQUEST -> {
                val handler: (suspend (data: String?) -> Result<String?>)? =
                    requestHandlers[message.name]
                if (handler != null) {
                    // Without a lifecycle owner the handler does not run and the page receives no
                    // reply.
                    val lifecycleOwner = webView.findViewTreeLifecycleOwner()
                    lifecycleOwner?.lifecycleScope?.launch {
                        val response: Result<String?> = handler(message.data)
                        // Send the handler's result back to the web view
                        handleResponse(message.id, message.name, response)
                    }
                }
            }

            LogosInteropKind.RESPONSE -> {
                // Removing the entry means a second reply with the same id, or a reply with an
                // unknown id, is ignored.
                val handler = pendingResponseHandlersById.remove(message.id)
                if (handler != null) {
                    handler(success(message.data))
                }
            }

            LogosInteropKind.ERROR -> {
                val handler = pendingResponseHandlersById.remove(message.id)
                if (handler != null) {
                    // The error payload from the page is not read; the callback always receives a
                    // failure with the message "Unknown".
                    handler(failure(Throwable("Unknown")))
                }
            }
        }
    }

    internal fun handleResponse(
        id: String,
        name: String,
        response: Result<String?>
    ) {
        // A success becomes a RESPONSE carrying its data. A failure becomes an ERROR whose data is
        // JSON with the exception's class name, its localized message or "unknown error", and the
        // default status.
        val exception = response.exceptionOrNull()
        val replyMessage = if (exception == null) {
            LogosInteropMessage(
                id = id,
                kind = LogosInteropKind.RESPONSE,
                name = name,
                data = response.getOrThrow()
            )
        } else {
            LogosInteropMessage(
                id = id,
                kind = LogosInteropKind.ERROR,
                name = name,
                data = moshi.adapter(LogosInteropErrorData::class.java).toJson(
                    LogosInteropErrorData(
                        name = exception::class.java.name,
                        message = exception.localizedMessage ?: "unknown error"
                    )
                )
            )
        }
        sendMessage(replyMessage)
    }

    private fun sendMessage(message: LogosInteropMessage) {
        // With no lifecycle owner the message is dropped. lifecycleScope runs on the main thread,
        // where evaluateJavascript is called.
        val lifecycleOwner = webView.findViewTreeLifecycleOwner()
        lifecycleOwner?.lifecycleScope?.launch {
            when (message.kind) {
                LogosInteropKind.REQUEST -> {
                    // The message JSON is pasted in as an object literal argument to the page
                    // function.
                    webView.evaluateJavascript(
                        "window.logosMobile.handleRequest(" + moshi.adapter(LogosInteropMessage::class.java)
                            .toJson(message) + ")",
                        null
                    )
                }

                LogosInteropKind.RESPONSE -> {
                    webView.evaluateJavascript(
                        "window.logosMobile.handleResponse(" + moshi.adapter(LogosInteropMessage::class.java)
                            .toJson(message) + ")",
                        null
                    )
                }

                LogosInteropKind.ERROR -> {
                    webView.evaluateJavascript(
                        "window.logosMobile.handleError(" + moshi.adapter(LogosInteropMessage::class.java)
                            .toJson(message) + ")",
                        null
                    )
                }

                LogosInteropKind.EVENT -> {
                    webView.evaluateJavascript(
                        "window.logosMobile.handleEvent(" + moshi.adapter(LogosInteropMessage::class.java)
                            .toJson(message) + ")",
                        null
                    )
                }
            }
        }
    }
}
