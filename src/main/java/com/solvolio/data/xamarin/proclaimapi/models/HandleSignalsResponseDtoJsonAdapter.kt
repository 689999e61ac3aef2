/*
 * Maps HandleSignalsResponseDto to and from JSON with the single field "placeholder". During
 * fromJson, unknown keys are skipped, a null placeholder raises unexpectedNull, and the mask
 * records whether placeholder arrived. After endObject, the mask selects either the direct
 * constructor or the reflectively loaded defaults constructor, which is cached in constructorRef.
 * toJson emits the field unconditionally.
 */
package com.solvolio.data.xamarin.proclaimapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class HandleSignalsResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HandleSignalsResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "placeholder")

    /**
     * Stays null until some input lacks placeholder; the looked-up constructor is then stored and
     * reused, with volatile publishing it to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<HandleSignalsResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "HandleSignalsResponseDto" +
            ")"

    override fun fromJson(reader: JsonReader): HandleSignalsResponseDto {
        var placeholder: String? = null
        // Starts as -1 so that every bit means "not supplied"; only bit 0 is used, for the single
        // parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    placeholder = stringAdapter.fromJson(reader)
                    if (placeholder == null) {
                        throw Util.unexpectedNull("placeholder", "placeholder", reader)
                    }
                    mask0 = 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True only when placeholder was read, as in {"placeholder":"p","extra":1}, where the
        // extra key was skipped above.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return HandleSignalsResponseDto(
                placeholder!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                HandleSignalsResponseDto::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            return localConstructor.newInstance(
                placeholder,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: HandleSignalsResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("placeholder")
        stringAdapter.toJson(writer, value_.placeholder)
        writer.endObject()
    }
}
