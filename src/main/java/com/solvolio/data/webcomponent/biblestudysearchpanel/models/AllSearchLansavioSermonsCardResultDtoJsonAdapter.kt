/*
 * Converts sermon search cards between JSON and AllSearchLansavioSermonsCardResultDto with Moshi.
 * Child adapters for nested types are fetched from the Moshi instance once, at construction, and
 * properties of the same type share them. fromJson matches keys against a fixed option table and
 * records in a bit mask which optional keys it saw. It then calls either the plain constructor or
 * a cached reflective defaults constructor. toJson writes all nine properties in declaration
 * order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes AllSearchLansavioSermonsCardResultDto as a JSON object keyed by its property
 * names.
 */
class AllSearchLansavioSermonsCardResultDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AllSearchLansavioSermonsCardResultDto>() {

    /**
     * Key order fixes the indices that selectName returns, so it must match the when branches 0
     * through 8 in fromJson and the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "url",
        "details",
        "description",
        "sermonTextPreview",
        "passageReferences",
        "tags",
        "topicReferences",
        "thumbnailImage"
    )

    /**
     * Shared by title and url; a JSON null read through it is caught by the explicit null checks
     * in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    private val nullableAllSearchLansavioSermonsCardDetailsDtoAdapter:
            JsonAdapter<AllSearchLansavioSermonsCardDetailsDto?> = moshi.adapter(
        AllSearchLansavioSermonsCardDetailsDto::class.java,
        emptySet(),
        "details"
    )

    /**
     * Shared by description and sermonTextPreview.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "description"
    )

    /**
     * Built from a parameterized type so that the element type survives erasure; shared by
     * passageReferences and topicReferences.
     */
    private val nullableListOfAllSearchLansavioSermonsCardReferenceDtoAdapter:
            JsonAdapter<List<AllSearchLansavioSermonsCardReferenceDto>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            AllSearchLansavioSermonsCardReferenceDto::class.java
        ),
        emptySet(),
        "passageReferences"
    )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ),
        emptySet(),
        "tags"
    )

    private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> = moshi.adapter(
        ImageDto::class.java,
        emptySet(),
        "thumbnailImage"
    )

    @Volatile
    private var constructorRef: Constructor<AllSearchLansavioSermonsCardResultDto>? = null
    
    override fun toString(): String {
        // Produces GeneratedJsonAdapter(AllSearchLansavioSermonsCardResultDto) for debugging
        // output.
        return buildString(capacity = 60) {
            append("GeneratedJsonAdapter(")
            append("AllSearchLansavioSermonsCardResultDto")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): AllSearchLansavioSermonsCardResultDto {
        reader.beginObject()
        var title: String? = null
        var url: String? = null
        var details: AllSearchLansavioSermonsCardDetailsDto? = null
        var description: String? = null
        var sermonTextPreview: String? = null
        var passageReferences: List<AllSearchLansavioSermonsCardReferenceDto>? = null
        var tags: List<String>? = null
        var topicReferences: List<AllSearchLansavioSermonsCardReferenceDto>? = null
        var thumbnailImage: ImageDto? = null
        // Starts with every bit set; branches 2 to 8 each clear the bit that matches their
        // constructor parameter position, so a bit still set marks a property absent from the
        // JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // A key present with a JSON null value is rejected here as an unexpected null,
                    // separately from the missing-property error raised when the key never
                    // appears.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }

                1 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }

                2 -> {
                    details = nullableAllSearchLansavioSermonsCardDetailsDtoAdapter.fromJson(reader)
                    // Clears bit 2 (details) even when the value is JSON null, so an explicit null
                    // is passed through rather than replaced by the default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    sermonTextPreview = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    passageReferences = nullableListOfAllSearchLansavioSermonsCardReferenceDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    tags = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    topicReferences = nullableListOfAllSearchLansavioSermonsCardReferenceDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    thumbnailImage = nullableImageDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
            }
        }
        // Consumes the closing brace before construction, so the missing-property errors below are
        // raised only after the whole object has been read.
        reader.endObject()
        // 0xfffffe03 has bits 2 to 8 cleared, meaning every optional key appeared. Example: JSON
        // lacking only tags leaves bit 6 set, giving 0xfffffe43, so the reflective branch runs
        // instead.
        if (mask0 == 0xfffffe03.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AllSearchLansavioSermonsCardResultDto(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                details = details,
                description = description,
                sermonTextPreview = sermonTextPreview,
                passageReferences = passageReferences,
                tags = tags,
                topicReferences = topicReferences,
                thumbnailImage = thumbnailImage
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AllSearchLansavioSermonsCardResultDto> =
                this.constructorRef ?:
                AllSearchLansavioSermonsCardResultDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    AllSearchLansavioSermonsCardDetailsDto::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    ImageDto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask goes in as the extra int argument, and the defaults constructor substitutes
            // the declared default (null) for each parameter whose bit is still set; the trailing
            // null fills the marker parameter.
            return localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                url ?: throw Util.missingProperty("url", "url", reader),
                details,
                description,
                sermonTextPreview,
                passageReferences,
                tags,
                topicReferences,
                thumbnailImage,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        `value`: AllSearchLansavioSermonsCardResultDto?
    ) {
        if (`value` == null) {
            // Null DTOs have to be handled by wrapping the adapter with nullSafe(); this adapter
            // only writes objects.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine names are written in declaration order, and null optional values go to the
        // nullable adapters rather than being skipped here.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, `value`.title)
        writer.name("url")
        stringAdapter.toJson(writer, `value`.url)
        writer.name("details")
        nullableAllSearchLansavioSermonsCardDetailsDtoAdapter.toJson(writer, `value`.details)
        writer.name("description")
        nullableStringAdapter.toJson(writer, `value`.description)
        writer.name("sermonTextPreview")
        nullableStringAdapter.toJson(writer, `value`.sermonTextPreview)
        writer.name("passageReferences")
        nullableListOfAllSearchLansavioSermonsCardReferenceDtoAdapter.toJson(writer, `value`.passageReferences)
        writer.name("tags")
        nullableListOfStringAdapter.toJson(writer, `value`.tags)
        writer.name("topicReferences")
        nullableListOfAllSearchLansavioSermonsCardReferenceDtoAdapter.toJson(writer, `value`.topicReferences)
        writer.name("thumbnailImage")
        nullableImageDtoAdapter.toJson(writer, `value`.thumbnailImage)
        writer.endObject()
    }
}
