/*
 * Reads and writes QueryCorrectionDto as a JSON object with offset, length and replacement, using
 * one nullable Int adapter for both numeric keys and a nullable String adapter for the text.
 * fromJson records in a bit mask which keys it met. With all three present it calls the
 * constructor directly; otherwise it reflects into Kotlin's default-argument constructor, so
 * absent keys get the data class's null defaults. toJson writes the three keys in the same order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType",
    "LocalVariableName", "RedundantVisibilityModifier"
)
public class QueryCorrectionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QueryCorrectionDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("offset", "length",
        "replacement")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "offset")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "replacement")

    @Volatile
    private var constructorRef: Constructor<QueryCorrectionDto>? = null

    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("QueryCorrectionDto").append(')')
    }

    @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType")
    public override fun fromJson(reader: JsonReader): QueryCorrectionDto? {
        var offset: Int? = null
        var length: Int? = null
        var replacement: String? = null
        reader.beginObject()
        var mask0 = -1
        while (reader.hasNext()) {
            // selectName yields -1 for any key not listed in options, and that value is skipped,
            // so extra fields in the body do not stop parsing.
            when (reader.selectName(options)) {
                0 -> {
                    // offset
                    offset = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // length
                    length = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // replacement
                    replacement = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, a body with only offset and replacement clears bits 0 and 2, leaving
        // 0xfffffffd. That fails this check and goes to the reflected constructor, where the set
        // bit 1 makes length take its default of null.
        return if (mask0 == 0xfffffff8.toInt()) {
            QueryCorrectionDto(
                offset = offset,
                length = length,
                replacement = replacement
            )
        } else {
            // The reflection lookup runs only while constructorRef is still null; later calls
            // reuse the stored constructor.
            val localConstructor: Constructor<QueryCorrectionDto> = this.constructorRef ?:
                QueryCorrectionDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                offset,
                length,
                replacement,
                mask0,
                null
            )
        }
    }

    /**
     * A null QueryCorrectionDto throws instead of writing JSON null. Null properties are still
     * passed to their adapters, and whether they appear in the output depends on the writer's
     * serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: QueryCorrectionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value_.offset)
        writer.name("length")
        nullableIntAdapter.toJson(writer, value_.length)
        writer.name("replacement")
        nullableStringAdapter.toJson(writer, value_.replacement)
        writer.endObject()
    }
}
