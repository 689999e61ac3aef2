// Stand-in for com.amplitude.android.AutocaptureOption (com.amplitude:analytics-android), which Maven Central
// does not serve. Only the options this app names.
package com.amplitude.android

enum class AutocaptureOption {
    SESSIONS,
    DEEP_LINKS,
}
