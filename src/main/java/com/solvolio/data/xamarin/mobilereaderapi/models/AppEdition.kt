/*
 * Enumerates app editions; Moshi's built-in enum adapter matches these exact lowercase names.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AppEdition {
    free,
    legacy,
    plus,
    premium,
    signature,
    pro,
    cloud,
    max,
    unknown,
}
