/*
 * Gives Moshi a factory that builds an adapter for SyncConflictResolution alone; for any other
 * type it returns null, so Moshi moves on to its other factories.
 */
package com.solvolio.data.sync

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object SyncSerializationModule {
    /**
     * Reads a resolution by name, in any case, and writes its exact name.
     */
    fun provideSyncConflictResolutionAdapterFactory(): JsonAdapter.Factory =
        JsonAdapter.Factory { type, _, _ ->
            if (type != SyncConflictResolution::class.java) return@Factory null
            object : JsonAdapter<SyncConflictResolution>() {
                /**
                 * Matching the read text to a constant is left to SyncConflictResolution.fromJson.
                 */
                override fun fromJson(reader: JsonReader): SyncConflictResolution =
                    SyncConflictResolution.fromJson(reader.nextString())

                override fun toJson(writer: JsonWriter, value: SyncConflictResolution?) {
                    // nullSafe on this adapter handles JSON null both ways, so these methods only
                    // see non-null values.
                    writer.value(value?.name)
                }
            }.nullSafe()
        }
}
