package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [JournalsSectionInputDto].
 *
 * This adapter is used by Moshi to convert JSON into [JournalsSectionInputDto] objects,
 * and vice versa.
 *
 * @property options [JsonReader.Options] used for parsing.
 * @property nullableIntAdapter [JsonAdapter] for nullable [Int] fields.
 * @property nullableStringAdapter [JsonAdapter] for nullable [String] fields.
 * @property constructorRef Reference to the synthetic defaults constructor of [JournalsSectionInputDto].
 */
class JournalsSectionInputDtoJsonAdapter(moshi: Moshi) : JsonAdapter<JournalsSectionInputDto>() {

    /** [JsonReader.Options] for parsing [JournalsSectionInputDto] fields. */
    private val options: JsonReader.Options = JsonReader.Options.of("limit", "linkLimit", "next")

    /** [JsonAdapter] for reading and writing nullable [Int] values. */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "limit",
    )

    /** [JsonAdapter] for reading and writing nullable [String] values. */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "next",
    )

    /** Lazily initialized reference to the [JournalsSectionInputDto] defaults constructor. */
    @Volatile
    private var constructorRef: Constructor<JournalsSectionInputDto>? = null

    /**
     * Converts a JSON payload from the [JsonReader] into a [JournalsSectionInputDto] object.
     *
     * Fields absent from the JSON keep their default values; the constructor used for that
     * case is looked up lazily and cached.
     *
     * @param reader The JSON reader from which to parse data.
     * @return A [JournalsSectionInputDto] instance.
     * @throws IOException If the JSON cannot be read.
     */
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): JournalsSectionInputDto {
        var limit: Int? = null
        var linkLimit: Int? = null
        var next: String? = null

        // Each bit stands for a field not yet seen: bit 0 is limit, bit 1 is linkLimit and bit 2
        // is next. Finding a key clears its bit.
        var mask0 = 0xffffffff.toInt() // Initialize with all 1s
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so it counts as present. A
                    // repeated key clears the same bit again and keeps the later value.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    linkLimit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown field, skip.
                    reader.skipName()
                    // selectName returns -1 without consuming the name, so both the name and its
                    // value must be skipped. If the value were left, the next read would treat it
                    // as a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has exactly the low three bits cleared, meaning all three keys appeared. A
        // new field needs its own bit here and in the masks above.
        if (mask0 == 0xfffffff8.toInt()) {
            // All fields are present
            return JournalsSectionInputDto(
                limit = limit,
                linkLimit = linkLimit,
                next = next
            )
        } else {
            // At least one field is absent, use the defaults constructor via reflection.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<JournalsSectionInputDto> = this.constructorRef ?: JournalsSectionInputDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // A set bit tells the synthetic constructor to use that parameter's declared default.
            // For example, {"limit":5} leaves mask0 = 0xfffffffe, so linkLimit and next default to
            // null. The trailing null fills the DefaultConstructorMarker slot. Two threads may
            // both look up and store the constructor, and either copy works.
            return localConstructor.newInstance(
                limit,
                linkLimit,
                next,
                mask0,
                null
            )
        }
    }

    /**
     * Converts a [JournalsSectionInputDto] object into its JSON representation using the [JsonWriter].
     *
     * @param writer The JSON writer to write to.
     * @param value_ The [JournalsSectionInputDto] instance to serialize.
     * @throws NullPointerException If [value_] is `null`.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: JournalsSectionInputDto?) {
        if (value_ == null) {
            // Null is refused here. Callers that need it must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All three names are always written. If a value is null, JsonWriter drops the name as
        // well unless serializeNulls is enabled.
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)

        writer.name("linkLimit")
        nullableIntAdapter.toJson(writer, value_.linkLimit)

        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)

        writer.endObject()
    }

    /**
     * Returns a string representation of this Moshi-generated JSON adapter.
     *
     * The string format is `GeneratedJsonAdapter(DtoName)`.
     */
    override fun toString(): String = buildString(45) {
        // The capacity of 45 is 21 + 23 + 1, the exact length of the three appends, so the builder
        // never grows. Adjust it if the name changes.
        append("GeneratedJsonAdapter(")
        append("JournalsSectionInputDto")
        append(')')
    }
}
