/*
 * Theme names, serialized as their exact lowercase constant names.
 */
package com.lansavio.componenthostutility

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Theme {
  light,
  dark,
}
