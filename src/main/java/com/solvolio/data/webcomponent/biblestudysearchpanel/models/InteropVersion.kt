/*
 * Enumerates interop versions for JSON, holding v131 and unknown.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * Interop Version.
 */
@JsonClass(generateAdapter = false)
enum class InteropVersion() {
  v131,
  unknown,
}
