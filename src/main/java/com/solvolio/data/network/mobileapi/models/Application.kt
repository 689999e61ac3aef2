/*
 * Enumerates the applications a mobile API model can name, along with an unknown value.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Application {
    biblia,
    lansavioStudyBible,
    logos,
    verbum,
    faithlifemobile,
    wordlistflashcards,
    faithlifetv,
    proclaimmobile,
    coursesmobile,
    unknown,
}
