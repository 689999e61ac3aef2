/*
 * Models a service error read from JSON, possibly nested through innerError, and formats it as
 * indented text.
 */
package com.solvolio.data.network.facility

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceErrorDto(
    val code: String? = null,
    val message: String? = null,
    val details: Map<String, Any>? = null,
    val innerError: ServiceErrorDto? = null
) {

    /**
     * Appends message, then code in parentheses, then details and the inner error on new lines.
     * The inner error recurses with two more spaces of indent. Example: message "Not found" and
     * code "404" give "Not found (404)".
     */
    fun getErrorString(indent: String = ""): String {
        val error = StringBuilder()
        message?.run {
            error.append(message)
        }
        code?.run {
            error.append(" ($code)")
        }
        details?.run {
            error.appendLine()
            error.append("$indent  Details: $details")
        }
        innerError?.run {
            error.appendLine()
            error.append("$indent  InnerError: ${this.getErrorString("$indent  ")}")
        }
        return error.toString()
    }

}
