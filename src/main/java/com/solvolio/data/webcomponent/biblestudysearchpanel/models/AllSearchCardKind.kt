/*
 * Names the card kinds that the kind and placeholder fields hold; Moshi matches JSON strings
 * against these constant names.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AllSearchCardKind {

    atlas,
    bible,
    documents,
    factbook,
    lansavioSermons,
    library,
    media,
    answers,
    quotes,
    placeholder,
    unknown;
}
