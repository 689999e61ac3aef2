/*
 * Reads and writes ResourceTypeResourceCollectionDto as a JSON object with keys resourceType and
 * displayTitle, using String adapters taken from the Moshi instance at construction. fromJson
 * records in an int mask whether displayTitle appeared. If it did, the two-argument constructor is
 * called. Otherwise a constructor found by reflection takes the mask and applies displayTitle's
 * default, and that constructor is cached in constructorRef.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ResourceTypeResourceCollectionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResourceTypeResourceCollectionDto>() {
    /**
     * Key order fixes what selectName returns: 0 for resourceType, 1 for displayTitle and -1 for
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "resourceType",
        "displayTitle"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "resourceType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "displayTitle")

    @Volatile
    private var constructorRef: Constructor<ResourceTypeResourceCollectionDto>? = null

    /**
     * Capacity 55 is the exact length: 21 for GeneratedJsonAdapter(, 33 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("ResourceTypeResourceCollectionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ResourceTypeResourceCollectionDto {
        var resourceType: String? = null
        var displayTitle: String? = null
        // Bit 1 is cleared once displayTitle is read; a set bit makes the constructor use its default
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here, while a repeated key overwrites the
                    // earlier value.
                    resourceType = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "resourceType", "resourceType", reader)
                }
                1 -> {
                    displayTitle = nullableStringAdapter.fromJson(reader)
                    // -3 is -1 with bit value 2 cleared, so even an explicit null is passed
                    // instead of the default.
                    mask = -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == -3) {
            @Suppress("UNCHECKED_CAST")
            return ResourceTypeResourceCollectionDto(
                resourceType ?: throw missingProperty("resourceType", "resourceType", reader),
                displayTitle
            )
        } else {
            val localConstructor: Constructor<ResourceTypeResourceCollectionDto> =
                this.constructorRef ?:
                    ResourceTypeResourceCollectionDto::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For {"resourceType":"x"} the mask stays -1, so the displayTitle argument is ignored
            // in favour of the default, and the final null fills the marker slot.
            return localConstructor.newInstance(
                resourceType ?: throw missingProperty("resourceType", "resourceType", reader),
                displayTitle,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResourceTypeResourceCollectionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceType")
        stringAdapter.toJson(writer, value_.resourceType)
        writer.name("displayTitle")
        // A null displayTitle reaches the writer as a null value, so whether the key appears
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.displayTitle)
        writer.endObject()
    }
}
