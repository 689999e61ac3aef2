/*
 * Builds the "Mode Selected" event, where the required mode always becomes the "Mode" property. It
 * is sent as its display string, such as "Advanced", not as the enum name.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

public class ModeSelected(
    mode: Mode,
) : BaseEvent() {
    public enum class Mode(public val value: String) {
        NORMAL("Normal"),
        ADVANCED("Advanced"),
        ;
    }

    init {
        eventType = "Mode Selected"
        eventProperties =
            mutableMapOf(
                "Mode" to mode.value,
            )
    }
}
