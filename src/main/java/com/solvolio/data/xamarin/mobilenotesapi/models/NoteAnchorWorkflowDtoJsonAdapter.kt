/*
 * Converts NoteAnchorWorkflowDto to and from a JSON object with the keys templateId, workflowKey
 * and responseId. All three keys share one nullable String adapter. fromJson skips unknown keys
 * and clears bit 0, 1 or 2 of a mask for each known key it reads. When all three keys appeared, it
 * builds the object directly. Otherwise it goes through the reflectively found defaults
 * constructor, cached after first use. toJson writes the keys back in that same order.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class NoteAnchorWorkflowDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NoteAnchorWorkflowDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("templateId", "workflowKey", "responseId")

    /**
     * One adapter serves all three keys because they share the same type; "templateId" only names
     * the property in Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "templateId"
    )

    @Volatile
    private var constructorRef: Constructor<NoteAnchorWorkflowDto>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("NoteAnchorWorkflowDto").append(')')
    }

    override fun fromJson(reader: JsonReader): NoteAnchorWorkflowDto {
        var templateId: String? = null
        var workflowKey: String? = null
        var responseId: String? = null
        // Bits still set mark parameters that fall back to their defaults
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and overwrites the earlier value; its bit is already
            // clear.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    templateId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b1.inv()
                }
                1 -> {
                    workflowKey = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b10.inv()
                }
                2 -> {
                    responseId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b100.inv()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFF8 is -1 with bits 0 to 2 cleared. For example, JSON holding only templateId
        // leaves the mask at 0xFFFFFFFE, so the defaults constructor runs.
        if (mask == 0xFFFFFFF8.toInt()) {
            return NoteAnchorWorkflowDto(templateId, workflowKey, responseId)
        }

        // The lookup result is stored in constructorRef, so later partial objects skip the
        // reflection.
        val localConstructor = constructorRef
            ?: NoteAnchorWorkflowDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        return localConstructor.newInstance(
            templateId,
            workflowKey,
            responseId,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: NoteAnchorWorkflowDto?) {
        // toJson never accepts a null value itself; callers wanting null output wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("templateId")
        nullableStringAdapter.toJson(writer, value_.templateId)
        writer.name("workflowKey")
        nullableStringAdapter.toJson(writer, value_.workflowKey)
        writer.name("responseId")
        nullableStringAdapter.toJson(writer, value_.responseId)
        writer.endObject()
    }
}
