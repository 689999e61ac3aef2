/*
 * Converts NavigatePanelHistoryRequestDto to and from JSON, with one required and two nullable
 * properties. fromJson records in mask0 which nullable properties appeared. Once the object
 * closes, it calls the primary constructor if both appeared. Otherwise it calls a reflectively
 * found default-argument constructor, which fills the absent properties with their declared null
 * defaults.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NavigatePanelHistoryRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<NavigatePanelHistoryRequestDto>() {
    /**
     * selectName returns indices 0 to 2 in this order; direction and historyItemId map to mask
     * bits 1 and 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("parentId", "direction", "historyItemId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "parentId")

    private val nullableNavigationDirectionAdapter: JsonAdapter<NavigationDirection?> =
        moshi.adapter(NavigationDirection::class.java, emptySet(), "direction")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "historyItemId")

    /**
     * Filled on the first request missing direction or historyItemId and reused on later calls.
     */
    @Volatile
    private var constructorRef: Constructor<NavigatePanelHistoryRequestDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"NavigatePanelHistoryRequestDto"})"

    override fun fromJson(reader: JsonReader): NavigatePanelHistoryRequestDto {
        reader.beginObject()
        var parentId: String? = null
        var direction: NavigationDirection? = null
        var historyItemId: String? = null
        // A cleared bit marks an optional property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null parentId throws now, and a missing one throws after endObject.
                0 -> parentId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("parentId", "parentId", reader)
                1 -> {
                    direction = nullableNavigationDirectionAdapter.fromJson(reader)
                    // Cleared even for an explicit null, so a present-but-null direction is passed
                    // as given.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    historyItemId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 has only bits 1 and 2 cleared. If historyItemId is absent, mask0 stays
        // 0xfffffffd, and the reflective path passes it so that historyItemId takes its null
        // default.
        if (mask0 == 0xfffffff9.toInt()) {
            return NavigatePanelHistoryRequestDto(
                parentId = parentId ?: throw Util.missingProperty("parentId", "parentId", reader),
                direction = direction,
                historyItemId = historyItemId,
            )
        } else {
            // The parameters are the three fields, the int mask and the default-constructor
            // marker, matching the extra constructor Kotlin provides for default arguments.
            val localConstructor: Constructor<NavigatePanelHistoryRequestDto> =
                constructorRef
                    ?: NavigatePanelHistoryRequestDto::class.java.getDeclaredConstructor(
                        String::class.java, NavigationDirection::class.java, String::class.java,
                        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            return localConstructor.newInstance(
                parentId ?: throw Util.missingProperty("parentId", "parentId", reader),
                direction, historyItemId, mask0, null,
            )
        }
    }

    /**
     * Writes all three names, with null values subject to the writer's null handling.
     */
    override fun toJson(writer: JsonWriter, value_: NavigatePanelHistoryRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("parentId")
        stringAdapter.toJson(writer, value_.parentId)
        writer.name("direction")
        nullableNavigationDirectionAdapter.toJson(writer, value_.direction)
        writer.name("historyItemId")
        nullableStringAdapter.toJson(writer, value_.historyItemId)
        writer.endObject()
    }
}
