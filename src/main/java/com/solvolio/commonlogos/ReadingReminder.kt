package com.solvolio.commonlogos

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.infrastructure.json.SerializationServices
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import dagger.hilt.android.EntryPointAccessors

/**
 * Represents the user's reading reminder.
 *
 * @param isEnabled Whether this reminder is enabled.
 * @param hour The hour of the time at which the reminder should occur.
 * @param minute The minute of the time at which the reminder should occur.
 */
@JsonClass(generateAdapter = true)
data class ReadingReminder(
    val isEnabled: Boolean,
    val hour: Int,
    val minute: Int
) {
    companion object {
        /**
         * Fetched from the Hilt entry point only on first access, not when the class loads.
         * Kotlin's default lazy synchronises that first lookup across threads.
         */
        private val moshi: Moshi by lazy {
            val context = ApplicationUtility.getApplicationContext()
            val entryPoint = EntryPointAccessors.fromApplication(context, SerializationServices::class.java)
            entryPoint.moshi()
        }

        /**
         * The reminder stored as [json], or a disabled 8:00 reminder when there is none or it does
         * not parse.
         */
        fun tryLoadOrDefault(json: String?): ReadingReminder =
            json?.let { runCatching { moshi.adapter(ReadingReminder::class.java).fromJson(it) }.getOrNull() }
                ?: ReadingReminder(false, 8, 0)
    }

    fun toJson(): String = moshi.adapter(ReadingReminder::class.java).toJson(this)
}
