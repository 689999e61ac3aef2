/*
 * Reads and writes FindResourcesResponse as a JSON object with the keys "resources" and "error",
 * passing the list and the string to adapters taken from the Moshi instance at construction.
 * fromJson walks the object once, filling locals and a bit mask that records whether "error"
 * appeared. It then calls the constructor directly, or calls the default-argument constructor
 * through reflection. That reflective constructor is looked up on first need and cached in
 * constructorRef for every later read on this adapter. toJson writes both keys in a fixed order.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FindResourcesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FindResourcesResponse>() {
    /**
     * The position of each name here is the case number that selectName returns, and -1 stands for
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resources", "error")

    private val listOfDashboardResourceAdapter: JsonAdapter<List<DashboardResource>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DashboardResource::class.java),
            setOf(), "resources")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        setOf(), "error")

    @Volatile
    private var constructorRef: Constructor<FindResourcesResponse>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("FindResourcesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): FindResourcesResponse {
        var resources: List<DashboardResource>? = null
        var error: String? = null
        // All bits start set, and bit 1 is cleared only when "error" is read, so a set bit asks
        // the constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for "resources" fails here, while an absent key fails later
                    // through missingProperty; a repeated key overwrites the earlier value.
                    resources = listOfDashboardResourceAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("resources", "resources", reader)
                }
                1 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"resources":[],"error":"x"} mask0 ends at 0xfffffffd and the direct call is used;
        // for {"resources":[]} it stays -1 and the reflective path lets error take its default.
        return if (mask0 == 0xfffffffd.toInt()) {
            FindResourcesResponse(
                resources = resources ?: throw Util.missingProperty("resources", "resources",
                    reader),
                error = error
            )
        } else {
            // Threads racing here may each do the lookup, and the last write is kept.
            val localConstructor = this.constructorRef
                ?: FindResourcesResponse::class.java.getDeclaredConstructor(List::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            val result: FindResourcesResponse = localConstructor.newInstance(
                resources ?: throw Util.missingProperty("resources", "resources", reader),
                error,
                mask0,
                null
            )
            result
        }
    }

    override fun toJson(writer: JsonWriter, value: FindResourcesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resources")
        listOfDashboardResourceAdapter.toJson(writer, value.resources)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
