/*
 * Reads and writes HistoryItemDto as a JSON object of six strings, three required and three
 * nullable. fromJson fills locals by matching names against options and records in mask0 which
 * nullable properties appeared. After the object closes, it calls the primary constructor if all
 * of them appeared; otherwise it calls a default-argument constructor found by reflection and
 * cached. toJson writes every property in a fixed order.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HistoryItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryItemDto>() {
    /**
     * The order here fixes the indices selectName returns; title, subtitle and panelSettings are
     * 3, 4 and 5, matching their mask bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "panelKind", "parentId", "title", "subtitle", "panelSettings")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Looked up on the first object that lacks an optional property, then reused by later calls.
     */
    @Volatile
    private var constructorRef: Constructor<HistoryItemDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"HistoryItemDto"})"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): HistoryItemDto {
        reader.beginObject()
        var id: String? = null
        var panelKind: String? = null
        var parentId: String? = null
        var title: String? = null
        var subtitle: String? = null
        var panelSettings: String? = null
        // A cleared bit marks an optional property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names give -1; skipping both the name and the value leaves the
                    // reader at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails at once, while an absent required property fails only
                // after endObject; a repeated name overwrites the earlier value.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> panelKind = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("panelKind", "panelKind", reader)
                2 -> parentId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("parentId", "parentId", reader)
                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // Cleared even when the value read is null, so an explicit null counts as
                    // present and is passed on as given.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    panelSettings = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc7 has exactly bits 3, 4 and 5 cleared; if subtitle is missing, bit 4 stays set,
        // mask0 is 0xffffffd7 and the reflective branch runs.
        if (mask0 == 0xffffffc7.toInt()) {
            return HistoryItemDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                panelKind = panelKind ?: throw Util.missingProperty("panelKind", "panelKind", reader),
                parentId = parentId ?: throw Util.missingProperty("parentId", "parentId", reader),
                title = title,
                subtitle = subtitle,
                panelSettings = panelSettings,
            )
        } else {
            // Six strings, the int mask and the marker form the extra constructor Kotlin provides
            // for default arguments; set mask bits select declared defaults for absent parameters.
            val localConstructor: Constructor<HistoryItemDto> =
                constructorRef ?: HistoryItemDto::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                panelKind ?: throw Util.missingProperty("panelKind", "panelKind", reader),
                parentId ?: throw Util.missingProperty("parentId", "parentId", reader),
                title, subtitle, panelSettings, mask0, null,
            )
        }
    }

    /**
     * Writes all six names; whether null optional values appear depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: HistoryItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("panelKind")
        stringAdapter.toJson(writer, value_.panelKind)
        writer.name("parentId")
        stringAdapter.toJson(writer, value_.parentId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("panelSettings")
        nullableStringAdapter.toJson(writer, value_.panelSettings)
        writer.endObject()
    }
}
