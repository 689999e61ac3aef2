/*
 * Converts EditedRequestDto to and from a JSON object with a single "placeholder" string field,
 * using Moshi. fromJson walks the object's names and reads placeholder through the String adapter.
 * It records in a bit mask whether placeholder was present. It then builds the object with the
 * plain constructor, or, when placeholder was absent, with the reflective defaults constructor so
 * that the class's own default applies. toJson writes the one field back.
 */
package com.solvolio.data.xamarin.proclaimapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class EditedRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EditedRequestDto>() {
    /**
     * selectName returns 0 for placeholder and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "placeholder")

    /**
     * Filled on the first fromJson call that lacks placeholder and reused afterwards; volatile
     * makes the stored reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<EditedRequestDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "EditedRequestDto" + ")"

    override fun fromJson(reader: JsonReader): EditedRequestDto {
        var placeholder: String? = null
        // Bit 0 set means placeholder is still missing; -1 sets all bits, so an empty object {}
        // keeps the mask at -1 and takes the defaults path.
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
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return EditedRequestDto(
                placeholder!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                EditedRequestDto::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // Passing mask -1 with a null placeholder tells the synthetic constructor to
            // substitute the declared default, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                placeholder,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EditedRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("placeholder")
        stringAdapter.toJson(writer, value_.placeholder)
        writer.endObject()
    }
}
