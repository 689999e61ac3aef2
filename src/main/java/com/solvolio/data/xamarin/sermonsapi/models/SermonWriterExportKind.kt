/*
 * Enumerates three export kinds, left to Moshi's built-in enum support.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SermonWriterExportKind {
    Proclaim,
    Sermon,
    SoundFaith,
}
