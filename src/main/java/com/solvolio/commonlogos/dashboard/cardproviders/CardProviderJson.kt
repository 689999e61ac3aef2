package com.solvolio.commonlogos.dashboard.cardproviders

import android.util.Log
import com.solvolio.commonlogos.dashboard.deserializeJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

private const val TAG = "CardProviderJson"

/**
 * Reads [json] as a [T]. A null or unreadable payload is logged and gives null.
 */
internal inline fun <reified T> Moshi.convert(json: String?): T? = deserializeJson<T>(json)

/** Same as [Moshi.convert], with the payload as receiver. */
internal inline fun <reified T> String?.convert(moshi: Moshi): T? = moshi.convert<T>(this)

/** Same as [Moshi.convert], with the payload as receiver. */
internal inline fun <reified T> String.tryConvertJson(moshi: Moshi): T? = moshi.convert<T>(this)

/** Same as [Moshi.convert]. */
internal inline fun <reified T> Moshi.decode(json: String?): T? = convert<T>(json)

/** Writes [value] as JSON. */
@OptIn(ExperimentalStdlibApi::class)
internal inline fun <reified T> Moshi.toJsonString(value: T): String =
    adapter<T>(typeOf<T>().javaType).toJson(value)

/** Writes the receiver as JSON. */
internal inline fun <reified T> T.convert(moshi: Moshi): String = moshi.toJsonString(this)

/**
 * Reads [json] with this adapter. An unreadable payload is logged and gives null.
 */
internal fun <T> JsonAdapter<T>.fromJsonWithExceptionLog(json: String): T? =
    try {
        fromJson(json)
    } catch (e: Exception) {
        Log.e(TAG, "Failed to read $json", e)
        null
    }
