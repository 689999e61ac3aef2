/*
 * Reads and writes SmartMediaFieldRenderSettingsDto with Moshi, handling its single optional
 * string field through a child String adapter. fromJson records in a one-bit presence mask whether
 * slideOccurence appeared. When it did not, the object is built through a defaults-aware
 * constructor that is looked up by reflection and cached in constructorRef. toJson always writes
 * the field name.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class SmartMediaFieldRenderSettingsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SmartMediaFieldRenderSettingsDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("slideOccurence")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "slideOccurence")

    @Volatile
    private var constructorRef: Constructor<SmartMediaFieldRenderSettingsDto>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"SmartMediaFieldRenderSettingsDto"})"
    }

    override fun fromJson(reader: JsonReader): SmartMediaFieldRenderSettingsDto {
        // -1 sets every bit, and clearing bit 0 marks slideOccurence as present, so after the loop
        // 0xFFFFFFFE means present and -1 means absent.
        var mask = -1
        var slideOccurence: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    slideOccurence = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
            }
        }

        reader.endObject()
        return if (mask == 0xFFFFFFFE.toInt()) {
            SmartMediaFieldRenderSettingsDto(slideOccurence = slideOccurence)
        } else {
            // This branch is reached only when slideOccurence never appeared (mask -1). Passing
            // the Int argument with bit 0 set makes Kotlin apply the parameter's declared default,
            // null.
            val constructor = constructorRef ?: SmartMediaFieldRenderSettingsDto::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }

            constructor.newInstance(slideOccurence, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SmartMediaFieldRenderSettingsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slideOccurence")
        nullableStringAdapter.toJson(writer, value_.slideOccurence)
        writer.endObject()
    }
}
