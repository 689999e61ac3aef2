package com.solvolio.core.android.bundle

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

/**
 * Reads a Parcelable with the typed getter where the platform has it (API 33+), and with the
 * untyped one before that.
 */
fun <T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>(key)?.let { clazz.cast(it) }
    }

inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    getParcelableCompat(key, T::class.java)

fun <T : Parcelable> Bundle.getParcelableArrayListCompat(key: String, clazz: Class<T>): ArrayList<T>? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayList(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        getParcelableArrayList<Parcelable>(key)?.mapTo(ArrayList()) { clazz.cast(it)!! }
    }

/**
 * Throws when the key is missing or holds no string, so required arguments fail early.
 */
fun Bundle.requireString(key: String): String =
    requireNotNull(getString(key)) { "Missing string argument: $key" }
