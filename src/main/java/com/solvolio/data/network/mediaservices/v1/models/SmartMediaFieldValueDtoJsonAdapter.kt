/*
 * Converts SmartMediaFieldValueDto to and from JSON objects with Moshi. fromJson clears one bit of
 * a mask for each of six known keys it meets. It then builds the DTO through the plain constructor
 * when every key was seen. When any key is missing, it uses the Kotlin default-arguments
 * constructor instead, found by reflection and cached in constructorRef, so the DTO's own defaults
 * fill the gaps. toJson writes the six keys in a fixed order and rejects a null DTO.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JsonAdapter for [SmartMediaFieldValueDto].
 */
class SmartMediaFieldValueDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SmartMediaFieldValueDto>() {
    /**
     * Key order fixes the indexes selectName returns: name is 0 through valueType 5, matching the
     * branches in fromJson and the mask bits 1 to 32.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "value", "kind", "customStyle", "renderSettings", "valueType")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableSmartMediaFieldRenderDtoAdapter: JsonAdapter<SmartMediaFieldRenderDto?> =
        moshi.adapter(SmartMediaFieldRenderDto::class.java, emptySet(), "customStyle")
    private val nullableSmartMediaFieldRenderSettingsDtoAdapter:
        JsonAdapter<SmartMediaFieldRenderSettingsDto?> =
        moshi.adapter(SmartMediaFieldRenderSettingsDto::class.java, emptySet(), "renderSettings")

    /**
     * Filled on the first read that lacks a key; concurrent first reads may each look the
     * constructor up, and whichever stores last is kept.
     */
    @Volatile private var constructorRef: Constructor<SmartMediaFieldValueDto>? = null

    override fun toString(): String =
        buildString(45) { append("GeneratedJsonAdapter(").append("SmartMediaFieldValueDto")
            .append(')') }

    override fun fromJson(reader: JsonReader): SmartMediaFieldValueDto {
        reader.beginObject()
        var name: String? = null
        var value: String? = null
        var kind: String? = null
        var customStyle: SmartMediaFieldRenderDto? = null
        var renderSettings: SmartMediaFieldRenderSettingsDto? = null
        var valueType: String? = null
        // All bits start set and each recognized key clears its own bit, so a key given as JSON
        // null still counts as present and passes null rather than the default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the six are dropped with their values; a repeated known key is
                    // read again and its last value wins.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    kind = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    customStyle = nullableSmartMediaFieldRenderDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    renderSettings = nullableSmartMediaFieldRenderSettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    valueType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
            }
        }
        reader.endObject()
        // -64 has only the low six bits clear, so this branch runs only when all six keys
        // appeared; for example, a body with just name and kind gives -1 & ~1 & ~4 = -6.
        return if (mask0 == -64) {
            SmartMediaFieldValueDto(
                name,
                value,
                kind,
                customStyle,
                renderSettings,
                valueType,
            )
        } else {
            // The extra Int receives the mask and the marker argument is null; set bits tell the
            // constructor which parameters take their declared defaults, so mask -6 defaults
            // value, customStyle, renderSettings and valueType.
            val localConstructor: Constructor<SmartMediaFieldValueDto> =
                this.constructorRef ?: SmartMediaFieldValueDto::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    SmartMediaFieldRenderDto::class.java,
                    SmartMediaFieldRenderSettingsDto::class.java, String::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            localConstructor.newInstance(name, value, kind, customStyle, renderSettings,
                valueType, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SmartMediaFieldValueDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is written before its field's value, using the same nullable adapters that
        // fromJson reads with.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("kind")
        nullableStringAdapter.toJson(writer, value_.kind)
        writer.name("customStyle")
        nullableSmartMediaFieldRenderDtoAdapter.toJson(writer, value_.customStyle)
        writer.name("renderSettings")
        nullableSmartMediaFieldRenderSettingsDtoAdapter.toJson(writer, value_.renderSettings)
        writer.name("valueType")
        nullableStringAdapter.toJson(writer, value_.valueType)
        writer.endObject()
    }
}
