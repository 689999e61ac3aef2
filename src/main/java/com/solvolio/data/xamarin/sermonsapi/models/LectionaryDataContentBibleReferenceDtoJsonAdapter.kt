/*
 * Converts LectionaryDataContentBibleReferenceDto to and from JSON. "raw" is a required string,
 * and "title" is an optional string with a constructor default. fromJson records in a bit mask
 * whether "title" was present. When it was, the object is built through the normal constructor.
 * When the default must apply, Kotlin's synthetic defaults constructor is used instead, found by
 * reflection and cached in constructorRef. toJson writes both fields every time.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LectionaryDataContentBibleReferenceDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LectionaryDataContentBibleReferenceDto>() {
    @Volatile
    private var constructorRef: Constructor<LectionaryDataContentBibleReferenceDto>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("raw", "title")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "raw")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    override fun toString(): String = buildString(60) {
            append("GeneratedJsonAdapter(").append("LectionaryDataContentBibleReferenceDto")
                    .append(')')
        }

    override fun fromJson(reader: JsonReader): LectionaryDataContentBibleReferenceDto {
        return reader.run {
            var raw: String? = null
            var title: String? = null
            // All bits start set. Bit 1 stands for "title" and is cleared once that key is read,
            // even when its value is JSON null.
            var mask0 = -1
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        raw = stringAdapter.fromJson(this)
                        if (raw == null) {
                            throw Util.unexpectedNull("raw", "raw", this)
                        }
                    }
                    1 -> {
                        title = nullableStringAdapter.fromJson(this)
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            when {
                // Example: {"raw":"John 3:16","title":"Gospel"} clears bit 1, giving 0xfffffffd,
                // so the plain constructor runs. {"raw":"John 3:16"} leaves the mask at -1 and
                // takes the reflective branch.
                mask0 == 0xfffffffd.toInt() -> {
                    // All parameters with defaults are set, invoke the constructor directly
                    @Suppress("UNCHECKED_CAST")
                    LectionaryDataContentBibleReferenceDto(
                        raw = raw ?: throw Util.missingProperty("raw", "raw", this),
                        title = title
                    )
                }
                else -> {
                    // Reflectively invoke the synthetic defaults constructor
                    @Suppress("UNCHECKED_CAST")
                    val localConstructor = this@LectionaryDataContentBibleReferenceDtoJsonAdapter.constructorRef ?:
                            LectionaryDataContentBibleReferenceDto::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@LectionaryDataContentBibleReferenceDtoJsonAdapter.constructorRef = it }
                    // Bit 1, still set in the mask passed here, tells the synthetic constructor to
                    // use title's default, and the trailing null fills its marker parameter; a
                    // missing raw still fails first with missingProperty.
                    localConstructor.newInstance(
                        raw ?: throw Util.missingProperty("raw", "raw", this),
                        title,
                        mask0,
                        null
                    )
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: LectionaryDataContentBibleReferenceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("raw")
            stringAdapter.toJson(writer, value_.raw)
            name("title")
            // A null title goes through the nullable adapter, so whether it appears as JSON null
            // or is left out depends on the writer's serializeNulls setting.
            nullableStringAdapter.toJson(writer, value_.title)
            endObject()
        }
    }
}
