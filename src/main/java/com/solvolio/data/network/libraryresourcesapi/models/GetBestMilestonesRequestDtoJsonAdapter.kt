/*
 * Reads and writes GetBestMilestonesRequestDto as a JSON object with the keys query, settings,
 * limit and next. The nested query and settings objects go through their own Moshi adapters, and
 * limit and next go through boxed Int and String adapters. fromJson tracks which keys appeared in
 * a bit mask, then builds the object either directly or through the defaults constructor, which is
 * cached after its first reflective lookup. toJson writes every key, in the same order as the
 * options list.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetBestMilestonesRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetBestMilestonesRequestDto>() {
    /**
     * The position of each name is the index selectName returns, so reordering this list means
     * renumbering the when branches and mask bits in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("query", "settings", "limit", "next")

    private val nullableMilestoneQueryDtoAdapter: JsonAdapter<MilestoneQueryDto?> =
            moshi.adapter(MilestoneQueryDto::class.java, emptySet(), "query")

    private val nullableMilestoneSettingsDtoAdapter: JsonAdapter<MilestoneSettingsDto?> =
            moshi.adapter(MilestoneSettingsDto::class.java, emptySet(), "settings")

    /**
     * The boxed Integer type lets a missing or null limit stay null; a primitive int could not
     * hold it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "limit")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "next")

    @Volatile
    private var constructorRef: Constructor<GetBestMilestonesRequestDto>? = null

    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("GetBestMilestonesRequestDto").append(')')
        }

    override fun fromJson(reader: JsonReader): GetBestMilestonesRequestDto {
        var query: MilestoneQueryDto? = null
        var settings: MilestoneSettingsDto? = null
        var limit: Int? = null
        var next: String? = null
        // Bit 0 is query, bit 1 settings, bit 2 limit and bit 3 next. Reading a key clears its bit
        // even when the value is JSON null, so a set bit means only that the key never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    query = nullableMilestoneQueryDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    settings = nullableMilestoneSettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The four low bits cleared gives 0xfffffff0. If only "query" and "limit" are sent, the
        // mask is 0xfffffffa; bits 1 and 3 stay set, so settings and next take their defaults
        // through the else branch.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are present.
            GetBestMilestonesRequestDto(
                    query = query,
                    settings = settings,
                    limit = limit,
                    next = next
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: GetBestMilestonesRequestDto::class.java.getDeclaredConstructor(MilestoneQueryDto::class.java, MilestoneSettingsDto::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // limit is passed as a boxed Integer to match the Int::class.javaObjectType parameter;
            // the mask that follows is the primitive int the defaults constructor reads.
            localConstructor.newInstance(
                query,
                settings,
                limit,
                next,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetBestMilestonesRequestDto?) {
        // Callers serialising a possibly null request must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("query")
        nullableMilestoneQueryDtoAdapter.toJson(writer, value_.query)
        writer.name("settings")
        nullableMilestoneSettingsDtoAdapter.toJson(writer, value_.settings)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
