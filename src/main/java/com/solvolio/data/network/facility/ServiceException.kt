/*
 * Pairs a service error with an optional underlying exception, turns it into a plain Exception for
 * throwing, and renders both as multi-line text.
 */
package com.solvolio.data.network.facility

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class ServiceException(
    val error: ServiceErrorDto,
    val innerException: Exception? = null
) {

    /**
     * The message is the error serialized to JSON when a Moshi instance is given and serializing
     * succeeds. Otherwise it falls back to error.message, which may be null.
     */
    fun createException(moshi: Moshi? = null) =
        Exception(moshi?.run {
            try { adapter(ServiceErrorDto::class.java).toJson(error) } catch (ex: Exception) { null }
        } ?: error.message)

    override fun toString(): String {
        val exceptionString = StringBuilder()
        exceptionString.append(this.javaClass.canonicalName)
        exceptionString.append(": ${error.getErrorString()}")
        // The inner exception is written between the arrow and end markers only when one is set.
        innerException?.run {
            exceptionString.appendLine()
            exceptionString.append(" ---> $innerException")
            exceptionString.appendLine()
            exceptionString.append("   --- End of inner exception stack trace ---")
        }
        exceptionString.appendLine()
        exceptionString.append(createException().stackTrace)
        return exceptionString.toString()
    }

}
