/*
 * Keeps three Firebase Performance traces in one singleton: overall startup, app initialization
 * and model initialization. starting() opens the startup trace, the two check methods look at the
 * first worksheet and its first display and set a one-way flag, and ready() records the end time
 * once. The trace gets resource-count and core-count attributes and is stopped only if that flag
 * is already set at the first ready() call. The stop waits until the catalog's count arrives
 * asynchronously.
 */
package com.solvolio.commonlogos.app

import android.util.Log
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.solvolio.commonlogos.LogosServices

/**
 * The startup time is measured from [starting] until [ready]. It is only sent to Firebase
 * when the first worksheet is a resource whose first display is a LogosResourceDisplay.
 */
object AppStartupTrace {
    private lateinit var startupTrace: Trace
    /**
     * Set before the async call so a second attempt cannot add attributes or stop the trace again.
     */
    private var sentStartupTime: Boolean = false
    /**
     * -1 marks "not recorded yet"; tryToSendStartupTraceToFirebase needs both timestamps above it.
     */
    private var startMillis: Long = -1
    private var readyMillis: Long = -1

    // When the app is starting up, this is the first worksheet created.
    // It may not be for a resource at all
    // If its a resource, this will be the first display created for that worksheet
    // If that display is LogosResourceDisplay, the startup time may be sent
    private var firstWorksheet = true
    private var firstWorksheetValid = false
    private var firstResourceDisplay = true
    private var okToSendStartupTime = false

    fun starting() {
        startMillis = System.currentTimeMillis()
        startupTrace = FirebasePerformance.getInstance().newTrace("logos_startup_trace")
        startupTrace.start()
    }

    fun ready() {
        // Only the first call records a time, so any later ready() does nothing, even if the flag
        // becomes true afterwards.
        if (readyMillis == -1L) {
            readyMillis = System.currentTimeMillis()
            if (okToSendStartupTime) {
                tryToSendStartupTraceToFirebase()
            }
        }
    }

    fun checkFirstWorksheetValidForTracing(worksheetKind: String?) {
        if (firstWorksheet) {
            firstWorksheet = false
            // A null kind counts as not a resource.
            firstWorksheetValid = (worksheetKind == "Resource")
        }
    }

    fun checkFirstResourceDisplayValidForTracing(displayClassName: String) {
        // If the first worksheet was not a resource, this never runs and okToSendStartupTime stays
        // false.
        if (firstWorksheetValid && firstResourceDisplay) {
            firstResourceDisplay = false
            okToSendStartupTime = displayClassName == "LogosResourceDisplay"
        }
    }

    private fun tryToSendStartupTraceToFirebase() {
        if (!sentStartupTime && startMillis > -1 && readyMillis > -1) {
            sentStartupTime = true
            // For example, a start at 1,000 ms and ready at 3,500 ms logs 2.5 seconds.
            Log.d("AppStartupTrace", "Startup time: ${(readyMillis - startMillis) / 1000f}")
            // The attributes and stop happen inside the callback, so the trace covers the time
            // until the count arrives.
            LogosServices.getLibraryCatalog().getResourceCountAsync().thenAccept { resourceCount ->
                startupTrace.putAttribute("resource_count_range", getResourceCountRange(resourceCount))
                startupTrace.putAttribute(
                    "core_count",
                    Runtime.getRuntime().availableProcessors().toString()
                )
                startupTrace.stop()
            }
        }
    }

    private lateinit var appInitializationTrace: Trace

    fun startingAppInitialization() {
        appInitializationTrace = FirebasePerformance.getInstance().newTrace("logos_app_initialization")
        appInitializationTrace.start()
    }
    fun finishedAppInitialization() {
        // Measured from starting(), not from startingAppInitialization().
        Log.d("AppStartupTrace", "App init time: ${(System.currentTimeMillis() - startMillis) / 1000.0}")
        appInitializationTrace.stop()
    }

    private lateinit var modelInitializationTrace: Trace
    private var startModelMillis: Long = -1

    fun startingModelInitialization() {
        startModelMillis = System.currentTimeMillis()
        modelInitializationTrace = FirebasePerformance.getInstance().newTrace("logos_model_initialization")
        modelInitializationTrace.start()
    }
    fun finishedModelInitialization() {
        Log.d("AppStartupTrace", "Model init time: ${(System.currentTimeMillis() - startModelMillis) / 1000.0}")
        modelInitializationTrace.stop()
    }

    /**
     * Each bucket's lower label repeats the previous upper bound: 1,000 gives "0-1,000", 5,000
     * gives "1,000..5,000" and 5,001 gives "5,000..10,000".
     */
    private fun getResourceCountRange(resourceCount: Int): String {
        return if (resourceCount in 0..1000)
            "0-1,000"
        else if (1001 <= resourceCount && resourceCount < 5001)
            "1,000..5,000"
        else if (5001 <= resourceCount && resourceCount < 10001)
            "5,000..10,000"
        else if (10001 <= resourceCount && resourceCount < 20001)
            "10,000..20,000"
        else if (20001 <= resourceCount && resourceCount < 50001)
            "20,000..50,000"
        else if (50001 <= resourceCount && resourceCount < 100_001)
            "50,000..100,000"
        else if (100_001 <= resourceCount && resourceCount <= Int.MAX_VALUE)
            "100,000+"
        else
            // Negative counts end up here
            "unknown"
    }
}
