/*
 * Reads and writes StoreListSectionDto as a JSON object with the keys title and items. items is
 * decoded through whatever adapter Moshi returns for List of StoreListItemDto. fromJson records in
 * a bit mask which keys appeared, and when either is missing it calls a reflective defaults
 * constructor cached in constructorRef. toJson needs a non-null value and always emits both keys.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoreListSectionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StoreListSectionDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "items")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableListOfStoreListItemDtoAdapter:
            JsonAdapter<List<StoreListItemDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                StoreListItemDto::class.java), emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<StoreListSectionDto>? = null
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("StoreListSectionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): StoreListSectionDto {
        var localConstructor: Constructor<StoreListSectionDto>? = constructorRef
        var title: String? = null
        var items: List<StoreListItemDto>? = null
        // Reading title clears bit 0 and reading items clears bit 1. A key given as JSON null
        // still clears its bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  title = nullableStringAdapter.fromJson(reader)
                  mask = mask and 0xfffffffe.toInt()
              }
              1 -> {
                  // A repeated items key replaces the earlier list rather than merging with it.
                  items = nullableListOfStoreListItemDtoAdapter.fromJson(reader)
                  mask = mask and 0xfffffffd.toInt()
              }
          }
        }
        reader.endObject()
        // Example: if only title is present, the mask is 0xfffffffe with bit 1 still set, so the
        // defaults constructor supplies items as null. An empty object keeps the mask at -1, and
        // both fields take their defaults.
        if (mask == 0xfffffffc.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly.
            return StoreListSectionDto(
                title = title,
                items = items
            )
        }
        // Some parameters with defaults were absent; the synthetic defaults
        // constructor fills them in according to the mask.
        if (localConstructor == null) {
            // Resolved on first use and kept for later calls. The arguments are title, items, the
            // mask and a null marker.
            localConstructor =
                    StoreListSectionDto::class.java.getDeclaredConstructor(String::class.java,
                List::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
        }
        return localConstructor.newInstance(title, items, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: StoreListSectionDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("items")
        nullableListOfStoreListItemDtoAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
