/*
 * Reads and writes MilestoneQueryResourceFilterDto as JSON through Moshi. One list adapter is
 * shared by the four List<String> fields and one String adapter by the other three. fromJson
 * clears a mask bit for each recognized key. When all seven keys appeared, it builds the object
 * directly; otherwise it uses a cached default-argument constructor that applies defaults to the
 * absent fields. toJson writes the seven names in a fixed order.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MilestoneQueryResourceFilterDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MilestoneQueryResourceFilterDto>() {

    /**
     * This order fixes the index selectName returns, and so the when branch and mask bit that
     * handle each key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "resourceIds",
        "notResourceIds",
        "resourceType",
        "resourceTypes",
        "series",
        "trait",
        "anyOfTraits"
    )

    /**
     * Built for List<String> with Types.newParameterizedType so each element is read as a string;
     * serves resourceIds, notResourceIds, resourceTypes and anyOfTraits.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "resourceIds"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "resourceType")

    @Volatile
    private var constructorRef: Constructor<MilestoneQueryResourceFilterDto>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(MilestoneQueryResourceFilterDto)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): MilestoneQueryResourceFilterDto = reader.run {
        var resourceIds: List<String>? = null
        var notResourceIds: List<String>? = null
        var resourceType: String? = null
        var resourceTypes: List<String>? = null
        var series: String? = null
        var trait: String? = null
        var anyOfTraits: List<String>? = null
        // Bits 0 to 6 track the seven fields, each staying set until its key is read; a repeated
        // key overwrites the earlier value, and an explicit null counts as present.
        var mask = -1
        beginObject()
        while (hasNext()) {
            // Keys outside options come back as -1 and are skipped together with their value.
            when (selectName(options)) {
                0 -> { resourceIds = nullableListOfStringAdapter.fromJson(reader); mask = mask and 0xfffffffe.toInt() }
                1 -> { notResourceIds = nullableListOfStringAdapter.fromJson(reader); mask = mask and 0xfffffffd.toInt() }
                2 -> { resourceType = nullableStringAdapter.fromJson(reader); mask = mask and 0xfffffffb.toInt() }
                3 -> { resourceTypes = nullableListOfStringAdapter.fromJson(reader); mask = mask and 0xfffffff7.toInt() }
                4 -> { series = nullableStringAdapter.fromJson(reader); mask = mask and 0xffffffef.toInt() }
                5 -> { trait = nullableStringAdapter.fromJson(reader); mask = mask and 0xffffffdf.toInt() }
                6 -> { anyOfTraits = nullableListOfStringAdapter.fromJson(reader); mask = mask and 0xffffffbf.toInt() }
                -1 -> { skipName(); skipValue() }
            }
        }
        endObject()

        // 0xffffff80 is -1 with bits 0 to 6 cleared, reached only when every key was present.
        if (mask == 0xffffff80.toInt()) {
            return@run MilestoneQueryResourceFilterDto(
                resourceIds = resourceIds,
                notResourceIds = notResourceIds,
                resourceType = resourceType,
                resourceTypes = resourceTypes,
                series = series,
                trait = trait,
                anyOfTraits = anyOfTraits
            )
        }

        // Example: {"series":"a"} clears only bit 4, giving 0xffffffef; bits 0 to 3, 5 and 6 stay
        // set, so this constructor takes the default null for the other six parameters.
        val localConstructor = constructorRef ?: MilestoneQueryResourceFilterDto::class.java
            .getDeclaredConstructor(
                List::class.java,
                List::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        localConstructor.newInstance(
            resourceIds,
            notResourceIds,
            resourceType,
            resourceTypes,
            series,
            trait,
            anyOfTraits,
            mask,
            null
        )
    }

    /**
     * Throws on a null value; each field, null or not, is handed to its adapter in the same order
     * as options.
     */
    override fun toJson(writer: JsonWriter, value_: MilestoneQueryResourceFilterDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceIds")
        nullableListOfStringAdapter.toJson(writer, value_.resourceIds)
        writer.name("notResourceIds")
        nullableListOfStringAdapter.toJson(writer, value_.notResourceIds)
        writer.name("resourceType")
        nullableStringAdapter.toJson(writer, value_.resourceType)
        writer.name("resourceTypes")
        nullableListOfStringAdapter.toJson(writer, value_.resourceTypes)
        writer.name("series")
        nullableStringAdapter.toJson(writer, value_.series)
        writer.name("trait")
        nullableStringAdapter.toJson(writer, value_.trait)
        writer.name("anyOfTraits")
        nullableListOfStringAdapter.toJson(writer, value_.anyOfTraits)
        writer.endObject()
    }
}
