/*
 * Four lowercase constants whose names match the JSON strings Moshi reads.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class DocumentLevel {
  article,
  chapter,
  verse,
  unknown;
}
