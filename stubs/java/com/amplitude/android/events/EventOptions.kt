// Stand-in for com.amplitude.android.events.EventOptions (com.amplitude:analytics-android), which Maven
// Central does not serve: the core options, under the Android package.
package com.amplitude.android.events

open class EventOptions : com.amplitude.core.events.EventOptions()
