/*
 * Converts RenderImageRequestDto to and from JSON with Moshi. fromJson reads the object key by key
 * and hands each value to a shared nullable Int adapter or a List adapter. It also records in a
 * bit mask which of the three keys appeared. toJson writes all three keys in a fixed order. The
 * child adapters and the cached constructor are built once per adapter instance and reused on
 * every call.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RenderImageRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RenderImageRequestDto>() {
    /**
     * Index order must match the when branches in fromJson: 0 is desiredWidth, 1 is desiredHeight
     * and 2 is items.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("desiredWidth",
        "desiredHeight", "items")

    /**
     * One adapter serves both width and height; the boxed Integer type lets a JSON null become a
     * Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "desiredWidth")

    /**
     * The parameterized List type lets Moshi pick the element adapter for SmartMediaFieldValueDto
     * entries.
     */
    private val nullableListOfSmartMediaFieldValueDtoAdapter:
            JsonAdapter<List<SmartMediaFieldValueDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SmartMediaFieldValueDto::class.java),
            emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<RenderImageRequestDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RenderImageRequestDto)"

    override fun fromJson(reader: JsonReader): RenderImageRequestDto {
        var desiredWidth: Int? = null
        var desiredHeight: Int? = null
        var items: List<SmartMediaFieldValueDto>? = null
        // Every bit starts set, meaning every parameter is still absent. Each recognised key
        // clears its own bit, even when its value is JSON null. A repeated key just overwrites the
        // earlier value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName did not consume an unknown key, so the name is skipped first and
                    // then its whole value, however deeply nested.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    desiredWidth = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    desiredHeight = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    items = this.nullableListOfSmartMediaFieldValueDtoAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0, 1 and 2 cleared, so all three keys were present and the primary
        // constructor takes the values as read.
        if (mask == -8) {
            return RenderImageRequestDto(
                desiredWidth = desiredWidth,
                desiredHeight = desiredHeight,
                items = items)
        } else {
            // Kotlin's defaults constructor takes the parameters, then an Int mask whose set bits
            // ask for the declared default, then a marker passed as null. Example: if only
            // desiredWidth was read, the mask is -2, so desiredHeight and items take their
            // defaults.
            val localConstructor: Constructor<RenderImageRequestDto> =
                this.constructorRef ?: RenderImageRequestDto::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                desiredWidth,
                desiredHeight,
                items,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RenderImageRequestDto?) {
        // A null value is rejected here; callers writing nullable values must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written, even when its value is null; whether null entries reach the output
        // depends on the writer's serializeNulls setting.
        writer.name("desiredWidth")
        this.nullableIntAdapter.toJson(writer, value_.desiredWidth)
        writer.name("desiredHeight")
        this.nullableIntAdapter.toJson(writer, value_.desiredHeight)
        writer.name("items")
        this.nullableListOfSmartMediaFieldValueDtoAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
