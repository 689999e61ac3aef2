// Stand-in for com.amplitude.core.Amplitude (com.amplitude:analytics-core, Amplitude's analytics service),
// which Maven Central does not serve. Only the members this app calls. As in the library, an added plugin
// is set up at once, and each event runs through the plugins one at a time on the instance's own thread:
// the Before plugins, then the Enrichment plugins, then each Destination plugin. No destination of the
// stand-in's own sends or keeps anything, so nothing is recorded; a plugin that throws is logged, never thrown.
package com.amplitude.core

import android.util.Log
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.events.EventOptions
import com.amplitude.core.events.GroupIdentifyEvent
import com.amplitude.core.events.Identify
import com.amplitude.core.events.IdentifyEvent
import com.amplitude.core.events.Revenue
import com.amplitude.core.events.RevenueEvent
import com.amplitude.core.platform.EventPlugin
import com.amplitude.core.platform.Plugin
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

open class Amplitude protected constructor() {
    val amplitudeScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + CoroutineExceptionHandler { _, e -> Log.e(TAG, "Amplitude task failed", e) }
    )

    /** The stand-in has nothing to build: it is built as soon as it exists. */
    val isBuilt: Deferred<Boolean> = CompletableDeferred(true)

    /** Nothing is stored, so every read finds nothing. */
    val storage: Storage = object : Storage {
        override fun read(key: Storage.Constants): String? = null
    }

    private val amplitudeDispatcher = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "amplitude-standin").apply { isDaemon = true }
    }.asCoroutineDispatcher()

    private val plugins = CopyOnWriteArrayList<Plugin>()

    fun add(plugin: Plugin): Amplitude {
        plugin.setup(this)
        plugins.add(plugin)
        return this
    }

    fun track(event: BaseEvent, options: EventOptions? = null): Amplitude {
        options?.let { event.mergeEventOptions(it) }
        process(event)
        return this
    }

    fun track(eventType: String, eventProperties: Map<String, Any?>? = null, options: EventOptions? = null): Amplitude {
        val event = BaseEvent()
        event.eventType = eventType
        event.eventProperties = eventProperties?.toMutableMap()
        return track(event, options)
    }

    /** The identify's operations become the user properties of an $identify event. */
    fun identify(identify: Identify, options: EventOptions? = null): Amplitude {
        val event = IdentifyEvent()
        event.userProperties = identify.properties
        return track(event, options)
    }

    fun revenue(revenue: Revenue, options: EventOptions? = null): Amplitude = track(revenue.toRevenueEvent(), options)

    fun revenue(event: RevenueEvent): Amplitude = track(event)

    /** Nothing waits for upload. */
    fun flush() {
    }

    private fun process(event: BaseEvent) {
        amplitudeScope.launch(amplitudeDispatcher) {
            var result: BaseEvent? = event
            for (stage in listOf(Plugin.Type.Before, Plugin.Type.Enrichment)) {
                for (plugin in plugins) {
                    if (plugin.type == stage) result = result?.let { run(plugin, it) }
                }
            }
            val enriched = result ?: return@launch
            for (plugin in plugins) {
                if (plugin.type == Plugin.Type.Destination) run(plugin, enriched)
            }
        }
    }

    /** As in the library, an EventPlugin gets execute, then the call for the event's kind. */
    private fun run(plugin: Plugin, event: BaseEvent): BaseEvent? = try {
        val executed = plugin.execute(event)
        if (plugin is EventPlugin && executed != null) {
            when (executed) {
                is IdentifyEvent -> plugin.identify(executed)
                is GroupIdentifyEvent -> plugin.groupIdentify(executed)
                else -> plugin.track(executed)
            }
        } else {
            executed
        }
    } catch (e: Exception) {
        Log.e(TAG, "Plugin ${plugin.javaClass.name} failed on ${event.eventType}", e)
        event
    }

    private companion object {
        const val TAG = "Amplitude"
    }
}
