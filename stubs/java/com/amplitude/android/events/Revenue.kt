// Stand-in for com.amplitude.android.events.Revenue (com.amplitude:analytics-android), which Maven Central
// does not serve: the core revenue, under the Android package.
package com.amplitude.android.events

open class Revenue : com.amplitude.core.events.Revenue()
