/*
 * Converts ResourceSummarizationErrorDto to and from a JSON object with the keys kind, canRetry,
 * creditResetDate and richTextXml. Each value is handled by a field adapter taken from the Moshi
 * instance. fromJson records in a bit mask which keys appeared. If all four appeared it calls the
 * primary constructor; otherwise it calls the Kotlin default-argument constructor, found by
 * reflection, so absent properties take their declared defaults. toJson writes all four keys in a
 * fixed order and rejects a null object.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class ResourceSummarizationErrorDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResourceSummarizationErrorDto>() {

    /**
     * The order of names here fixes the index that selectName returns, and both the when branches
     * in fromJson and the mask bits depend on that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "canRetry", "creditResetDate",
            "richTextXml")

    private val nullableResourceSummarizationErrorKindAdapter:
            JsonAdapter<ResourceSummarizationErrorKind?> = moshi.adapter(ResourceSummarizationErrorKind::class.java,
            emptySet(), "kind")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "canRetry")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
            "creditResetDate")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "richTextXml")

    /**
     * The default-argument constructor is looked up once and then reused. It is volatile so other
     * threads see the stored reference; if two first calls race, the lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<ResourceSummarizationErrorDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "ResourceSummarizationErrorDto" +
            ")"

    override fun fromJson(reader: JsonReader): ResourceSummarizationErrorDto {
        var kind: ResourceSummarizationErrorKind? = null
        var canRetry: Boolean? = null
        var creditResetDate: Date? = null
        var richTextXml: String? = null
        // All bits start set, and the bit for key index n is cleared once that key is read, even
        // when its value is JSON null. An explicit null therefore replaces the default instead of
        // falling back to it.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    kind = nullableResourceSummarizationErrorKindAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    canRetry = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // If a key repeats, the later value wins, because each read overwrites the
                    // local.
                    creditResetDate = nullableDateAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    richTextXml = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1, 2, 4 and 8 cleared is -16, which means every key was seen. Example: with
        // only kind and canRetry present the mask ends at -4, so the reflective path runs and the
        // constructor fills creditResetDate and richTextXml from their defaults.
        if (mask == -16) {
            return ResourceSummarizationErrorDto(
                    kind = kind,
                    canRetry = canRetry,
                    creditResetDate = creditResetDate,
                    richTextXml = richTextXml
            )
        }
        var localConstructorRef =
                this.constructorRef
        if (localConstructorRef == null) {
            localConstructorRef =
                    ResourceSummarizationErrorDto::class.java.getDeclaredConstructor(ResourceSummarizationErrorKind::class.java,
                            Boolean::class.javaObjectType,Date::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructorRef
        }
        // The mask tells the synthetic constructor which parameters to replace with defaults, and
        // the trailing null fills its DefaultConstructorMarker slot.
        return localConstructorRef.newInstance(kind, canRetry, creditResetDate, richTextXml, mask,
                null)
    }

    override fun toJson(writer: JsonWriter, value_: ResourceSummarizationErrorDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are still handed to their adapters; whether the name and the null appear
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("kind")
        nullableResourceSummarizationErrorKindAdapter.toJson(writer, value_.kind)
        writer.name("canRetry")
        nullableBooleanAdapter.toJson(writer, value_.canRetry)
        writer.name("creditResetDate")
        nullableDateAdapter.toJson(writer, value_.creditResetDate)
        writer.name("richTextXml")
        nullableStringAdapter.toJson(writer, value_.richTextXml)
        writer.endObject()
    }
}
