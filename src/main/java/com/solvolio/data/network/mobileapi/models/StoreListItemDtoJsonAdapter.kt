/*
 * Converts between JSON objects and StoreListItemDto in one reader pass, matching the keys id,
 * title and query by their index in options. Each field is decoded by a Moshi adapter looked up
 * once when this adapter is built. fromJson records in a bit mask which optional keys appeared,
 * then calls either the plain constructor or a reflective defaults constructor cached in
 * constructorRef. toJson writes the same three keys in a fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoreListItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StoreListItemDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "query")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableStoreQueryDtoAdapter: JsonAdapter<StoreQueryDto?> =
        moshi.adapter(StoreQueryDto::class.java, emptySet(), "query")

    @Volatile
    private var constructorRef: Constructor<StoreListItemDto>? = null
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("StoreListItemDto").append(')')
    }

    override fun fromJson(reader: JsonReader): StoreListItemDto {
        var localConstructor: Constructor<StoreListItemDto>? = constructorRef
        var id: String? = null
        var title: String? = null
        var query: StoreQueryDto? = null
        // Starts with every bit set. Reading title clears bit 1 and reading query clears bit 2,
        // even when the JSON value is null, so an explicit null is kept rather than replaced by a
        // default.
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
                  // A repeated key overwrites the earlier value. A JSON null fails at once here,
                  // while an absent id fails only after the whole object is read.
                  id = stringAdapter.fromJson(reader)
                  if (id == null) {
                      throw Util.unexpectedNull("id", "id", reader)
                  }
              }
              1 -> {
                  title = nullableStringAdapter.fromJson(reader)
                  mask = mask and 0xfffffffd.toInt()
              }
              2 -> {
                  query = nullableStoreQueryDtoAdapter.fromJson(reader)
                  mask = mask and 0xfffffffb.toInt()
              }
          }
        }
        reader.endObject()
        // Example: with title and query both present, the mask is -1 and ~2 and ~4 = 0xfffffff9.
        // Bit 0 is never cleared, so only the title and query bits decide which path runs.
        if (mask == 0xfffffff9.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly.
            return StoreListItemDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title,
                query = query
            )
        }
        // Some parameters with defaults were absent; the synthetic defaults
        // constructor fills them in according to the mask.
        if (localConstructor == null) {
            // Looked up once and stored in the volatile field so later calls skip reflection. The
            // trailing Int is the mask, and the marker slot is passed as null.
            localConstructor =
                    StoreListItemDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, StoreQueryDto::class.java, Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
        }
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            title,
            query,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: StoreListItemDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("query")
        nullableStoreQueryDtoAdapter.toJson(writer, value.query)
        writer.endObject()
    }
}
