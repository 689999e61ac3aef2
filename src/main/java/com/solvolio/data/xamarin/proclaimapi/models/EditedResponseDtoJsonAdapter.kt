/*
 * Reads and writes EditedResponseDto as a JSON object whose only known field is "placeholder".
 * fromJson skips unknown names and rejects a null placeholder. A repeated placeholder overwrites
 * the earlier value. The mask then chooses between the direct constructor and a cached reflective
 * call to the Kotlin defaults constructor. toJson always writes placeholder, since the property is
 * a non-null String.
 */
package com.solvolio.data.xamarin.proclaimapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class EditedResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EditedResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "placeholder")

    @Volatile
    private var constructorRef: Constructor<EditedResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "EditedResponseDto" + ")"

    override fun fromJson(reader: JsonReader): EditedResponseDto {
        var placeholder: String? = null
        // Bit 0 tracks placeholder: set while it is missing, cleared once it is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    placeholder = stringAdapter.fromJson(reader)
                    if (placeholder == null) {
                        throw Util.unexpectedNull("placeholder", "placeholder", reader)
                    }
                    // Clearing bit 0 gives 0xfffffffe, the value the check after endObject looks
                    // for; for example, {"placeholder":"x"} ends here and is built directly.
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
            return EditedResponseDto(
                placeholder!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                EditedResponseDto::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // Reached for {} or an object with only unknown names: the mask stays -1, placeholder
            // is null, and the synthetic constructor substitutes the declared default.
            return localConstructor.newInstance(
                placeholder,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EditedResponseDto?) {
        if (value_ == null) {
            // A null value is not written as JSON null here; callers who need that wrap the
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("placeholder")
        stringAdapter.toJson(writer, value_.placeholder)
        writer.endObject()
    }
}
