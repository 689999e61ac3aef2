/*
 * Converts a ShareDetailsDto to and from a JSON object with five keys. fromJson reads the object
 * once, keeps each recognised value and clears that property's bit in a mask. It then builds the
 * DTO with the normal constructor if every key was seen. Otherwise it uses the Kotlin
 * default-argument constructor, looked up by reflection on first need and cached in
 * constructorRef. toJson writes all five keys in one fixed order.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ShareDetailsDto].
 */
class ShareDetailsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShareDetailsDto>() {

    /**
     * The position of each name is the index that selectName returns, so this list must stay in
     * step with the when branches and the mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "resourceId",
        "resourceVersion",
        "indexedOffset",
        "indexedLength",
        "reference",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "resourceId")
    /**
     * The boxed Integer type lets an explicit JSON null decode to null instead of failing as a
     * primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "indexedOffset")

    /**
     * This is filled only when a read finds a key missing. The field is volatile so a stored
     * constructor is seen by other threads, though racing first calls may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ShareDetailsDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ShareDetailsDto)"

    override fun fromJson(reader: JsonReader): ShareDetailsDto {
        var resourceId: String? = null
        var resourceVersion: String? = null
        var indexedOffset: Int? = null
        var indexedLength: Int? = null
        var reference: String? = null
        // A property's bit is cleared once it is read; remaining set bits tell the default constructor which defaults to apply.
        var mask = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys come back as -1 and are skipped with their values. A repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> reader.skipName().also { reader.skipValue() }
                0 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    resourceVersion = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    indexedOffset = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    indexedLength = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()

        // Reading all five keys clears bits 0 to 4, which leaves 0xFFFFFFE0. An explicit null
        // still counts as read and is passed on rather than replaced by a default.
        if (mask == 0xFFFFFFE0.toInt()) {
            return ShareDetailsDto(
                resourceId = resourceId,
                resourceVersion = resourceVersion,
                indexedOffset = indexedOffset,
                indexedLength = indexedLength,
                reference = reference,
            )
        } else {
            // The parameters are the five values, then the mask, then a marker slot passed as
            // null. For example, if only resourceId and reference arrive, the mask is 0xFFFFFFEE,
            // and bits 1 to 3 select defaults for resourceVersion, indexedOffset and
            // indexedLength.
            val constructor = constructorRef ?: ShareDetailsDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            return constructor.newInstance(
                resourceId,
                resourceVersion,
                indexedOffset,
                indexedLength,
                reference,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ShareDetailsDto?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        // Null properties still go through the nullable adapters. The writer's serializeNulls
        // setting decides whether they appear as null or are dropped.
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value.resourceId)
        writer.name("resourceVersion")
        nullableStringAdapter.toJson(writer, value.resourceVersion)
        writer.name("indexedOffset")
        nullableIntAdapter.toJson(writer, value.indexedOffset)
        writer.name("indexedLength")
        nullableIntAdapter.toJson(writer, value.indexedLength)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value.reference)
        writer.endObject()
    }
}
