/*
 * Turns a ResourceFilterDto into a JSON object with the keys collection, title and resourceIds,
 * all nullable, and back again. fromJson clears one mask bit for each key it reads and uses the
 * primary constructor only when all three were present. Otherwise it passes the mask to a
 * reflective constructor, so absent fields take their defaults. toJson writes every key in a fixed
 * order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResourceFilterDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ResourceFilterDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("collection", "title", "resourceIds")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "collection")

    /**
     * Built from a parameterized List<String> type, so Moshi resolves an adapter for the String
     * elements as well.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "resourceIds")

    @Volatile
    private var constructorRef: Constructor<ResourceFilterDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ResourceFilterDto)"

    override fun fromJson(reader: JsonReader): ResourceFilterDto {
        var collection: String? = null
        var title: String? = null
        var resourceIds: List<String>? = null
        // Bits 0, 1 and 2 stand for collection, title and resourceIds; a cleared bit means the key
        // was read, even when its value was a JSON null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    collection = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    resourceIds = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // selectName returned -1 without consuming the name, so both the name and its
                    // value are skipped; unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property with a default value was present, so the primary constructor can be used.
        if ((mask == -8)) {
            return ResourceFilterDto(
                collection = collection,
                title = title,
                resourceIds = resourceIds,
            )
        }
        val constructor = constructorRef ?: ResourceFilterDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            List::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Example: a body with only title gives mask -3, so collection and resourceIds get their
        // declared null defaults.
        return constructor.newInstance(collection, title, resourceIds, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ResourceFilterDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("collection")
        nullableStringAdapter.toJson(writer, value.collection)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("resourceIds")
        nullableListOfStringAdapter.toJson(writer, value.resourceIds)
        writer.endObject()
    }
}
