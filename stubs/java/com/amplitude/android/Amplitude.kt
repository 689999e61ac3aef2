// Stand-in for com.amplitude.android.Amplitude (com.amplitude:analytics-android, Amplitude's analytics
// service), which Maven Central does not serve. Only the members this app calls; the behaviour is that of the
// stand-in com.amplitude.core.Amplitude: plugins run, nothing is recorded or sent, and nothing is captured
// automatically whatever the configuration asks.
package com.amplitude.android

open class Amplitude(val configuration: Configuration) : com.amplitude.core.Amplitude()
