/*
 * Reads and writes GetRichTextForReferenceResponseDto as a JSON object whose members resourceId
 * and richTextContent are both optional and nullable. fromJson clears one mask0 bit for each
 * member it reads. Only when both appear does it call the primary constructor; otherwise a cached
 * constructor found by reflection fills in defaults for the bits still set.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class GetRichTextForReferenceResponseDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<GetRichTextForReferenceResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "resourceId", 
        "richTextContent"
    )
    /**
     * One nullable adapter serves both members, so a JSON null is accepted for either.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")
    /**
     * Defaults constructor, looked up on first need and shared by later calls across threads.
     */
    @Volatile
    private var constructorRef: Constructor<GetRichTextForReferenceResponseDto>? = null

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("GetRichTextForReferenceResponseDto").append(')') 
    }

    override fun fromJson(reader: JsonReader): GetRichTextForReferenceResponseDto {
        var resourceId: String? = null
        var richTextContent: String? = null
        // For example, JSON with only richTextContent clears bit 1, giving -3 (0xfffffffd), which
        // is not -4, so the defaults path runs.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    // remove 0b1 from mask for this field
                    mask0 = mask0 and 0b1.inv()
                }
                1 -> {
                    richTextContent = nullableStringAdapter.fromJson(reader)
                    // remove 0b10 from mask for this field
                    mask0 = mask0 and 0b10.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted field was present, so the primary constructor suffices
        if (mask0 == 0xfffffffc.toInt()) {
            // Reached only with both bits cleared, when mask0 is -4 (0xfffffffc).
            return GetRichTextForReferenceResponseDto(
                resourceId,
                richTextContent
                )
        }
        // Reading the volatile field once keeps the check and the use consistent.
        val localConstructorRef = this.constructorRef
        return (if (localConstructorRef == null) {
            // Synthetic constructor that fills in defaults for the fields left out of the mask
            val constructorParameterTypes = arrayOf<Class<*>>(
                String::class.java,
                String::class.java, 
                Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER!!
            )
            // Parameter order is both fields, then the int mask, then the marker, which is passed
            // as null.
            GetRichTextForReferenceResponseDto::class.java.getDeclaredConstructor(*constructorParameterTypes)
                .also { this.constructorRef = it }
        } else {
            localConstructorRef
        }).newInstance(
            resourceId,
            richTextContent,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetRichTextForReferenceResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both names are always written; the writer's serializeNulls setting decides whether null
        // members are kept.
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("richTextContent")
        nullableStringAdapter.toJson(writer, value_.richTextContent)
        writer.endObject()
    }
}
