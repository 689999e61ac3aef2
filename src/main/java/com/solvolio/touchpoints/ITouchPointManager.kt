/*
 * Declares logging operations for register, sign-in, startup and telemetry events.
 */
package com.solvolio.touchpoints

interface ITouchPointManager {
    fun logRegister()
    fun logSignIn()
    fun logStartupEventAsync()
    fun sendTelemetryEventsAsync()
}
