/*
 * Converts GetPanelHistoryResponseDto to and from a JSON object with three keys. fromJson collects
 * each matched key into a local and rejects explicit nulls in the two lists. It then builds the
 * object directly, or through a cached reflective constructor when activeHistoryItem was absent
 * and its default must apply. toJson writes all three keys in a fixed order.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetPanelHistoryResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetPanelHistoryResponseDto>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches 0, 1
     * and 2 depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("backHistoryItems",
            "forwardHistoryItems", "activeHistoryItem")

    /**
     * Serves both list properties; a null it returns is turned into an error by fromJson.
     */
    private val listOfHistoryItemDtoAdapter: JsonAdapter<List<HistoryItemDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, HistoryItemDto::class.java),
            emptySet(), "backHistoryItems")

    private val nullableHistoryItemDtoAdapter: JsonAdapter<HistoryItemDto?> =
            moshi.adapter(HistoryItemDto::class.java, emptySet(), "activeHistoryItem")

    @Volatile
    private var constructorRef: Constructor<GetPanelHistoryResponseDto>? = null

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("GetPanelHistoryResponseDto").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): GetPanelHistoryResponseDto {
        var backHistoryItems: List<HistoryItemDto>? = null
        var forwardHistoryItems: List<HistoryItemDto>? = null
        var activeHistoryItem: HistoryItemDto? = null
        // A cleared bit marks a defaulted property that was present in the JSON
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _value = listOfHistoryItemDtoAdapter.fromJson(reader)
                    // An explicit JSON null for a list fails here, while an absent key fails only
                    // after endObject, through missingProperty.
                    if (_value == null) {
                        throw Util.unexpectedNull("backHistoryItems", "backHistoryItems", reader)
                    }
                    backHistoryItems = _value
                }
                1 -> {
                    val _value = listOfHistoryItemDtoAdapter.fromJson(reader)
                    if (_value == null) {
                        throw Util.unexpectedNull("forwardHistoryItems", "forwardHistoryItems", reader)
                    }
                    forwardHistoryItems = _value
                }
                2 -> {
                    activeHistoryItem = nullableHistoryItemDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value are skipped; a repeated known key simply overwrites the
                    // earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 0x4 is ever cleared. With activeHistoryItem present, even as null, mask0 equals
        // -5 and the plain constructor runs. With the key absent, mask0 stays -1, and the
        // reflective path passes that mask so the constructor applies the property's own default.
        return if (mask0 == 0x4.inv()) {
            GetPanelHistoryResponseDto(
                backHistoryItems = backHistoryItems ?: throw Util.missingProperty("backHistoryItems",
                        "backHistoryItems", reader),
                forwardHistoryItems = forwardHistoryItems ?: throw Util.missingProperty("forwardHistoryItems",
                        "forwardHistoryItems", reader),
                activeHistoryItem = activeHistoryItem
            )
        } else {
            // Kotlin's default-argument constructor takes the three values, then the bitmask and a
            // marker, which is why mask0 and null follow the properties in newInstance.
            val localConstructor: Constructor<GetPanelHistoryResponseDto> = constructorRef ?:
                    GetPanelHistoryResponseDto::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java, HistoryItemDto::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            localConstructor.newInstance(
                backHistoryItems ?: throw Util.missingProperty("backHistoryItems", "backHistoryItems", reader),
                forwardHistoryItems ?: throw Util.missingProperty("forwardHistoryItems", "forwardHistoryItems",
                        reader),
                activeHistoryItem,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetPanelHistoryResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key is named even for a null activeHistoryItem; the writer's serializeNulls setting
        // decides whether it appears as null.
        writer.beginObject()
        writer.name("backHistoryItems")
        listOfHistoryItemDtoAdapter.toJson(writer, value_.backHistoryItems)
        writer.name("forwardHistoryItems")
        listOfHistoryItemDtoAdapter.toJson(writer, value_.forwardHistoryItems)
        writer.name("activeHistoryItem")
        nullableHistoryItemDtoAdapter.toJson(writer, value_.activeHistoryItem)
        writer.endObject()
    }
}
