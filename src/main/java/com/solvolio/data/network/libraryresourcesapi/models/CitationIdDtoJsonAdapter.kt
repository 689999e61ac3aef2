/*
 * Reads and writes CitationIdDto as a JSON object with the keys "resource" and "textRange",
 * passing each value to a nested adapter obtained from Moshi. fromJson records in a bit mask which
 * keys appeared, and that mask decides whether the plain constructor or Kotlin's defaults
 * constructor is used. The defaults constructor is looked up once and cached in constructorRef.
 * toJson writes both keys in a fixed order.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CitationIdDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CitationIdDto>() {
    /**
     * The index order must match the when branches in fromJson: selectName returns 0 for
     * "resource", 1 for "textRange" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resource", "textRange")

    private val nullableResourceIdDtoAdapter: JsonAdapter<ResourceIdDto?> =
            moshi.adapter(ResourceIdDto::class.java, emptySet(), "resource")

    private val nullableTextRangeIdDtoAdapter: JsonAdapter<TextRangeIdDto?> =
            moshi.adapter(TextRangeIdDto::class.java, emptySet(), "textRange")

    @Volatile
    private var constructorRef: Constructor<CitationIdDto>? = null

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("CitationIdDto").append(')')
        }

    override fun fromJson(reader: JsonReader): CitationIdDto {
        var resource: ResourceIdDto? = null
        var textRange: TextRangeIdDto? = null
        // All bits start set, and each key found clears its own bit (bit 0 is resource, bit 1 is
        // textRange). A key sent as JSON null still clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resource = nullableResourceIdDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    textRange = nullableTextRangeIdDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value lets keys this class doesn't know pass
                    // without failing the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys present leaves -1 with its low two bits cleared, which is 0xfffffffc. If only
        // "resource" is sent, the mask is 0xfffffffe, so the else branch runs and textRange takes
        // its default.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are present.
            CitationIdDto(
                    resource = resource,
                    textRange = textRange
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: CitationIdDto::class.java.getDeclaredConstructor(ResourceIdDto::class.java, TextRangeIdDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                resource,
                textRange,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CitationIdDto?) {
        if (value_ == null) {
            // A null top-level value is rejected here, so callers that may pass null need the
            // nullSafe() wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resource")
        nullableResourceIdDtoAdapter.toJson(writer, value_.resource)
        writer.name("textRange")
        nullableTextRangeIdDtoAdapter.toJson(writer, value_.textRange)
        writer.endObject()
    }
}
