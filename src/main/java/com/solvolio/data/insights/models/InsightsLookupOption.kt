/*
 * Enumerates the simple and detailed lookup options, each with a stored string name used for
 * persistence.
 */
package com.solvolio.data.insights.models

enum class InsightsLookupOption(internal val persistedName: String) {
    SIMPLE("simple"),
    DETAILED("detailed");

    companion object {
        /**
         * Unknown names return null.
         */
        internal fun fromPersistedName(persistedName: String): InsightsLookupOption? =
            when (persistedName) {
                SIMPLE.persistedName -> SIMPLE
                DETAILED.persistedName -> DETAILED
                else -> null
            }
    }
}
