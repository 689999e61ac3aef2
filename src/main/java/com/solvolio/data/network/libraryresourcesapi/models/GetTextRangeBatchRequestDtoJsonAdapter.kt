/*
 * Serializes GetTextRangeBatchRequestDto, with its items list, settings object and resource
 * object, to and from JSON. fromJson delegates each field to an adapter taken from Moshi and
 * clears one mask bit for each field it finds. The final mask chooses between the primary
 * constructor and a defaults constructor found by reflection and cached. toJson writes the three
 * names in a fixed order, each followed by its adapter's output.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetTextRangeBatchRequestDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<GetTextRangeBatchRequestDto>() {
    /**
     * The order sets the indices: items is 0, settings is 1 and resource is 2. These must stay in
     * line with the when branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "settings", "resource")

    private val nullableListOfTextRangeIdDtoAdapter: JsonAdapter<List<TextRangeIdDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TextRangeIdDto::class.java),
            emptySet(), "items")

    private val nullableTextRangeSettingsDtoAdapter: JsonAdapter<TextRangeSettingsDto?> =
            moshi.adapter(TextRangeSettingsDto::class.java, emptySet(), "settings")

    private val nullableResourceIdDtoAdapter: JsonAdapter<ResourceIdDto?> =
            moshi.adapter(ResourceIdDto::class.java, emptySet(), "resource")

    @Volatile
    private var constructorRef: Constructor<GetTextRangeBatchRequestDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "GetTextRangeBatchRequestDto" + ")"

    override fun fromJson(reader: JsonReader): GetTextRangeBatchRequestDto {
        var items: List<TextRangeIdDto>? = null
        var settings: TextRangeSettingsDto? = null
        var resource: ResourceIdDto? = null
        // Bits 0, 1 and 2 track items, settings and resource. Each starts set and is cleared when
        // its field is parsed, so a set bit means the field was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = nullableListOfTextRangeIdDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    settings = nullableTextRangeSettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    resource = nullableResourceIdDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all three bits leaves 0xfffffff8. For example, input with items and resource
        // but no settings ends at 0xfffffffa. That value fails this test, and bit 1 tells the
        // defaults constructor to give settings its default.
        if (mask0 == 0xfffffff8.toInt()) {
            return GetTextRangeBatchRequestDto(
                items, 
                settings, 
                resource
            )
        } else {
            // The parameter types follow the declared property order and then add the int mask and
            // the marker. The resulting constructor is cached in the volatile field after the
            // first lookup.
            val localConstructor: Constructor<GetTextRangeBatchRequestDto> =
                this.constructorRef ?: 
                GetTextRangeBatchRequestDto::class.java.getDeclaredConstructor(List::class.java,
                    TextRangeSettingsDto::class.java, ResourceIdDto::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the same order as the lookup. The mask goes in the int slot, and
            // null fills the marker.
            return localConstructor.newInstance(
                items,
                settings,
                resource,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws, so nullable use needs nullSafe(). The writer's serializeNulls setting
     * decides whether null fields are written.
     */
    override fun toJson(writer: JsonWriter, value_: GetTextRangeBatchRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfTextRangeIdDtoAdapter.toJson(writer, value_.items)
        writer.name("settings")
        nullableTextRangeSettingsDtoAdapter.toJson(writer, value_.settings)
        writer.name("resource")
        nullableResourceIdDtoAdapter.toJson(writer, value_.resource)
        writer.endObject()
    }
}
