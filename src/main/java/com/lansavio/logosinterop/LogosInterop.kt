/*
 * Bridges page JavaScript in a WebView and Kotlin code with a JSON message protocol of requests,
 * responses, events and errors. Outgoing requests get a random UUID id and park their callback in
 * a concurrent map until a RESPONSE or ERROR with that id comes back through postMessage. Incoming
 * requests are routed by name to one handler, whose reply is sent back under the request's id.
 * Every outgoing message is posted to the WebView on the main dispatcher.
 */
package com.lansavio.logosinterop

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.solvolio.utility.coroutine.LogosCoroutineScope
import com.solvolio.utility.JsonUtility
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LogosInterop(val webView: WebView) {

    init {
        // Exposes this object to page scripts under the name LogosInterop; only methods annotated
        // with @JavascriptInterface, here postMessage, are reachable from the page.
        webView.addJavascriptInterface(this, "LogosInterop")
    }

    /**
     * One handler per name, so registering again replaces it; the handler gets the request data
     * and a callback that sends the reply.
     */
    private val requestHandlers = mutableMapOf<String, (String, (Result<String>) -> Unit) -> Unit>()
    /**
     * Events allow several handlers per name, called in the order they were added.
     */
    private val eventHandlers = mutableMapOf<String, MutableList<(String) -> Unit>>()
    /**
     * Filled by sendRequest and drained by postMessage, which the WebView calls on its own
     * background thread.
     */
    private val pendingResponseHandlersById = ConcurrentHashMap<String, (Result<String>) -> Unit>()
    private val coroutineScope = LogosCoroutineScope()

    fun addRequestHandler(name: String, handler: (String, (Result<String>) -> Unit) -> Unit) {
        requestHandlers[name] = handler
    }

    fun addEventHandler(name: String, handler: (String) -> Unit) {
        eventHandlers.getOrPut(name) { mutableListOf() }.add(handler)
    }

    fun sendRequest(name: String, data: String?, responseHandler: (Result<String>) -> Unit) {
        val message = LogosInteropMessage(
            id = UUID.randomUUID().toString(),
            kind = LogosInteropKind.REQUEST,
            name = name,
            data = data
        )
        // Stored before sending so that even an immediate reply finds its callback.
        pendingResponseHandlersById[message.id] = responseHandler
        sendMessage(message)
    }

    @JavascriptInterface
    fun postMessage(body: String) {
        // Bodies that don't parse into a message are dropped without any reply.
        val message: LogosInteropMessage = JsonUtility.fromJson(body, LogosInteropMessage::class.java) ?: return
        when (message.kind) {
            // A request whose name has no handler is ignored, so the page never gets an answer for
            // it.
            LogosInteropKind.REQUEST ->
                requestHandlers[message.name]?.invoke(message.data) { handleResponse(message.id, message.name, it) }
            LogosInteropKind.RESPONSE -> {
                // Unknown ids are ignored; the entry is removed after the call, so a repeated
                // reply with the same id finds nothing.
                pendingResponseHandlersById[message.id]?.invoke(Result.success(message.data))
                pendingResponseHandlersById.remove(message.id)
            }
            LogosInteropKind.EVENT -> eventHandlers[message.name]?.forEach { it.invoke(message.data) }
            LogosInteropKind.ERROR -> {
                // ERROR messages carry no detail, so the caller only ever sees a failure with the
                // message "Unknown".
                pendingResponseHandlersById[message.id]?.invoke(Result.failure(Throwable("Unknown")))
                pendingResponseHandlersById.remove(message.id)
            }
        }
    }

    private fun handleResponse(id: String, name: String, response: Result<String>) {
        // A failed result becomes an ERROR with null data, dropping the exception; a success
        // carries its value as RESPONSE data.
        val message = if (response.exceptionOrNull() == null) {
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
                data = null
            )
        }

        sendMessage(message)
    }

    private fun sendMessage(message: LogosInteropMessage) {
        // Calls on the WebView must happen on the main thread, while replies can originate on the
        // bridge thread.
        coroutineScope.launch(Dispatchers.Main) {
            webView.sendMessage(message)
        }
    }

    companion object
}
