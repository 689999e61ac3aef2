/*
 * Reads and writes GetRichTextForReferenceRequestDto as a JSON object with members resourceId and
 * reference. fromJson accepts members in any order, skips unknown names and records in mask0
 * whether resourceId appeared. reference must be present and non-null. If resourceId was absent, a
 * constructor found by reflection takes the mask and lets the class apply its default.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class GetRichTextForReferenceRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GetRichTextForReferenceRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "resourceId", 
        "reference"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "reference")
    @Volatile
    private var constructorRef: Constructor<GetRichTextForReferenceRequestDto>? = null

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("GetRichTextForReferenceRequestDto").append(')') 
    }

    override fun fromJson(reader: JsonReader): GetRichTextForReferenceRequestDto {
        var resourceId: String? = null
        var reference: String? = null
        // All bits start set, and reading resourceId clears bit 0, turning -1 into -2
        // (0xfffffffe).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for names not in options, and a repeated known name overwrites
            // the earlier value.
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
                    reference = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here, while an absent reference fails later as a
                    // missing property.
                    if (reference == null) {
                        throw Util.unexpectedNull("reference", "reference", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Every defaulted field was present, so the primary constructor suffices
        if (mask0 == 0xfffffffe.toInt()) {
            // mask0 is -2 only when resourceId was read, even as null.
            return GetRichTextForReferenceRequestDto(
                resourceId,
                reference ?: throw Util.missingProperty("reference", "reference", reader)
                )
        }
        val localConstructorRef = this.constructorRef
        return (if (localConstructorRef == null) {
            // Synthetic constructor that fills in defaults for the fields left out of the mask
            val constructorParameterTypes = arrayOf<Class<*>>(
                String::class.java,
                String::class.java, 
                Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER!!
            )
            // The constructor takes the fields, the int mask and a marker; bit 0 still set makes
            // it use resourceId's default instead of the null passed.
            GetRichTextForReferenceRequestDto::class.java.getDeclaredConstructor(*constructorParameterTypes)
                .also { this.constructorRef = it }
        } else {
            localConstructorRef
        }).newInstance(
            resourceId,
            reference ?: throw Util.missingProperty("reference", "reference", reader), mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetRichTextForReferenceRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("reference")
        stringAdapter.toJson(writer, value_.reference)
        writer.endObject()
    }
}
