// Stand-in for com.amplitude.core.platform.Plugin (com.amplitude:analytics-core), which Maven Central does
// not serve. Only the members this app calls; com.amplitude.core.Amplitude runs the stages.
package com.amplitude.core.platform

import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent

interface Plugin {
    enum class Type {
        Before,
        Enrichment,
        Destination,
    }

    val type: Type
    var amplitude: Amplitude

    fun setup(amplitude: Amplitude) {
        this.amplitude = amplitude
    }

    /** Returning null drops the event. */
    fun execute(event: BaseEvent): BaseEvent? = event
}
