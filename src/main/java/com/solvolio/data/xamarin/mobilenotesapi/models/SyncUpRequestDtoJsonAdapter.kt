/*
 * Converts SyncUpRequestDto to and from a JSON object with the keys serverId, clientId, schema and
 * items. fromJson accepts the keys in any order and keeps each value it recognises. It also
 * records in a bit mask which of the four keys appeared. toJson writes all four keys in a fixed
 * order through the same nested adapters, which are resolved once from the Moshi instance at
 * construction. A reflective constructor is looked up only when it is first needed and is then
 * cached.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SyncUpRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SyncUpRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("serverId", "clientId",
            "schema", "items")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "serverId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "schema")

    private val nullableListOfSyncItemDtoAdapter: JsonAdapter<List<SyncItemDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SyncItemDto::class.java),
            emptySet(), "items")

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("SyncUpRequestDto").append(')') }

    override fun fromJson(reader: JsonReader): SyncUpRequestDto? {
        var serverId: String? = null
        var clientId: String? = null
        var schema: Int? = null
        var items: List<SyncItemDto>? = null
        // Every bit starts set, meaning the constructor default should be used. Each recognised
        // key clears its own bit (serverId 1, clientId 2, schema 4, items 8), and an explicit JSON
        // null still clears it. A repeated key overwrites the earlier value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    serverId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    clientId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    schema = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    items = nullableListOfSyncItemDtoAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means all four low bits are cleared, so every key was present. For example, JSON
        // with only serverId and items gives -1 & ~1 & ~8 = -10. That takes the reflective path
        // with the clientId and schema bits still set, so those two fields get their defaults.
        return if (mask == -16) {
            SyncUpRequestDto(
                    serverId = serverId,
                    clientId = clientId,
                    schema = schema,
                    items = items
            )
        } else {
            // Kotlin's defaults constructor takes the four values, then the mask as an int, then a
            // marker argument. It fills in the declared default for each parameter whose bit is
            // still set.
            val localConstructor: Constructor<SyncUpRequestDto> = this.constructorRef ?:
                    SyncUpRequestDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaObjectType, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            localConstructor.newInstance(serverId, clientId, schema, items, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SyncUpRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serverId")
        nullableStringAdapter.toJson(writer, value_.serverId)
        writer.name("clientId")
        nullableStringAdapter.toJson(writer, value_.clientId)
        writer.name("schema")
        nullableIntAdapter.toJson(writer, value_.schema)
        writer.name("items")
        nullableListOfSyncItemDtoAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<SyncUpRequestDto>? = null
}
