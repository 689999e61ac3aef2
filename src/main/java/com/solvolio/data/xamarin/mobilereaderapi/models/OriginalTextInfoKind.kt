/*
 * Lists the kinds of original-text information; Moshi matches JSON strings against these exact
 * constant names.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class OriginalTextInfoKind {
    none,
    lemma,
    root,
    morph,
    strongs,
    unknown,
}
