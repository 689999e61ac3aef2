/*
 * Lists search engine kinds; generateAdapter = false requests no generated adapter.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class SearchEngineKind {
  lexical,
  semantic,
  unknown,
}
