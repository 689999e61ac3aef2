/*
 * Reads and writes MorphInfoDto, where reference is required and morphFields may be null or
 * absent. fromJson uses a bit mask to record whether morphFields appeared. If it did, the plain
 * constructor runs. Otherwise it uses a Kotlin default-argument constructor, found once by
 * reflection and cached in constructorRef.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MorphInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MorphInfoDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reference", "morphFields")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "reference")

    private val nullableListOfMorphFieldDtoAdapter: JsonAdapter<List<MorphFieldDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MorphFieldDto::class.java),
            emptySet(),
            "morphFields",
        )

    /**
     * fromJson fills this on first use. Two threads may both look the constructor up, and either
     * result serves later calls.
     */
    @Volatile
    private var constructorRef: Constructor<MorphInfoDto>? = null

    override fun fromJson(reader: JsonReader): MorphInfoDto {
        var reference: String? = null
        var morphFields: List<MorphFieldDto>? = null
        // Bit 1 (the second constructor parameter) is cleared once morphFields is seen.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> reference = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reference", "reference", reader)
                1 -> {
                    // An explicit JSON null is accepted here and still clears the bit, so the
                    // field counts as present.
                    morphFields = nullableListOfMorphFieldDtoAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing only bit 1 turns -1 into -3, which means morphFields was read.
        if (mask == -3) {
            // All parameters present - use the simple constructor without the mask.
            return MorphInfoDto(
                reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
                morphFields = morphFields,
            )
        }

        // morphFields was absent, use the synthetic constructor with DefaultConstructorMarker.
        val localConstructor: Constructor<MorphInfoDto> = constructorRef ?: run {
            // Kotlin's default-argument constructor takes the real parameters, then an int whose
            // set bits mark the parameters to default, then a marker passed as null.
            val ctor = MorphInfoDto::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = ctor
            ctor
        }

        // Here mask is still -1, and its set bit 1 makes morphFields take its default null. A
        // missing reference throws before the call.
        return localConstructor.newInstance(
            reference ?: throw Util.missingProperty("reference", "reference", reader),
            morphFields,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: MorphInfoDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("reference")
        stringAdapter.toJson(writer, value.reference)
        writer.name("morphFields")
        // A null list is written as JSON null, which the writer drops unless it serializes nulls.
        nullableListOfMorphFieldDtoAdapter.toJson(writer, value.morphFields)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MorphInfoDto)"
}
