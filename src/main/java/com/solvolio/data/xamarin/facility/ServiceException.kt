/*
 * Wraps a ServiceErrorDto and an optional inner exception, and converts them into a plain
 * Exception or a multi-line text dump.
 */
package com.solvolio.data.xamarin.facility

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class ServiceException(
  val error: ServiceErrorDto,
  val innerException: Exception? = null
) {

  /**
   * With a Moshi instance, the message is the error serialized as JSON; without one, or if
   * serialization throws, it falls back to error.message, which may be null.
   */
  fun createException(moshi: Moshi? = null): Exception {
    val serializedError = moshi
        ?.let { m ->
          val adapter = m.adapter(ServiceErrorDto::class.java)
          try {
            adapter.toJson(error)
          }
          catch (ex: Exception) {
            null
          }
        }
        ?: error.message

    return Exception(serializedError)
  }

  override fun toString() = buildString {
    append(this@ServiceException.javaClass.canonicalName)
    append(": ")
    append(error.getErrorString())

    if (innerException != null) {
      appendLine()
      append(" ---> $innerException")
      appendLine()
      append("   --- End of inner exception stack trace ---")
    }

    appendLine()
    // The stack trace printed belongs to a new Exception created here inside toString, not to any
    // exception that was thrown.
    val exceptionWithStackTrace = createException()
    append(exceptionWithStackTrace.stackTrace.joinToString("\n"))
  }
}
