/*
 * Converts RelatedBookDto to and from JSON with Moshi: six required strings and an optional
 * upsellMessage. fromJson collects values into nullable locals and uses a bit mask to record
 * whether upsellMessage appeared. When it did, the data class constructor is called directly.
 * Otherwise the Kotlin synthetic constructor, which applies default values, is looked up by
 * reflection, cached in constructorRef and handed the mask. toJson writes all seven fields in
 * table order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RelatedBookDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RelatedBookDto>() {
    /**
     * Position 6 is the only bit tracked in mask0. upsellMessage must therefore stay at index 6,
     * or the mask constants must change with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId",
        "resourceType", "title", "reference", "truncatedRichText", "fullRichText", "upsellMessage")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "resourceId")

    /**
     * This adapter is typed as nullable because upsellMessage may be null in the data class.
     * Unlike the string fields, its null value is kept rather than rejected.
     */
    private val upsellMessageAdapter: JsonAdapter<UpsellMessageDto?> =
        moshi.adapter(UpsellMessageDto::class.java, emptySet(), "upsellMessage")

    /**
     * Volatile, so a constructor found on one thread is visible to other threads. Two threads
     * racing on the first lookup may each fetch it, and either result works.
     */
    @Volatile
    private var constructorRef: Constructor<RelatedBookDto>? = null

    /**
     * Capacity 36 is the exact result length: 21 characters for the prefix, 14 for the type name
     * and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RelatedBookDto").append(')') }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): RelatedBookDto {
        var resourceId: String? = null
        var resourceType: String? = null
        var title: String? = null
        var reference: String? = null
        var truncatedRichText: String? = null
        var fullRichText: String? = null
        var upsellMessage: UpsellMessageDto? = null
        // All 32 bits start set, meaning every defaulted parameter would use its default. Only bit
        // 6 is ever cleared, so mask0 ends as either -1 or 0xFFFFFFBF.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> resourceId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("resourceId", "resourceId", reader)
                1 -> resourceType = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("resourceType", "resourceType", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                3 -> reference = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("reference", "reference", reader)
                4 -> truncatedRichText = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("truncatedRichText", "truncatedRichText", reader)
                5 -> fullRichText = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("fullRichText", "fullRichText", reader)
                6 -> {
                  // A JSON null also counts as present: the bit is cleared and null is passed
                  // explicitly, which matches the default anyway.
                  upsellMessage = upsellMessageAdapter.fromJson(reader)
                  // Clear bit 6: upsellMessage was present in the JSON
                  mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: a body containing upsellMessage leaves 0xFFFFFFBF (bit 6 cleared) and takes
        // this direct path. Without that key, mask0 stays -1 and control falls through to the
        // reflective path.
        if (mask0 == 0xFFFFFFBF.toInt()) {
            // All parameters with defaults were present, so call the constructor directly
            return RelatedBookDto(
                resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId",
                        reader),
                resourceType = resourceType ?: throw Util.missingProperty("resourceType",
                        "resourceType", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                reference = reference ?: throw Util.missingProperty("reference", "reference",
                        reader),
                truncatedRichText = truncatedRichText ?: throw
                        Util.missingProperty("truncatedRichText", "truncatedRichText", reader),
                fullRichText = fullRichText ?: throw Util.missingProperty("fullRichText",
                        "fullRichText", reader),
                upsellMessage = upsellMessage
            )
        }

        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<RelatedBookDto> = this.constructorRef ?:
                RelatedBookDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, UpsellMessageDto::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The synthetic constructor receives the seven values, then the mask, then a null marker
        // slot. With bit 6 set, it ignores the null upsellMessage argument and applies the
        // declared default. The required strings are still checked for absence before the call.
        return localConstructor.newInstance(
            resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
            resourceType ?: throw Util.missingProperty("resourceType", "resourceType", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            reference ?: throw Util.missingProperty("reference", "reference", reader),
            truncatedRichText ?: throw Util.missingProperty("truncatedRichText",
                    "truncatedRichText", reader),
            fullRichText ?: throw Util.missingProperty("fullRichText", "fullRichText", reader),
            upsellMessage,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RelatedBookDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // upsellMessage is passed to its adapter even when it is null, which leaves null output to
        // that adapter and the writer.
        writer.beginObject()
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.name("resourceType")
        stringAdapter.toJson(writer, value_.resourceType)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("reference")
        stringAdapter.toJson(writer, value_.reference)
        writer.name("truncatedRichText")
        stringAdapter.toJson(writer, value_.truncatedRichText)
        writer.name("fullRichText")
        stringAdapter.toJson(writer, value_.fullRichText)
        writer.name("upsellMessage")
        upsellMessageAdapter.toJson(writer, value_.upsellMessage)
        writer.endObject()
    }
}
