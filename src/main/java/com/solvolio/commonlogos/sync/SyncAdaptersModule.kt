/*
 * Supplies Moshi adapter factories for sync types. Each factory returns null for any other type,
 * so Moshi moves on to later factories. Milestones are stored as strings, and an empty string
 * stands for a missing milestone or one without a revision number. Conflict resolutions are
 * written by enum name and read back without regard to case, and unknown names fail. Sync items
 * can only be written, through the adapter for the value's runtime class, and reading them always
 * throws.
 */
package com.solvolio.commonlogos.sync

import com.solvolio.data.sync.SyncConflictResolution
import com.solvolio.data.sync.SyncItem
import com.solvolio.data.sync.SyncMilestone
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

object SyncAdaptersModule {
    fun provideSyncMilestoneAdapterFactory(): JsonAdapter.Factory =
        JsonAdapter.Factory { type, _, _ ->
            if (type != SyncMilestone::class.java) return@Factory null
            object : JsonAdapter<SyncMilestone>() {
                override fun fromJson(reader: JsonReader): SyncMilestone? {
                    val raw = reader.nextString()
                    // An empty string reads back as null, so a milestone written without a
                    // revision number returns as null rather than as an empty milestone.
                    return if (raw.isNotEmpty()) SyncMilestone.fromString(raw) else null
                }

                override fun toJson(writer: JsonWriter, value: SyncMilestone?) {
                    writer.value(
                        if (value == null || value.revisionNumber == null) "" else value.toString(),
                    )
                }
            }.nullSafe()
        }

    fun provideSyncConflictResolutionAdapterFactory(): JsonAdapter.Factory =
        JsonAdapter.Factory { type, _, _ ->
            if (type != SyncConflictResolution::class.java) return@Factory null
            object : JsonAdapter<SyncConflictResolution>() {
                override fun fromJson(reader: JsonReader): SyncConflictResolution {
                    val raw = reader.nextString()
                    // The match ignores case, so lower-case names still resolve, while toJson
                    // always writes the exact enum name.
                    return SyncConflictResolution.entries.firstOrNull {
                        it.name.equals(raw, ignoreCase = true)
                    } ?: throw JsonDataException("Unknown SyncConflictResolution: $raw at ${reader.path}")
                }

                override fun toJson(writer: JsonWriter, value: SyncConflictResolution?) {
                    if (value == null) {
                        writer.nullValue()
                        return
                    }
                    writer.value(value.name)
                }
            }.nullSafe()
        }

    fun provideSyncItemAdapterFactory(): JsonAdapter.Factory =
        JsonAdapter.Factory { type, _, moshi ->
            val raw = Types.getRawType(type)
            // The check compares raw types, so parameterized SyncItem types also get this adapter,
            // but subclasses do not.
            if (raw != SyncItem::class.java) return@Factory null
            object : JsonAdapter<SyncItem>() {
                override fun fromJson(reader: JsonReader): SyncItem? {
                    throw UnsupportedOperationException(
                        "SyncItem deserialization requires a concrete type",
                    )
                }

                override fun toJson(writer: JsonWriter, value: SyncItem?) {
                    if (value == null) {
                        writer.nullValue()
                        return
                    }
                    @Suppress("UNCHECKED_CAST")
                    val c = value.javaClass as Class<SyncItem>
                    moshi.adapter(c).toJson(writer, value)
                }
            }
        }
}
