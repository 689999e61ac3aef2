/*
 * Converts TextRangeOperationDto to and from a JSON object with the keys kind, unit and count,
 * passing each value to the Moshi adapter for its type. When reading, the adapter matches keys
 * against a fixed option list and records in a bit mask which keys appeared. It then uses the
 * plain constructor if all three keys appeared, or a cached reflective constructor that fills in
 * defaults for the missing ones. When writing, it emits the three keys in a fixed order.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TextRangeOperationDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TextRangeOperationDto>() {

    /**
     * The order of this list matters, because selectName returns a key's position in it: kind is
     * 0, unit is 1 and count is 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "kind",
        "unit",
        "count"
    )

    private val kindAdapter: JsonAdapter<TextRangeOperationKind?> = moshi.adapter(
        TextRangeOperationKind::class.java,
        emptySet(),
        "kind"
    )

    private val unitAdapter: JsonAdapter<TextRangeUnit?> = moshi.adapter(
        TextRangeUnit::class.java,
        emptySet(),
        "unit"
    )

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "count"
    )

    /**
     * The constructor is looked up on the first read that lacks a key and is reused after that.
     * The field is volatile so that other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<TextRangeOperationDto>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("TextRangeOperationDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TextRangeOperationDto {
        var kind: TextRangeOperationKind? = null
        var unit: TextRangeUnit? = null
        var count: Int? = null

        // Each bit still set marks a property that was absent and needs its default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    kind = kindAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so the property receives null
                    // rather than its default.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    unit = unitAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    count = intAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                -1 -> {
                    // Unknown keys are consumed along with their values and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The value -1 with its low three bits cleared is -8, which means every key was present.
        // If only kind is present, the mask is -2 and the defaults path runs.
        if (mask == -8) {
            return TextRangeOperationDto(
                kind = kind,
                unit = unit,
                count = count
            )
        }

        var localConstructor = constructorRef
        if (localConstructor == null) {
            localConstructor = TextRangeOperationDto::class.java.getDeclaredConstructor(
                TextRangeOperationKind::class.java,
                TextRangeUnit::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = localConstructor
        }
        // The mask tells the constructor which properties to default, and the trailing null fills
        // the marker parameter.
        return localConstructor.newInstance(kind, unit, count, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TextRangeOperationDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("kind")
        kindAdapter.toJson(writer, value_.kind)
        writer.name("unit")
        unitAdapter.toJson(writer, value_.unit)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }
}
