/*
 * Kinds of search query; each is read and written in JSON by its exact constant name.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SearchQueryKind { library, bible, libraryAndBible, unknown }
