/*
 * Reads and writes AvailableGroupActionsDto as a JSON object with optional shareDocument and
 * shareReadingPlan booleans. fromJson records which keys appeared in a bitmask. If both appeared
 * it calls the primary constructor; otherwise it reflectively calls the Kotlin defaults
 * constructor so that absent fields get their declared defaults. That reflected constructor is
 * cached in a volatile field after first use. toJson rejects a null DTO and always passes both
 * keys to the writer in a fixed order.
 */
package com.solvolio.data.webcomponent.readingplansharehostapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter for AvailableGroupActionsDto to handle Boolean fields
 */
class AvailableGroupActionsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AvailableGroupActionsDto>() {
    /**
     * Position in this list is what selectName returns: 0 for shareDocument, 1 for
     * shareReadingPlan, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "shareDocument", "shareReadingPlan")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "shareDocument")

    @Volatile
    private var constructorRef: Constructor<AvailableGroupActionsDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AvailableGroupActionsDto)"

    override fun fromJson(reader: JsonReader): AvailableGroupActionsDto {
        var shareDocument: Boolean? = null
        var shareReadingPlan: Boolean? = null
        // All bits start set and each key read clears its bit; a bit still set later tells the
        // defaults constructor to use that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    shareDocument = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    shareReadingPlan = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 1 and 2 cleared, meaning both keys were present; with only
        // shareDocument present the mask is -2 and the else branch runs.
        if (mask == -4) {
            return AvailableGroupActionsDto(
                shareDocument,
                shareReadingPlan
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructorRef = this.constructorRef ?: AvailableGroupActionsDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that identifies the defaults
            // constructor.
            return constructorRef.newInstance(
                shareDocument,
                shareReadingPlan,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AvailableGroupActionsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shareDocument")
        nullableBooleanAdapter.toJson(writer, value_.shareDocument)
        writer.name("shareReadingPlan")
        nullableBooleanAdapter.toJson(writer, value_.shareReadingPlan)
        writer.endObject()
    }
}
