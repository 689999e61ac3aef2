package com.solvolio.commonlogos.dashboard

import android.util.Log
import com.squareup.moshi.Moshi
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Reads [json] as a [T]. A null or unreadable payload is logged and gives null.
 */
@OptIn(ExperimentalStdlibApi::class)
internal inline fun <reified T> Moshi.deserializeJson(json: String?): T? = json?.let {
    try {
        adapter<T>(typeOf<T>().javaType).fromJson(it)
    } catch (e: Exception) {
        Log.e("DashboardInterop", "Failed to deserialize $it", e)
        null
    }
}

/**
 * Writes [value] as JSON. A value that cannot be written gives a failed result.
 */
@OptIn(ExperimentalStdlibApi::class)
internal inline fun <reified T> Moshi.serializeJson(value: T): Result<String> =
    runCatching { adapter<T>(typeOf<T>().javaType).toJson(value) }
