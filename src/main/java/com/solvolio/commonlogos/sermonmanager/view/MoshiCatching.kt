package com.solvolio.commonlogos.sermonmanager.view

import android.util.Log
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Reads [json] as a [T]. A payload that cannot be read is logged and gives null.
 */
internal inline fun <reified T : Any> Moshi.decodeOb(json: String): T? =
    try {
        adapter(T::class.java).fromJson(json)
    } catch (e: Exception) {
        Log.e("SermonManagerPanelFragment", "Failed to decode $json", e)
        null
    }

/**
 * Writes [value] as JSON, using [type] for the adapter. A value that cannot be written is logged
 * and gives null.
 */
internal inline fun <reified T : Any> Moshi.encode(value: T?, type: Type = T::class.java): String? =
    try {
        adapter<T>(type).toJson(value)
    } catch (e: Exception) {
        Log.e("SermonManagerPanelFragment", "Failed to encode $value", e)
        null
    }
