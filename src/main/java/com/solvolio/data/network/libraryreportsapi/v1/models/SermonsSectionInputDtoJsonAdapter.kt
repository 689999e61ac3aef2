package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [SermonsSectionInputDto] to handle JSON serialization and deserialization.
 *
 * This adapter uses a bitmask to track which fields are present in the
 * JSON payload, so that absent fields get their default values.
 *
 * @property options [JsonReader.Options] for selecting fields in the input JSON.
 * @property nullableIntAdapter [JsonAdapter] for nullable [Int] fields.
 * @property nullableStringAdapter [JsonAdapter] for nullable [String] fields.
 * @property constructorRef Reference to the synthetic defaults constructor for [SermonsSectionInputDto].
 */
class SermonsSectionInputDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SermonsSectionInputDto>() {

    /** [JsonReader.Options] for parsing [SermonsSectionInputDto] fields. */
    private val options: JsonReader.Options = JsonReader.Options.of("limit", "linkLimit", "next")

    /** [JsonAdapter] for reading and writing nullable [Int] values. */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "limit",
    )

    /** [JsonAdapter] for reading and writing nullable [String] values. */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "next",
    )

    /** Lazily initialized reference to the [SermonsSectionInputDto] defaults constructor. */
    @Volatile
    private var constructorRef: Constructor<SermonsSectionInputDto>? = null

    /**
     * Converts a JSON payload from the [JsonReader] into a [SermonsSectionInputDto] object.
     *
     * A bitmask determines whether a reflection-based fallback is needed; the constructor
     * used for it is looked up lazily and cached.
     *
     * @param reader The JSON reader from which to parse data.
     * @return A [SermonsSectionInputDto] instance.
     * @throws IOException If the JSON is malformed or an I/O error occurs.
     */
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SermonsSectionInputDto {
        var limit: Int? = null
        var linkLimit: Int? = null
        var next: String? = null

        // Every bit starts set. Bits 0, 1 and 2 mean limit, linkLimit and next have not been read
        // yet.
        var mask0 = 0xffffffff.toInt() // Initialize with all 1s
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    // The bit is cleared whenever the key appears, even with a null value. A
                    // duplicate key overwrites the earlier value and clears a bit that is already
                    // clear, so the mask stays the same.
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
                    // After -1 the name is still pending. Skipping only one of the name or the
                    // value would leave the reader out of step with the object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The plain constructor is used only when all three low bits are cleared. Otherwise a
        // missing field would lose its declared default.
        if (mask0 == 0xfffffff8.toInt()) {
            // All fields are present
            return SermonsSectionInputDto(
                limit = limit,
                linkLimit = linkLimit,
                next = next
            )
        } else {
            // At least one field is absent, use the defaults constructor via reflection.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SermonsSectionInputDto> = this.constructorRef ?: SermonsSectionInputDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // Missing keys keep their bits set, which the synthetic constructor reads as "use the
            // default". For example, {"next":"abc"} leaves mask0 = 0xfffffffb, so limit and
            // linkLimit default to null. The final null fills the DefaultConstructorMarker slot.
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
     * Converts a [SermonsSectionInputDto] object into its JSON representation.
     *
     * @param writer The JSON writer to write to.
     * @param value_ The DTO instance to serialize. Must not be null.
     * @throws IOException If an I/O error occurs during writing.
     * @throws NullPointerException if [value_] is null.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SermonsSectionInputDto?) {
        if (value_ == null) {
            // A null DTO is rejected. Wrapping the adapter with nullSafe() is what permits writing
            // null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are written even for null fields. JsonWriter leaves out a name whose value is null
        // unless serializeNulls is on.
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
    override fun toString(): String = buildString(44) {
        // The capacity of 44 is 21 + 22 + 1, the exact length of the built string.
        append("GeneratedJsonAdapter(")
        append("SermonsSectionInputDto")
        append(')')
    }
}
