/*
 * Converts GetQueryTextRequestDto to and from a JSON object with the keys "reference" and
 * "language", both handled by one shared nullable string adapter. fromJson records the keys it has
 * seen in a bit mask. It then calls the plain constructor when both keys were seen, or otherwise
 * the Kotlin defaults constructor, so that absent properties take their declared defaults. toJson
 * writes both keys in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [GetQueryTextRequestDto].
 *
 * @property nullableStringAdapter The [JsonAdapter] for [String?].
 * @property options The [JsonReader.Options] describing the JSON structure.
 */
class GetQueryTextRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GetQueryTextRequestDto>() {
    /**
     * selectName returns index 0 for "reference" and 1 for "language", so this order must match
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reference", "language")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "reference"
    )

    @Volatile private var constructorRef: Constructor<GetQueryTextRequestDto>? = null

    /**
     * 44 is the exact length of the result: 21 characters of prefix, 22 of class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("GetQueryTextRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetQueryTextRequestDto {
        var reference: String? = null
        var language: String? = null
        // Each bit still set marks a property absent from the JSON, so its default is used.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null still clears the bit, so it counts as present and
                // overrides the default.
                0 -> { reference = nullableStringAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { language = nullableStringAdapter.fromJson(reader); mask = mask and 2.inv() }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, which means both keys appeared. With only
        // "reference" present the mask is -2, so the reflective path below runs.
        if (mask == -4) {
            return GetQueryTextRequestDto(
                reference = reference,
                language = language
            )
        }
        val ctor = constructorRef ?: GetQueryTextRequestDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return ctor.newInstance(reference, language, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: GetQueryTextRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.endObject()
    }
}
