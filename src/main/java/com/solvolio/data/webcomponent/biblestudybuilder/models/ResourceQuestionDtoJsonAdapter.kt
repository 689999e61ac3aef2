/*
 * Converts ResourceQuestionDto to and from JSON with Moshi. fromJson walks the object's keys,
 * sends id and text to a String adapter that rejects null and sends blocksJson to a nullable
 * String adapter, skipping any other keys. A bitmask records whether blocksJson appeared. When it
 * did, the plain constructor is used; when it did not, the Kotlin default-argument constructor is
 * found by reflection, cached in constructorRef and told to apply the default. toJson writes the
 * three fields in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ResourceQuestionDtoJsonAdapter(
    moshi: com.squareup.moshi.Moshi,
) : com.squareup.moshi.JsonAdapter<ResourceQuestionDto>() {
    /**
     * The selectName index order is 0 id, 1 text, 2 blocksJson, and the when branches in fromJson
     * depend on it.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("id", "text", "blocksJson")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * A separate nullable adapter is kept for blocksJson so that a JSON null there is accepted
     * instead of raising unexpectedNull.
     */
    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "blocksJson",
        )

    @Volatile
    private var constructorRef: Constructor<ResourceQuestionDto>? = null

    /**
     * 21 characters for "GeneratedJsonAdapter(", 19 for "ResourceQuestionDto" and 1 for ")" give
     * the exact capacity of 41.
     */
    public override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("ResourceQuestionDto").append(')')
        }

    public override fun fromJson(reader: JsonReader): ResourceQuestionDto {
        var id: String? = null
        var text: String? = null
        var blocksJson: String? = null
        // All bits start set, meaning "use defaults". Only bit 2, for blocksJson at parameter
        // index 2, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }

                2 -> {
                    blocksJson = nullableStringAdapter.fromJson(reader)
                    // -1 and 0xfffffffb gives 0xfffffffb, which marks blocksJson as supplied, even
                    // when it was an explicit null.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A match means blocksJson was present. Otherwise mask0 is still -1, and the reflective
        // constructor fills in the default, null.
        if (mask0 == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ResourceQuestionDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader),
                blocksJson = blocksJson,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ResourceQuestionDto> =
                this.constructorRef ?: ResourceQuestionDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // mask0 picks which parameters take their defaults, and the final null fills the
            // marker parameter. A missing id or text still throws before the call.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                text ?: throw Util.missingProperty("text", "text", reader),
                blocksJson,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    public override fun toJson(
        writer: com.squareup.moshi.JsonWriter,
        value_: ResourceQuestionDto?,
    ) {
        // Null values are refused; wrap the adapter with nullSafe() to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("blocksJson")
        nullableStringAdapter.toJson(writer, value_.blocksJson)
        writer.endObject()
    }
}
