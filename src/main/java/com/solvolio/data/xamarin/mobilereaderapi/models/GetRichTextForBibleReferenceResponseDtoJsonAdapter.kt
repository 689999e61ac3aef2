/*
 * Converts the rich-text response to and from JSON with the keys resourceId and richText. Both
 * fields are optional, so fromJson tracks which keys appeared in a bit mask. When both keys appear
 * it calls the primary constructor; otherwise it calls a cached synthetic constructor that
 * supplies the missing defaults.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetRichTextForBibleReferenceResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetRichTextForBibleReferenceResponseDto>() {
    /**
     * Index 0 maps to resourceId and index 1 to richText in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "resourceId",
        "richText",
    )

    /**
     * This one nullable adapter reads and writes both fields, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "resourceId",
    )

    /**
     * Looked up once by reflection and then reused; volatile publishes it across threads.
     */
    @Volatile
    private var constructorRef: Constructor<GetRichTextForBibleReferenceResponseDto>? = null

    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("GetRichTextForBibleReferenceResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetRichTextForBibleReferenceResponseDto {
        var resourceId: String? = null
        var richText: String? = null
        // Bit 0 stands for resourceId and bit 1 for richText; a set bit at the end means that
        // parameter uses its default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    richText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()

        // -4 is -1 with bits 0 and 1 cleared, so both keys were present. For example, a body with
        // only richText leaves -3 and takes the else branch, where resourceId gets its default.
        if (mask0 == -4) {
            return GetRichTextForBibleReferenceResponseDto(
                resourceId = resourceId,
                richText = richText,
            )
        } else {
            val localConstructor = this.constructorRef
                ?: GetRichTextForBibleReferenceResponseDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The final null fills the marker parameter that sets this constructor apart from the
            // primary one.
            return localConstructor.newInstance(
                resourceId,
                richText,
                mask0,
                null,
            )
        }
    }

    /**
     * Both keys are always written, even when their values are null.
     */
    override fun toJson(writer: JsonWriter, value_: GetRichTextForBibleReferenceResponseDto?):
        Unit = (value_ ?: throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
    )).let { value_ ->
        writer.beginObject()
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("richText")
        nullableStringAdapter.toJson(writer, value_.richText)
        writer.endObject()
    }
}
