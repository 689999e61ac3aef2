/*
 * Application family constants, serialized by Moshi's enum adapter using their exact names.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ApplicationFamily {
    Logos,
    Verbum,
    unknown,
}
