// Stand-in for com.amplitude.android.events.BaseEvent (com.amplitude:analytics-android), which Maven Central
// does not serve: the core event, under the Android package.
package com.amplitude.android.events

open class BaseEvent : com.amplitude.core.events.BaseEvent()
