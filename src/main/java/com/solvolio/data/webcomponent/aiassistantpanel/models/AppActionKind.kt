/*
 * Lists the app action kinds. The unknown constant is the value that EnumAdapterModule returns for
 * unrecognized strings.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AppActionKind {
  library,
  documentsTool,
  productStorefront,
  helpCenter,
  userAccount,
  mediaTool,
  mediaSearch,
  unknown,
}
