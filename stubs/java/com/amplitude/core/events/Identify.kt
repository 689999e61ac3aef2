// Stand-in for com.amplitude.core.events.Identify (com.amplitude:analytics-core), which Maven Central does
// not serve. Only the members this app calls: set, kept under "$set" as the library sends it.
package com.amplitude.core.events

open class Identify {
    val properties: MutableMap<String, Any?> = mutableMapOf()

    fun set(property: String, value: Any): Identify {
        @Suppress("UNCHECKED_CAST")
        val set = properties.getOrPut("\$set") { mutableMapOf<String, Any?>() } as MutableMap<String, Any?>
        set[property] = value
        return this
    }
}
