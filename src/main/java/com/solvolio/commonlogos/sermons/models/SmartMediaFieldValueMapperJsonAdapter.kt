/*
 * Reads and writes SmartMediaFieldValueMapper as a JSON object of seven optional properties
 * through Moshi adapters built once in the constructor. fromJson tracks which keys appeared in an
 * int mask and uses the primary constructor only when all seven did; otherwise it uses the
 * defaults constructor, which it finds by reflection and caches. No property is required and none
 * rejects null, so an empty object yields an instance with every property null.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.network.mediaservices.v1.models.SmartMediaFieldRenderDto
import com.solvolio.data.network.mediaservices.v1.models.SmartMediaFieldRenderSettingsDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmartMediaFieldValueMapperJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SmartMediaFieldValueMapper>() {
    /**
     * Filled on the first parse that lacks a key and reused afterwards; volatile so other threads
     * see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<SmartMediaFieldValueMapper>? = null

    /**
     * The order sets both selectName's result and the mask bit: name is bit 0 (value 1) and
     * valueType is bit 6 (value 64).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "value",
        "kind",
        "customStyle",
        "style",
        "renderSettings",
        "valueType",
    )

    /**
     * Shared by name, value, kind and valueType.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "name",
    )

    private val nullableSmartMediaFieldRenderDtoAdapter = moshi.adapter<SmartMediaFieldRenderDto?>(
        SmartMediaFieldRenderDto::class.java,
        emptySet(),
        "customStyle",
    )

    private val nullableSmartMediaStyleAdapter = moshi.adapter<SmartMediaStyle?>(
        SmartMediaStyle::class.java,
        emptySet(),
        "style",
    )

    private val nullableSmartMediaFieldRenderSettingsDtoAdapter =
        moshi.adapter<SmartMediaFieldRenderSettingsDto?>(
            SmartMediaFieldRenderSettingsDto::class.java,
            emptySet(),
            "renderSettings",
        )

    /**
     * 48 is the length of GeneratedJsonAdapter(SmartMediaFieldValueMapper).
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("SmartMediaFieldValueMapper").append(')')
    }

    override fun fromJson(reader: JsonReader): SmartMediaFieldValueMapper {
        // All bits start set, and reading key i clears bit i; an explicit JSON null also clears
        // its bit.
        var mask0 = -1
        var name: String? = null
        var value: String? = null
        var kind: String? = null
        var customStyle: SmartMediaFieldRenderDto? = null
        var style: SmartMediaStyle? = null
        var renderSettings: SmartMediaFieldRenderSettingsDto? = null
        var valueType: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values instead of failing the
                    // parse.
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
                    style = nullableSmartMediaStyleAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    renderSettings = nullableSmartMediaFieldRenderSettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    valueType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
            }
        }
        reader.endObject()
        // Every field was present: call the primary constructor; otherwise fall back to the defaults constructor.
        if (mask0 == 0xFFFFFF80.toInt()) {
            // 0xFFFFFF80 is -1 with bits 0 to 6 cleared, which is the state only after all seven
            // keys are read.
            return SmartMediaFieldValueMapper(
                name,
                value,
                kind,
                customStyle,
                style,
                renderSettings,
                valueType,
            )
        }

        // Example: {"name":"a","kind":"b"} gives mask0 = -1 & ~1 & ~4 = 0xFFFFFFFA, so this path
        // runs and the five unread parameters take their null defaults.
        val constructor = constructorRef ?: SmartMediaFieldValueMapper::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            SmartMediaFieldRenderDto::class.java,
            SmartMediaStyle::class.java,
            SmartMediaFieldRenderSettingsDto::class.java,
            String::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // mask0 tells the constructor which parameters to default, and the final null fills the
        // DefaultConstructorMarker slot.
        return constructor.newInstance(
            name,
            value,
            kind,
            customStyle,
            style,
            renderSettings,
            valueType,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: SmartMediaFieldValueMapper?) {
        if (value == null) {
            // Only a non-null root is written; nullSafe() is how a caller allows null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are written in options order with nulls included; dropping null entries is left to
        // the writer's serializeNulls setting.
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.name("kind")
        nullableStringAdapter.toJson(writer, value.kind)
        writer.name("customStyle")
        nullableSmartMediaFieldRenderDtoAdapter.toJson(writer, value.customStyle)
        writer.name("style")
        nullableSmartMediaStyleAdapter.toJson(writer, value.style)
        writer.name("renderSettings")
        nullableSmartMediaFieldRenderSettingsDtoAdapter.toJson(writer, value.renderSettings)
        writer.name("valueType")
        nullableStringAdapter.toJson(writer, value.valueType)
        writer.endObject()
    }
}
