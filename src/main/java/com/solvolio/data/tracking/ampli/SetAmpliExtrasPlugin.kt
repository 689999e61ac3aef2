/*
 * Amplitude plugin that stamps every event it executes with ingestion metadata nested under an
 * "ampli" key in the event's extra map.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin

class SetAmpliExtrasPlugin : Plugin {
    /**
     * Before-type plugins run ahead of the other plugin stages, so the metadata is present for
     * later stages.
     */
    override val type: Plugin.Type = Plugin.Type.Before
    override lateinit var amplitude: Amplitude
    
    override fun setup(amplitude: Amplitude) {
        super.setup(amplitude)
    }
    
    override fun execute(event: BaseEvent): BaseEvent? {
        val ampliExtras = mapOf(
            "ampli" to mapOf(
                "ingestionMetadata" to mapOf(
                    "sourceName" to "android-kotlin-ampli",
                    "sourceVersion" to "2.0.0"
                )
            )
        )
        // A null extra is treated as empty; map plus replaces any existing "ampli" entry whole,
        // and the same event is returned.
        event.extra = (event.extra ?: mapOf()) + ampliExtras
        return event
    }
}
