/*
 * Reads and writes Heading2SectionInputDto objects with Moshi; "next" is the only JSON property,
 * and its value may be null. fromJson records in a bit mask whether "next" appeared. It then
 * builds the object directly if it did, or through a cached reflective default-argument
 * constructor if it did not. toJson rejects a null value and otherwise always writes the "next"
 * name.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Heading2SectionInputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Heading2SectionInputDto>() {
    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("Heading2SectionInputDto").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("next")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "next")

    @Volatile
    private var constructorRef: Constructor<Heading2SectionInputDto>? = null

    override fun fromJson(reader: JsonReader): Heading2SectionInputDto? {
        var next: String? = null
        // Starts with every bit set. Bit 0 is cleared once "next" is read, even when its value is
        // JSON null, so -2 means the key was present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values. A repeated "next"
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (-2)
                }
            }
        }
        reader.endObject()

        return if (mask0 == -2) {
            Heading2SectionInputDto(next = next)
        } else {
            // For {} the mask stays -1 and is passed on here. The set bit makes Kotlin's
            // default-argument constructor use the declared default for next.
            val localConstructorRef = constructorRef ?:
                    Heading2SectionInputDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType!!,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)!!
            .also { constructorRef = it }
            localConstructorRef.newInstance(
                next,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Heading2SectionInputDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next")
        nullableStringAdapter.toJson(writer, value.next)
        writer.endObject()
    }
}
