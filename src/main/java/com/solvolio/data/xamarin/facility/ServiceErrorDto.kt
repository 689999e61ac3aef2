/*
 * Holds a service error's code, message, details and nested inner error, and renders that chain as
 * indented text.
 */
package com.solvolio.data.xamarin.facility

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceErrorDto(
  val code: String? = null,
  val message: String? = null,
  val details: Map<String, Any>? = null,
  val innerError: ServiceErrorDto? = null
) {

  /**
   * Each nested level adds two spaces of indent, so an inner error's Details line starts with four
   * spaces; with no message but a code, the text begins " (code)".
   */
  fun getErrorString(indent: String = ""): String = buildString {
    if (message != null) append(message)
    if (code != null) append(" ($code)")
    if (details != null) {
      appendLine()
      append("$indent  Details: $details")
    }
    if (innerError != null) {
      appendLine()
      append("$indent  InnerError: ${innerError.getErrorString(indent = "$indent  ")}")
    }
  }
}
