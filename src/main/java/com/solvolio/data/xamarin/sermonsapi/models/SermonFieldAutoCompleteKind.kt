/*
 * Seven constants with no generated adapter, so Moshi's built-in enum handling maps them by name.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SermonFieldAutoCompleteKind {
    Series,

    Service,

    Venue,

    Speaker,

    LiturgicalSeason,

    TargetDuration,

    MiscellaneousTags;
}
