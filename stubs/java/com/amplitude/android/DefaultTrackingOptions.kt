// Stand-in for com.amplitude.android.DefaultTrackingOptions (com.amplitude:analytics-android), which Maven
// Central does not serve. Only NONE, which this app names: no automatic tracking at all.
package com.amplitude.android

open class DefaultTrackingOptions(
    val sessions: Boolean = true,
    val appLifecycles: Boolean = false,
    val deepLinks: Boolean = false,
    val screenViews: Boolean = false,
) {
    companion object {
        val NONE: DefaultTrackingOptions
            get() = DefaultTrackingOptions(sessions = false)
    }
}
