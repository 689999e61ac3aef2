/*
 * Lists the scheduler fields as lowercase constants; with generated adapters disabled, Moshi's
 * built-in enum adapter matches JSON strings to these names exactly.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SermonSchedulerField {
    occasions, title, author, series, referenceTags, topicTags, miscellaneousTags, documentSharingTags,
    audiences, notes, description, lectionaryInfo, autoPublish, seriesNumber, targetDuration, fileLinks
}
