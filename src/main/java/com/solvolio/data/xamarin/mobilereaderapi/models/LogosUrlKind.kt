/*
 * Lists URL kinds, read and written by their exact constant names.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class LogosUrlKind {
    refly,
    custom,
    unknown,
}
