package com.solvolio.commonlogos.sermons.view

import android.util.Log
import com.squareup.moshi.JsonAdapter

/**
 * Reads [json] with this adapter. A payload that cannot be read is logged and gives null.
 */
internal fun <T> JsonAdapter<T>.decodeAndCatch(json: String): T? =
    try {
        fromJson(json)
    } catch (e: Exception) {
        Log.e("SermonEditorPanelFragment", "Failed to decode $json", e)
        null
    }

/**
 * Writes [value] with this adapter. A value that cannot be written is logged and gives null.
 */
internal fun <T> JsonAdapter<T>.encodeAndCatch(value: T?): String? =
    try {
        toJson(value)
    } catch (e: Exception) {
        Log.e("SermonEditorPanelFragment", "Failed to encode $value", e)
        null
    }
