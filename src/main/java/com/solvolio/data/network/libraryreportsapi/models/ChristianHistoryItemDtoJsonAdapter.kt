/*
 * Reads and writes ChristianHistoryItemDto as JSON for Moshi across seven keys: five strings, one
 * nested link object and one list of links. The five string keys share a single adapter, and the
 * link and list adapters are fetched from the Moshi instance when this adapter is built. fromJson
 * clears one mask bit per key it sees and uses the plain constructor only when all seven appeared.
 * Otherwise it passes the mask to a cached reflective constructor that supplies defaults. toJson
 * writes all seven names in the same order as the options list.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChristianHistoryItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChristianHistoryItemDto>() {
    /**
     * The index order here must match the when branches in fromJson and the bit each branch
     * clears: year is index 0 and bit 0, through items at index 6 and bit 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("year", "date", "type",
        "primaryReference", "kind", "event", "items")
    /**
     * Shared by year, date, type, primaryReference and kind, because all five are nullable
     * strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "year")
    private val nullableChristianHistoryItemLinkDtoAdapter: JsonAdapter<ChristianHistoryItemLinkDto?> =
        moshi.adapter(ChristianHistoryItemLinkDto::class.java, emptySet(), "event")
    private val nullableListOfChristianHistoryItemLinkDtoAdapter:
            JsonAdapter<List<ChristianHistoryItemLinkDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ChristianHistoryItemLinkDto::class.java), emptySet(), "items")

    /**
     * Caches the reflective constructor after its first use; volatile so other threads see the
     * stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<ChristianHistoryItemDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ChristianHistoryItemDto)"

    override fun fromJson(reader: JsonReader): ChristianHistoryItemDto {
        var year: String? = null
        var date: String? = null
        var type: String? = null
        var primaryReference: String? = null
        var kind: String? = null
        var event: ChristianHistoryItemLinkDto? = null
        var items: List<ChristianHistoryItemLinkDto>? = null
        // Bits 0 through 6 start set and each key read clears its own bit; with only year and
        // event present, bits 0 and 5 are cleared and mask0 ends as -34.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the object overwrites the earlier value; its bit is already clear,
            // so the mask does not change.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped whole, so extra fields in the payload do not break
                    // parsing.
                    reader.skipValue()
                }
                0 -> {
                    year = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    primaryReference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    kind = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // An explicit null still clears bit 5, so event is passed as null rather than
                    // as its default; both are null for this class.
                    event = nullableChristianHistoryItemLinkDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    items = nullableListOfChristianHistoryItemLinkDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // -128 has exactly bits 0 through 6 cleared, which happens only when all seven keys were
        // read.
        if (mask0 == -128) {
            return ChristianHistoryItemDto(
                year = year,
                date = date,
                type = type,
                primaryReference = primaryReference,
                kind = kind,
                event = event,
                items = items
            )
        }
        // Some properties were absent; let the defaults constructor fill them in.
        val localConstructor: Constructor<ChristianHistoryItemDto> = this.constructorRef
            ?: ChristianHistoryItemDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                ChristianHistoryItemLinkDto::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Set bits in mask0 mark which of the seven parameters take their defaults; for -34 those
        // are date, type, primaryReference, kind and items.
        return localConstructor.newInstance(year, date, type, primaryReference, kind, event, items, mask0, null)
    }

    /**
     * Rejects a null value instead of writing JSON null; use nullSafe on the adapter to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: ChristianHistoryItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written in the options order, whether or not its field is null, and each
        // value goes through the adapter used for reading.
        writer.beginObject()
        writer.name("year")
        nullableStringAdapter.toJson(writer, value_.year)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("primaryReference")
        nullableStringAdapter.toJson(writer, value_.primaryReference)
        writer.name("kind")
        nullableStringAdapter.toJson(writer, value_.kind)
        writer.name("event")
        nullableChristianHistoryItemLinkDtoAdapter.toJson(writer, value_.event)
        writer.name("items")
        nullableListOfChristianHistoryItemLinkDtoAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
