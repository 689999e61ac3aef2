/*
 * Reads and writes MorphBuilderSettingsDto as a JSON object with one optional defaultMorphDataType
 * string. fromJson notes in a bitmask whether the key appeared. It then builds the object with the
 * plain constructor, or with the Kotlin default-argument constructor, which is found once by
 * reflection and cached. toJson always writes the key.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MorphBuilderSettingsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MorphBuilderSettingsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("defaultMorphDataType")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "defaultMorphDataType")

    @Volatile
    private var constructorRef: Constructor<MorphBuilderSettingsDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "MorphBuilderSettingsDto" + ")"

    override fun fromJson(reader: JsonReader): MorphBuilderSettingsDto {
        var defaultMorphDataType: String? = null
        // Starts with every bit set. Reading the key clears bit 0, so a missing key leaves that
        // bit set to ask for the constructor default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { defaultMorphDataType = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 1.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Equals ~1 only when the key was read, even as JSON null, so every argument is explicit.
        if (mask0 == 1.inv()) {
            return MorphBuilderSettingsDto(defaultMorphDataType)
        } else {
            // The synthetic constructor takes the mask after the arguments, plus a marker slot
            // passed as null. A bit still set makes it use that property's default.
            val localConstructor: Constructor<MorphBuilderSettingsDto> = this.constructorRef ?: MorphBuilderSettingsDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                defaultMorphDataType,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MorphBuilderSettingsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("defaultMorphDataType")
        nullableStringAdapter.toJson(writer, value_.defaultMorphDataType)
        writer.endObject()
    }
}
