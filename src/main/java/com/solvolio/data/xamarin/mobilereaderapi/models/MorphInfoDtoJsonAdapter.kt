/*
 * Reads and writes MorphInfoDto as a JSON object through Moshi. fromJson collects known keys into
 * locals, tracks in mask0 whether morphFields appeared, and then builds the object either directly
 * or through a cached reflective constructor that applies defaults. toJson writes both properties
 * in a fixed order.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MorphInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MorphInfoDto>() {

    /**
     * Key order here fixes the indexes selectName returns: 0 for reference and 1 for morphFields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reference", "morphFields")

    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter(String::class.java, emptySet(), "reference")

    private val nullableListOfMorphFieldDtoAdapter: JsonAdapter<List<MorphFieldDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MorphFieldDto::class.java
            ),
            emptySet(), "morphFields"
        )

    /**
     * Caches the defaults-aware constructor after its first lookup. Concurrent first callers may
     * each look it up, and the last write stands.
     */
    @Volatile
    private var constructorRef: Constructor<MorphInfoDto>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MorphInfoDto").append(')')
    }

    override fun fromJson(reader: JsonReader): MorphInfoDto {
        var reference: String? = null
        var morphFields: List<MorphFieldDto>? = null
        // A set bit 1 means morphFields was absent and should take its default. -1 starts with
        // every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for reference fails here, while a missing key fails later at
                    // construction. A repeated key keeps the last value.
                    reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "reference", "reference", reader
                    )
                }
                1 -> {
                    morphFields = nullableListOfMorphFieldDtoAdapter.fromJson(reader)
                    // Clears bit 1, so -1 becomes 0xfffffffd, the value checked after the loop.
                    mask0 = 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // If morphFields appeared, even as null, the plain constructor gets its value. Otherwise
        // the reflective constructor gets mask -1 and a null marker, so morphFields takes its
        // declared default.
        @Suppress("UNCHECKED_CAST", "USELESS_CAST")
        return if (mask0 == 0xfffffffd.toInt()) {
            MorphInfoDto(
                reference ?: throw Util.missingProperty("reference", "reference", reader),
                morphFields
            )
        } else {
            val localConstructor: Constructor<MorphInfoDto> = constructorRef
                ?: MorphInfoDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also {
                        constructorRef = it
                    }
            localConstructor.newInstance(
                reference ?: throw Util.missingProperty("reference", "reference", reader),
                morphFields,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MorphInfoDto?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("reference")
        stringAdapter.toJson(writer, value.reference)
        writer.name("morphFields")
        nullableListOfMorphFieldDtoAdapter.toJson(writer, value.morphFields)
        writer.endObject()
    }
}
