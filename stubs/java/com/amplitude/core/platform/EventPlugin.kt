// Stand-in for com.amplitude.core.platform.EventPlugin (com.amplitude:analytics-core), which Maven Central
// does not serve. Only the members this app calls.
package com.amplitude.core.platform

import com.amplitude.core.events.BaseEvent
import com.amplitude.core.events.GroupIdentifyEvent
import com.amplitude.core.events.IdentifyEvent

interface EventPlugin : Plugin {
    fun track(payload: BaseEvent): BaseEvent? = payload

    fun identify(payload: IdentifyEvent): IdentifyEvent? = payload

    fun groupIdentify(payload: GroupIdentifyEvent): GroupIdentifyEvent? = payload
}
