/*
 * Converts NoteContentDto to and from JSON with Moshi, handling the single key richText and
 * skipping any other key. fromJson records in bit 0 of a mask whether richText appeared. When it
 * did, the plain constructor is used. When it did not, the Kotlin default-arguments constructor is
 * found by reflection, cached, and given the mask so richText takes its default.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoteContentDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NoteContentDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("richText")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "richText")

    @Volatile
    private var constructorRef: Constructor<NoteContentDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"NoteContentDto"})"

    override fun fromJson(reader: JsonReader): NoteContentDto {
        var richText: String? = null
        // Starts with all bits set; clearing bit 0 on read gives -2, which is the value the return
        // check compares against.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    richText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // Every field was read, so no defaults are needed
        return if (mask0 == 0xFFFFFFFE.toInt()) {
            NoteContentDto(
                richText = richText
            )
        } else {
            // The parameters are the field, the default mask and the marker type, matching
            // Kotlin's synthetic default-arguments constructor.
            val localConstructor = constructorRef ?:
                NoteContentDto::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            localConstructor.newInstance(
                richText,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NoteContentDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Whether a null richText appears in the output depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("richText")
        nullableStringAdapter.toJson(writer, value_.richText)
        writer.endObject()
    }
}
