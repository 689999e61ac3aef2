/*
 * Converts StoreInterstitialSectionDto to and from JSON for Moshi. Reading walks the object once
 * and matches each key against a fixed name table. It keeps the last value seen per key and fails
 * on null or missing required fields. A bitmask records which of the three defaulted fields
 * appeared. When all three did, the data-class constructor is called directly; otherwise a cached
 * reflective constructor fills in defaults for the missing ones. Writing emits every field in a
 * fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoreInterstitialSectionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoreInterstitialSectionDto>() {
    /**
     * Positions 0 to 9 in this table are the branch numbers in fromJson's when, so reordering it
     * changes which field each key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "subtitle",
            "thumbnailURL", "calloutImageURL", "resourceId", "productId", "sku",
            "includedResourceIds", "thresholdPercent")

    /**
     * One adapter serves all seven required string fields; a JSON null read through it comes back
     * as null, and the caller rejects it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Shared by subtitle and calloutImageURL, where null is an accepted value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "subtitle")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "includedResourceIds")

    /**
     * Primitive int adapter for thresholdPercent; a JSON null comes back as null here, and
     * fromJson turns it into an error.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "thresholdPercent")

    /**
     * Caches the synthetic defaults constructor, which is looked up only on the first read that
     * lacks an optional key. Volatile lets other threads see the stored reference. Two threads may
     * both look it up, and the later store replaces the earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<StoreInterstitialSectionDto>? = null

    /**
     * Capacity 49 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("StoreInterstitialSectionDto").append(')')
        }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): StoreInterstitialSectionDto {
        // Each set bit marks a constructor parameter not yet seen; starting at -1 treats every
        // parameter as absent until its key is read.
        var mask0 = -1
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var subtitle: String? = null
        var thumbnailURL: String? = null
        var calloutImageURL: String? = null
        var resourceId: String? = null
        var productId: String? = null
        var sku: String? = null
        var includedResourceIds: List<String>? = null
        var thresholdPercent: Int? = null
        // A key appearing twice overwrites the earlier value, so the last one wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so the reader stays
                    // positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
                2 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2, the position of subtitle among the constructor parameters,
                    // even when the JSON value is null: an explicit null counts as present.
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> thumbnailURL = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("thumbnailURL", "thumbnailURL", reader)
                4 -> {
                    calloutImageURL = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> resourceId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("resourceId", "resourceId", reader)
                6 -> productId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("productId", "productId", reader)
                7 -> sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku",
                        reader)
                8 -> {
                    includedResourceIds = nullableListOfStringAdapter.fromJson(reader)
                    // Bit 8 matches includedResourceIds at parameter position 8, just as bit 4
                    // above matches calloutImageURL at position 4.
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> thresholdPercent = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("thresholdPercent", "thresholdPercent",
                        reader)
            }
        }
        reader.endObject()
        // 0xfffffeeb is -1 with bits 2, 4 and 8 (0x114) cleared, so it matches only when all three
        // optional keys were read. For example, a payload lacking calloutImageURL leaves 0x10 set
        // and takes the reflective branch.
        if (mask0 == 0xfffffeeb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return StoreInterstitialSectionDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                thumbnailURL = thumbnailURL ?:
                        throw Util.missingProperty("thumbnailURL", "thumbnailURL", reader),
                resourceId = resourceId ?:
                        throw Util.missingProperty("resourceId", "resourceId", reader),
                productId = productId ?: throw Util.missingProperty("productId", "productId",
                        reader),
                sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
                thresholdPercent = thresholdPercent ?:
                        throw Util.missingProperty("thresholdPercent", "thresholdPercent", reader),
                subtitle = subtitle,
                calloutImageURL = calloutImageURL,
                includedResourceIds = includedResourceIds
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (which applies defaults
            // per the mask), using nullable types to support defaulted parameters
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                StoreInterstitialSectionDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // Storing the constructor lets later reads skip the reflective lookup.
                    this.constructorRef = it
                }
            // Arguments follow declaration order, then mask0 (the second int in the lookup above)
            // and a null marker. The synthetic constructor substitutes the default for each
            // parameter whose bit is still set. A missing required field throws missingProperty
            // before the call is made.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                subtitle,
                thumbnailURL ?: throw Util.missingProperty("thumbnailURL", "thumbnailURL", reader),
                calloutImageURL,
                resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
                productId ?: throw Util.missingProperty("productId", "productId", reader),
                sku ?: throw Util.missingProperty("sku", "sku", reader),
                includedResourceIds,
                thresholdPercent ?:
                        throw Util.missingProperty("thresholdPercent", "thresholdPercent", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, `value`: StoreInterstitialSectionDto?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in declaration order, optional ones included; how a null value
        // appears in the output is left to the writer's null handling.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, `value`.id)
        writer.name("title")
        stringAdapter.toJson(writer, `value`.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, `value`.subtitle)
        writer.name("thumbnailURL")
        stringAdapter.toJson(writer, `value`.thumbnailURL)
        writer.name("calloutImageURL")
        nullableStringAdapter.toJson(writer, `value`.calloutImageURL)
        writer.name("resourceId")
        stringAdapter.toJson(writer, `value`.resourceId)
        writer.name("productId")
        stringAdapter.toJson(writer, `value`.productId)
        writer.name("sku")
        stringAdapter.toJson(writer, `value`.sku)
        writer.name("includedResourceIds")
        nullableListOfStringAdapter.toJson(writer, `value`.includedResourceIds)
        writer.name("thresholdPercent")
        intAdapter.toJson(writer, `value`.thresholdPercent)
        writer.endObject()
    }
}
