/*
 * Lists the card layouts an app message can use: image, text or both, in several sizes, plus
 * unknown.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AppMessageTemplate {
    smallImageOnly,
    mediumImageOnly,
    largeImageOnly,
    smallImageAndText,
    mediumImageAndText,
    largeImageAndText,
    smallTextOnly,
    mediumTextOnly,
    unknown
}
