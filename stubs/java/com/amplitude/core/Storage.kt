// Stand-in for com.amplitude.core.Storage (com.amplitude:analytics-core), which Maven Central does not serve.
// Only the members this app calls.
package com.amplitude.core

interface Storage {
    enum class Constants(val rawVal: String) {
        PREVIOUS_SESSION_ID("previous_session_id"),
    }

    fun read(key: Constants): String?
}
