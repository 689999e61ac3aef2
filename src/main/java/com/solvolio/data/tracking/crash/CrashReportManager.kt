/*
 * Declares crash-reporting operations: setup, key-value pairs, exceptions, warnings, log messages
 * and the user id.
 */
package com.solvolio.data.tracking.crash

interface CrashReportManager {
    fun initialize()
    fun setKeyValuePair(key: String, value: String)
    fun reportException(e: Throwable)
    fun reportWarning(message: String)
    fun logFunctionCaller()
    fun logMessage(message: String)
    fun setUserId(userId: String)
}
