/*
 * Light or dark theme, identified in JSON by these lowercase constant names.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SermonPresenterThemeKind {
    light, dark
}
