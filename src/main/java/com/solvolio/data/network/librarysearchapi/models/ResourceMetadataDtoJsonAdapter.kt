/*
 * Converts ResourceMetadataDto to and from a JSON object through Moshi. Reading matches each name
 * against a fixed option table. It parses the value with a shared per-type adapter and clears that
 * property's bit in a mask. If all six properties appeared, the data class constructor runs
 * directly. Otherwise a reflected defaults constructor, looked up once and cached, receives the
 * mask so absent properties keep their defaults. Writing emits all six names in declaration order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ResourceMetadataDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResourceMetadataDto>() {
    /**
     * The position of each name is the index selectName returns, and it must match the when
     * branches and mask bits in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "resourceId",
            "title",
            "abbreviatedTitle",
            "authors",
            "isUnlicensed",
            "supportsSummarization"
        )
    
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "resourceId"
        )
    
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "authors"
        )
    
    /**
     * The boxed Boolean type lets values be null, matching the Boolean? parameters; both Boolean
     * properties share this adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isUnlicensed"
        )
    
    @Volatile
    private var constructorRef: Constructor<ResourceMetadataDto>? = null
    
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ResourceMetadataDto").append(')')
    }
    
    override fun fromJson(reader: JsonReader): ResourceMetadataDto {
        var resourceId: String? = null
        var title: String? = null
        var abbreviatedTitle: String? = null
        var authors: List<String>? = null
        var isUnlicensed: Boolean? = null
        var supportsSummarization: Boolean? = null
        // All bits start set. Bit 0 (resourceId) through bit 5 (supportsSummarization) are cleared
        // as keys are read, so a set low bit marks an absent property.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key is read again, and the later value wins.
                    resourceId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    abbreviatedTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    authors = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    isUnlicensed = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    supportsSummarization = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                
                else -> Unit
            }
        }
        reader.endObject()
        // This value is -1 with the low six bits cleared, reached only when every key appeared.
        // Example: only resourceId and title give 0xfffffffc, which leaves bits 2 to 5 set, so the
        // defaults branch runs.
        if (mask == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ResourceMetadataDto(
                resourceId = resourceId,
                title = title,
                abbreviatedTitle = abbreviatedTitle,
                authors = authors,
                isUnlicensed = isUnlicensed,
                supportsSummarization = supportsSummarization
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ResourceMetadataDto> = this.constructorRef ?:
            ResourceMetadataDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, List::class.java, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it}
            // The lookup types must mirror the constructor: boxed Boolean for Boolean? and
            // primitive int for the mask. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                resourceId,
                title,
                abbreviatedTitle,
                authors,
                isUnlicensed,
                supportsSummarization, mask, /*DefaultConstructorMarker*/null)
        }
    }
    
    override fun toJson(writer: JsonWriter, value_: ResourceMetadataDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written even for null values; whether those pairs reach the output depends on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("abbreviatedTitle")
        nullableStringAdapter.toJson(writer, value_.abbreviatedTitle)
        writer.name("authors")
        nullableListOfStringAdapter.toJson(writer, value_.authors)
        writer.name("isUnlicensed")
        nullableBooleanAdapter.toJson(writer, value_.isUnlicensed)
        writer.name("supportsSummarization")
        nullableBooleanAdapter.toJson(writer, value_.supportsSummarization)
        writer.endObject()
    }
}
