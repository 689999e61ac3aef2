// Stand-in for com.amplitude.android.Configuration (com.amplitude:analytics-android), which Maven Central does
// not serve. Only the parameters this app passes, with the library's defaults; the stand-in client keeps them
// and acts on none.
package com.amplitude.android

import android.content.Context

open class Configuration(
    val apiKey: String,
    val context: Context,
    val autocapture: Set<AutocaptureOption> = setOf(AutocaptureOption.SESSIONS),
    val minTimeBetweenSessionsMillis: Long = 300_000L,
    val minIdLength: Int? = null,
    val serverUrl: String? = null,
)
