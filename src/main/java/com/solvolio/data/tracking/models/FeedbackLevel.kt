/*
 * Three feedback levels, each printing as its lowercase string. tryFromStringOrDefault maps such a
 * string back to a level, and for any unrecognized string it logs an error and returns the
 * caller's default.
 */
package com.solvolio.data.tracking.models

import android.util.Log

enum class FeedbackLevel(private val value: String) {
    ALL("all"),
    ANONYMOUS("anonymous"),
    NONE("none");

    override fun toString(): String {
        return value
    }

    companion object {
        private val TAG = FeedbackLevel::class.simpleName

        @JvmStatic
        fun tryFromStringOrDefault(value: String, defaultValue: FeedbackLevel): FeedbackLevel =
            when (value) {
                ALL.value -> ALL
                ANONYMOUS.value -> ANONYMOUS
                NONE.value -> NONE
                else -> {
                    Log.e(TAG, "Unknown FeedbackLevel value: $value")
                    defaultValue
                }
            }
    }
}
