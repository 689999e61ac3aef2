/*
 * Converts GetBibleStudyRichTextContentResponseDto to and from a JSON object with one nullable
 * "content" string, skipping any other names when reading. fromJson records in a bit mask whether
 * "content" appeared. It then builds the object either through the plain constructor or through a
 * reflected synthetic constructor that lets the parameter default apply. That constructor is
 * looked up once and cached in constructorRef.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetBibleStudyRichTextContentResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetBibleStudyRichTextContentResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "content")

    @Volatile
    private var constructorRef: Constructor<GetBibleStudyRichTextContentResponseDto>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(GetBibleStudyRichTextContentResponseDto)"

    override fun fromJson(reader: JsonReader): GetBibleStudyRichTextContentResponseDto {
        reader.beginObject()
        var content: String? = null
        // Every bit starts set, and a cleared bit marks a parameter read from JSON, so bit 0 is
        // cleared for content whether its value is a string or null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        // Only when content was present, for example {"content":null} giving 0xfffffffe, is the
        // plain constructor used; for {} the mask stays -1 and the value goes through the defaults
        // path.
        if (mask0 == 0xfffffffe.toInt()) {
            return GetBibleStudyRichTextContentResponseDto(
                content = content
            )
        } else {
            val localConstructor: Constructor<GetBibleStudyRichTextContentResponseDto> =
                this.constructorRef ?:
                    GetBibleStudyRichTextContentResponseDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    }
            // The trailing null fills the DefaultConstructorMarker slot, and a set bit in the mask
            // makes Kotlin use the declared default for that parameter.
            return localConstructor.newInstance(
                content,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetBibleStudyRichTextContentResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
